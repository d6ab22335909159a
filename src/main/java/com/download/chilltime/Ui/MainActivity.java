/*
 * Home screen that loads a home JSON payload, drives an auto-rotating image slider with a tab
 * indicator and caption, and offers four buttons that each open DetailPage with a different "type"
 * extra. onCreate binds the views, creates empty lists, wires the buttons and then calls getHome,
 * which sends an asynchronous request. A status-200 response replaces the lists with parsed data
 * and calls getBanner, which binds the slider adapter and starts a Timer. The timer's SliderTimer
 * task hops onto the UI thread to advance the pager, and onDestroy cancels the timer.
 */
package com.download.chilltime.Ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.download.chilltime.R;
import com.download.chilltime.adapter.Slide_Image_Adapter;
import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.utilities.JSON;
import com.download.chilltime.utilities.Requests;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


  ViewPager mPager;
  LinearLayout btn_movie, btn_video, btn_music, btn_channel,image1, image2;
  TextView time,sliderName;
  TabLayout indicator;
  /**
   * Each list starts empty in onCreate and is replaced whole, not appended to, when a successful
   * home response arrives.
   */
  ArrayList<Videomodel> movies_, videos_, channel_, music_;
  /**
   * sliderModels feeds the slider adapter, the caption and the wrap-around check in SliderTimer,
   * so all three must see the same list.
   */
  ArrayList<SliderModel> sliderModels,movie_cat, video_cat,music_cat, channel_cat;
  /**
   * Stays null until getBanner runs after a successful response, which is why onDestroy checks for
   * null before cancelling.
   */
  Timer timer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    mPager = findViewById(R.id.pager);

    movies_ = new ArrayList<Videomodel>();
    videos_ = new ArrayList<Videomodel>();
    channel_ = new ArrayList<Videomodel>();
    music_ = new ArrayList<Videomodel>();

    sliderModels = new ArrayList<>();
    movie_cat = new ArrayList<>();
    video_cat = new ArrayList<>();
    music_cat = new ArrayList<>();
    channel_cat = new ArrayList<>();


    indicator = findViewById(R.id.indicator);
    // Converts 2 dp to pixels; on a screen with density 2.0 the indicator line is (int) (2 * 2.0)
    // = 4 px tall.
    indicator.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
    sliderName = findViewById(R.id.sliderName);
    btn_movie = findViewById(R.id.btn_movie);
    btn_video = findViewById(R.id.btn_video);
    btn_channel = findViewById(R.id.btn_channel);
    btn_music = findViewById(R.id.btn_music);

    // Gives the movie button initial focus, so directional-key navigation starts from it.
    btn_movie.requestFocus();
    // All four listeners are identical except for the "type" string placed in the intent.
    btn_movie.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), DetailPage.class);
        intent.putExtra("type", "movie1");
        startActivity(intent);
      }
    });
    btn_video.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), DetailPage.class);
        intent.putExtra("type", "video");
        startActivity(intent);
      }
    });

    btn_channel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), DetailPage.class);
        intent.putExtra("type", "tv");
        startActivity(intent);
      }
    });

    btn_music.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), DetailPage.class);
        intent.putExtra("type", "music");
        startActivity(intent);
      }
    });

    // The request is asynchronous, so the slider stays empty until the response listener runs.
    getHome();


  }

  private void getHome() {
    String homeurl = "http://api.mediabox.example/api/v1/home";
    Requests.createDataFetchRequest(getApplicationContext(), homeurl,
            new Response.Listener<JSONObject>() {
              @Override
              public void onResponse(JSONObject response) {

                try {
                  // Only a status of 200 is processed; any other status leaves the screen
                  // unchanged and logs nothing.
                  if (200 == JSON.getJSONResponseStatus(response)) {


                    JSONObject malmobileObject = JSON.getDataJSONObject(response);
                    JSONObject movieJSONObject = JSON.getMovieJSONObject(malmobileObject);
                    JSONObject videojsonobject = JSON.getVideosJSONObject(malmobileObject);
                    JSONObject channeljsonobject = JSON.getChannelJSONObject(malmobileObject);
                    JSONObject musicjsonobject = JSON.getMusicJSONObject(malmobileObject);
                    JSONObject sliderjsonobject = JSON.getSliderJSONObject(malmobileObject);

                    // The genres object is read with the same per-section getters as the top-level
                    // data object, so both must use the same section keys.
                    JSONObject genreJSONObject = JSON.getGenresJSONObject(malmobileObject);
                    JSONObject movieCatObject = JSON.getMovieJSONObject(genreJSONObject);
                    JSONObject channelCatObject = JSON.getChannelJSONObject(genreJSONObject);
                    JSONObject videoCatObject = JSON.getVideosJSONObject(genreJSONObject);
                    JSONObject musicCatObject = JSON.getMusicJSONObject(genreJSONObject);

                    movie_cat =JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(movieCatObject));
                    // Inserts a synthetic entry with id "0" at the front of the movie categories
                    // only, which shifts the real genres to index 1 and up; the other three
                    // category lists get no such entry.
                    movie_cat.add(0,new SliderModel("0","All Category",""));
                    music_cat = JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(musicCatObject));
                    channel_cat = JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(channelCatObject));
                    video_cat = JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(videoCatObject));

                    movies_ = JSON.getMovieBeanListFromJSONArray(JSON.getDataJSONArray(movieJSONObject));
                    videos_ = JSON.getVideoBeanListFromJSONArray(JSON.getDataJSONArray(videojsonobject));
                    channel_ = JSON.getChannelBeanListFromJSONArray(JSON.getDataJSONArray(channeljsonobject));
                    // sliderModels must be assigned before getBanner, because the adapter, caption
                    // listener and timer all read this field.
                    sliderModels = JSON.getSliderBeanListFromJSONArray(JSON.getSliderJson(sliderjsonobject));
                    getBanner();


                    // getString throws JSONException if "version" or "URL" is missing; the slider
                    // is already running by then, so only the later steps are skipped.
                    JSONObject updatedObj = JSON.getUpdate(malmobileObject);
                    JSONObject upDateJSONObject = JSON.getDataJSONObject(updatedObj);

                    String currentversionini = upDateJSONObject.getString("version");
                    String pdpurlini = upDateJSONObject.getString("URL");

                    String currentVersionName;

                    try {
                      // Looks up this app's own installed package; a NameNotFoundException is only
                      // printed.
                      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                      currentVersionName = pInfo.versionName;

                    } catch (PackageManager.NameNotFoundException e) {
                      e.printStackTrace();
                    }


                  }

                } catch (JSONException e) {
                  // A JSONException at any step abandons the remaining steps, but lists assigned
                  // before it keep their new values.
                  e.printStackTrace();
                }

              }
            }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Network errors are only logged, so the slider stays empty and no timer is started.
        Log.e("HSN", "", error);
      }
    });


  }

  private void getBanner() {
    // The adapter is given the current list reference, so sliderModels must not be replaced
    // afterwards without rebinding the adapter.
    mPager.setAdapter(new Slide_Image_Adapter(this, sliderModels));
    // Passing true lets the indicator refresh its tabs when the adapter's data changes.
    indicator.setupWithViewPager(mPager, true);
    // The first automatic advance comes 4 s after setup, then one every 6 s.
    final int DELAY_MS = 4000;
    final int PERIOD_MS = 6000;
    timer = new Timer();
    // Timer tasks run on a background thread, which is why SliderTimer posts its page change to
    // the UI thread.
    timer.scheduleAtFixedRate(new MainActivity.SliderTimer(), DELAY_MS, PERIOD_MS);

    mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Index i is a valid position in sliderModels because the adapter was built from that same
        // list.
        sliderName.setText(sliderModels.get(i).getTitle());
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The slider timer must not outlive the screen it advances.
    if (timer != null)
      timer.cancel();
  }

  /**
   * Advances the slider by one page on each tick and wraps to the first page after the last.
   */
  private class SliderTimer extends TimerTask {
    @Override
    public void run() {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {

          // With 3 slides the pager goes 0, 1, 2, then back to 0; with no slides, size - 1 is -1,
          // so the else branch just sets item 0.
          if (mPager.getCurrentItem() < sliderModels.size() - 1) {

            mPager.setCurrentItem(mPager.getCurrentItem() + 1);

          } else
            mPager.setCurrentItem(0);

        }
      });

    }
  }
}
