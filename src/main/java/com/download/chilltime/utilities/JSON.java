package com.download.chilltime.utilities;

import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the media API's answers: the home object and the list pages, whose items sit in a "data"
 * array. Every list comes back as an ArrayList, which the pages cast to.
 */
public class JSON {

    public static int getJSONResponseStatus(JSONObject response) throws JSONException {
        return response.getInt("status");
    }

    /** The "data" object of the home answer, and of its "update" entry. */
    public static JSONObject getDataJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("data");
    }

    public static JSONObject getMovieJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("movies");
    }

    public static JSONObject getVideosJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("videos");
    }

    public static JSONObject getChannelJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("channels");
    }

    public static JSONObject getMusicJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("music");
    }

    public static JSONObject getSliderJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("slider");
    }

    public static JSONObject getGenresJSONObject(JSONObject object) throws JSONException {
        return object.getJSONObject("genres");
    }

    public static JSONObject getUpdate(JSONObject object) throws JSONException {
        return object.getJSONObject("update");
    }

    /** The "data" array of a list page or of one part of the home answer. */
    public static JSONArray getDataJSONArray(JSONObject object) throws JSONException {
        return object.getJSONArray("data");
    }

    public static JSONArray getSliderJson(JSONObject object) throws JSONException {
        return getDataJSONArray(object);
    }

    public static ArrayList<SliderModel> getSliderBeanListFromJSONArray(JSONArray array) throws JSONException {
        ArrayList<SliderModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new SliderModel(item.getString("id"), item.getString("title"), item.optString("image")));
        }
        return list;
    }

    /** Categories have an id and a title and no image. */
    public static ArrayList<SliderModel> getGenreListFromJSONArray(JSONArray array) throws JSONException {
        return getSliderBeanListFromJSONArray(array);
    }

    /** Movies, and music albums: the first mirror's link is the stream. */
    public static ArrayList<Videomodel> getallMovieBeanListFromJSONArray(JSONArray array) throws JSONException {
        ArrayList<Videomodel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String stream = item.getJSONArray("mirrors").getJSONObject(0).getString("link");
            list.add(new Videomodel(item.getString("title"), item.getString("image"), stream));
        }
        return list;
    }

    public static ArrayList<Videomodel> getMovieBeanListFromJSONArray(JSONArray array) throws JSONException {
        return getallMovieBeanListFromJSONArray(array);
    }

    /** One item per album. */
    public static ArrayList<Videomodel> getMusicBeanListFromJSONArrayAlbum(JSONArray array) throws JSONException {
        return getallMovieBeanListFromJSONArray(array);
    }

    /** Videos and channels: "url" is the stream. */
    public static ArrayList<Videomodel> getVideoBeanListFromJSONArray(JSONArray array) throws JSONException {
        ArrayList<Videomodel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new Videomodel(item.getString("title"), item.getString("image"), item.getString("url")));
        }
        return list;
    }

    public static ArrayList<Videomodel> getChannelBeanListFromJSONArray(JSONArray array) throws JSONException {
        return getVideoBeanListFromJSONArray(array);
    }

    /** One item per track: the albums' mirrors, each with its album's image. */
    public static ArrayList<Videomodel> getMusicBeanListFromJSONArray(JSONArray array) throws JSONException {
        ArrayList<Videomodel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject album = array.getJSONObject(i);
            JSONArray tracks = album.getJSONArray("mirrors");
            for (int j = 0; j < tracks.length(); j++) {
                JSONObject track = tracks.getJSONObject(j);
                list.add(new Videomodel(track.getString("title"), album.getString("image"), track.getString("link")));
            }
        }
        return list;
    }
}
