package com.download.chilltime.model;

import java.io.Serializable;

/**
 * One movie, video, channel, album or track: its name, image URL and stream URL. Serializable,
 * because the loaded list travels to LiveTv in the "LIST" extra.
 */
public class Videomodel implements Serializable {

    private final String videoName, imgUrl, videoUrl;

    public Videomodel(String videoName, String imgUrl, String videoUrl) {
        this.videoName = videoName;
        this.imgUrl = imgUrl;
        this.videoUrl = videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
