package com.download.chilltime.model;

import java.util.ArrayList;

/**
 * A slide, category or genre: id, title and image. The shared instance carries the list that
 * DetailPage hands to the picker.
 */
public class SliderModel {

    private static final SliderModel instance = new SliderModel();

    private String id, title, image;
    private ArrayList<SliderModel> resourceModel = new ArrayList<>();

    public SliderModel() {
    }

    public SliderModel(String id, String title, String image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public static SliderModel getInstance() {
        return instance;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setAllResourceModelList(ArrayList<SliderModel> list) {
        resourceModel = list;
    }

    public ArrayList<SliderModel> getResourceModel() {
        return resourceModel;
    }
}
