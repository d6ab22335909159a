/*
 * Shows a paged, focus-navigable grid of movies, videos, channels or music loaded from a remote
 * JSON API, picked by the "type" intent extra and switchable with the header icons. onCreate
 * builds the base URL for that type and starts two requests: getCategory fills the per-type
 * category lists that the category picker needs, and searchQuery loads the first page. searchQuery
 * appends each parsed page to allvideo, which the grid adapter shows, and stores the next-page
 * link. onItemSelected follows that link when the selection comes within 20 items of the end. The
 * category, quality and genre cards open Selection_page for a result, and onActivityResult
 * rebuilds url from the choice and reloads from an empty list; the search box does the same with a
 * title filter. The update flag, nextlink and the type captured for each request keep page loads
 * from overlapping or landing in the wrong listing.
 */
package com.download.chilltime.Ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.download.chilltime.R;
import com.download.chilltime.adapter.MusicDetail_Adapter;
import com.download.chilltime.model.SliderModel;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.utilities.DragGridView;
import com.download.chilltime.utilities.JSON;
import com.download.chilltime.utilities.Requests;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPage extends AppCompatActivity {
    private TextView header_txt;
    CardView home;
    Button cat_btn_text, qal_btn_text, gen_btn_text;
    CardView movie_list_icon, video_list_icon, webtv_list_icon;
    ImageView music_list_icon, home_;
    /**
     * Current listing kind, one of "movie1", "video", "tv" or "music". Every branch in this class
     * compares against these exact strings, and searchQuery uses it to pick the parser and to drop
     * stale responses.
     */
    String type;
    EditText search_text;
    /**
     * url is the current listing query without a page size; each caller appends "&limit=250".
     * nextlink is the server's next-page link from the last response that had "links", and paging
     * uses it as given.
     */
    private String url,nextlink;
    /**
     * allvideo is the list the adapter shows and LiveTv receives, and pages are appended to it.
     * temp_allvideo holds only the last parsed page and is replaced by the parser's result, not
     * filled.
     */
    private List<Videomodel> allvideo, temp_allvideo;
    ProgressBar viewall_progress;
    private DragGridView mGridView;
    LinearLayout category_tab, quality, genre;
    int numberOfColumns = 5;
    MusicDetail_Adapter mAdapter;
    LinearLayoutManager myLayoutManager;
    ArrayList<Videomodel> movies_, videos_, channel_, music_;
    /**
     * genre_list is a fixed list built in onCreate. The four *_cat lists start empty and are
     * replaced when getCategory's response arrives, each with an "All" entry at index 0 so picker
     * positions match list indices.
     */
    ArrayList<SliderModel> genre_list, sliderModels, movie_cat, video_cat, music_cat, channel_cat;
    /**
     * Set false by update() once its page has been appended.
     */
    boolean isupdating=false;
    private int totalFile=0;
    /**
     * Tracks only calls to showKeyboard and dismissKeyboard, not keyboard changes made by the
     * system or by hideKeyboard.
     */
    private boolean mKeyboardStatus = false;
    /**
     * True while a next-page request started from onItemSelected is outstanding; see the paging
     * check there.
     */
    private boolean update=false;
    /**
     * Index chosen in the last category picker result. Movie URLs use it to look up the category
     * id in movie_cat, and 0 means the "All" entry.
     */
    int position = 0;

    /**
     * Requires the "type" extra, because every branch below calls type.equals on it. The adapter
     * is created at the end, after the first searchQuery call, and the response listener relies on
     * mAdapter being set by then.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_page);
        mGridView = findViewById(R.id.mGridView);

        allvideo  = new ArrayList<>();
        temp_allvideo  = new ArrayList<>();
        header_txt = findViewById(R.id.header_txt);
        // Music items open MusicDetailPage with the item name. Every other type opens LiveTv with
        // the whole loaded list, the type and the clicked index i into that list.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (type.equals("music")) {
                    Intent intent = new Intent(getApplicationContext(), MusicDetailPage.class);
                    intent.putExtra("muscic_name", allvideo.get(i).getVideoName());
                    startActivity(intent);
                } else if (type.equals("video")) {
                    Intent intent = new Intent(getApplicationContext(), LiveTv.class);
                    intent.putExtra("LIST", (Serializable) allvideo);
                    intent.putExtra("type", type);
                    intent.putExtra("index", i);
                    startActivity(intent);
                } else if (type.equals("tv")) {
                    Intent intent = new Intent(getApplicationContext(), LiveTv.class);
                    intent.putExtra("LIST", (Serializable) allvideo);
                    intent.putExtra("index", i);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LiveTv.class);
                    intent.putExtra("LIST", (Serializable) allvideo);
                    intent.putExtra("index", i);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
            }
        });
        mGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                Log.e(">>>>>focus",b+"");
                if (b)
                {
                    mGridView.getChildAt(0);
                }
                else
                {
                    for (int i = 0; i < mGridView.getChildCount(); i++){
                    }
                }
            }


        });
        // Runs on each D-pad selection change. It moves the highlight and may start loading the
        // next page.
        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                Log.e("dd", "selectedPosition" + i);
                Log.e("dd", "getLastVisiblePosition:" + mGridView.getLastVisiblePosition());
                Log.e("dd", "getFirstVisiblePosition:" + mGridView.getFirstVisiblePosition());

                // In mode 3 the highlight is moved by hand. getChildAt counts only visible
                // children, so each adapter position is offset by the first visible one: with item
                // 13 selected and 10 first visible, child 3 gets the selected_round_edge
                // background. The null checks skip positions that are off screen.
                if(mGridView.mode == 3){
                    if(mGridView.getChildAt(mGridView.position-mGridView.getFirstVisiblePosition()) != null)
                        mGridView.getChildAt(mGridView.position-mGridView.getFirstVisiblePosition()).findViewById(R.id.img).setBackgroundResource(0);
                    if(mGridView.getChildAt(i-mGridView.getFirstVisiblePosition()) != null)
                        mGridView.getChildAt(i-mGridView.getFirstVisiblePosition()).findViewById(R.id.img).setBackgroundResource(R.drawable.selected_round_edge);
                    // The grid's position field remembers the highlighted item so the next
                    // selection can clear it.
                    mGridView.position = i;
                    try {
                        if(mGridView.getLastVisiblePosition()-mGridView.position>=5){
                            mGridView.getFirstVisiblePosition();
                        }
                    }catch (Exception e){}
                }else {
                    Log.e("position:", mGridView.position + " i:"+i);
                    // In other modes the old and new positions go to the grid's itemMove.
                    mGridView.itemMove(mGridView.position,i);
                }
                // load the next page when the selection nears the end of the list
                if (i >=allvideo.size()-20)
                {
                    // update stays true from here until a response carrying "links" arrives or the
                    // request fails, so repeated selections near the end start only one page load
                    // at a time. Paging stops when next is the string "null", which is what
                    // org.json getString returns for a JSON null, and before any response has
                    // carried "links".
                    if (update==false && nextlink != null && !nextlink.equals("null")) {
                        // With 250 items loaded, selecting index 230 or later triggers this; with
                        // fewer than 20 loaded, any selection does. The next link is fetched
                        // without "&limit=250", and searchQuery appends its items rather than
                        // replacing them.
                        update=true;
                        searchQuery(nextlink);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // type is read only here, after the listeners above were registered; they read the field
        // only when they fire.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        category_tab = findViewById(R.id.category_tab);
        quality = findViewById(R.id.quality);
        home = findViewById(R.id.home);
        cat_btn_text = findViewById(R.id.cat_btn_text);
        qal_btn_text = findViewById(R.id.qal_btn_text);
        gen_btn_text = findViewById(R.id.gen_btn_text);
        movie_list_icon = findViewById(R.id.movie_list_icon);
        video_list_icon = findViewById(R.id.video_list_icon);
        webtv_list_icon = findViewById(R.id.webtv_list_icon);
        search_text = findViewById(R.id.search_text);
        music_list_icon = findViewById(R.id.music_list_icon);
        genre = findViewById(R.id.genre);

        // Only the keyboard's search action is handled. It is consumed even when the box is empty,
        // and then no request is made. Other actions return false so the default handling runs.
        search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    if (!search_text.getText().toString().equals("")) {
                        getSearchItem(search_text.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // Each type sets its base url and turns off focus on home and some header icons.
        // headerfocus(false) also turns off the filter controls and search box. searchQuery turns
        // them back on once a non-empty page arrives, so until then D-pad focus cannot land on
        // them.
        if (type.equals("movie1")) {
            home.setFocusable(false);
            home.setFocusableInTouchMode(false);
            url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc";
            header_txt.setText("Movie");
            headerfocus(false);
            movie_list_icon.setFocusable(false);
            movie_list_icon.setFocusableInTouchMode(false);
            video_list_icon.setFocusable(false);
            video_list_icon.setFocusableInTouchMode(false);
            webtv_list_icon.setFocusable(false);
            webtv_list_icon.setFocusableInTouchMode(false);
            music_list_icon.setFocusable(false);
            music_list_icon.setFocusableInTouchMode(false);

            // onActivityResult compares the labels against these defaults to tell "no filter" from
            // a chosen value.
            qal_btn_text.setText("All Qualities");
            gen_btn_text.setText("All Genere");
            cat_btn_text.setText("All Categories");

        } else if (type.equals("video")) {
            home.setFocusable(false);
            home.setFocusableInTouchMode(false);
            movie_list_icon.setFocusable(false);
            movie_list_icon.setFocusableInTouchMode(false);
            url = "http://api.mediastream.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc";
            gen_btn_text.setText("All Genere");
            headerfocus(false);
            header_txt.setText("Video");
        } else if (type.equals("tv")) {
            home.setFocusable(false);
            home.setFocusableInTouchMode(false);
            movie_list_icon.setFocusable(false);
            movie_list_icon.setFocusableInTouchMode(false);
            video_list_icon.setFocusable(false);
            video_list_icon.setFocusableInTouchMode(false);
            url = "http://api.mediastream.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc";
            gen_btn_text.setText("All Genere");
            header_txt.setText("Channel");
            headerfocus(false);
        } else if (type.equals("music")) {
            home.setFocusable(false);
            home.setFocusableInTouchMode(false);
            movie_list_icon.setFocusable(false);
            movie_list_icon.setFocusableInTouchMode(false);
            video_list_icon.setFocusable(false);
            video_list_icon.setFocusableInTouchMode(false);
            webtv_list_icon.setFocusable(false);
            webtv_list_icon.setFocusableInTouchMode(false);
            url = "http://api.mediastream.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc";
            headerfocus(false);
            header_txt.setText("Music");
        }
        movies_ = new ArrayList<>();
        videos_ = new ArrayList<>();
        channel_ = new ArrayList<>();
        music_ = new ArrayList<>();
        sliderModels = new ArrayList<>();
        movie_cat = new ArrayList<>();
        video_cat = new ArrayList<>();
        music_cat = new ArrayList<>();
        channel_cat = new ArrayList<>();
        viewall_progress = findViewById(R.id.viewall_progress);

        // Fixed genre choices for the genre picker, with "All" at index 0. A chosen title goes
        // into the movie URL as it is, so "Film Noir" reaches searchQuery with a raw space that it
        // turns into %20.
        genre_list = new ArrayList<>();
        SliderModel sliderModel = new SliderModel();
        sliderModel.setTitle("All");
        genre_list.add(sliderModel);
        SliderModel sliderModel1 = new SliderModel();
        sliderModel1.setTitle("Action");
        genre_list.add(sliderModel1);

        SliderModel sliderModel2 = new SliderModel();
        sliderModel2.setTitle("Adventure");
        genre_list.add(sliderModel2);
        SliderModel sliderModel3 = new SliderModel();
        sliderModel3.setTitle("Animation");
        genre_list.add(sliderModel3);
        SliderModel sliderModel4 = new SliderModel();
        sliderModel4.setTitle("Biography");
        genre_list.add(sliderModel4);

        SliderModel sliderModel5 = new SliderModel();
        sliderModel5.setTitle("Comedy");
        genre_list.add(sliderModel5);
        SliderModel sliderModel6 = new SliderModel();
        sliderModel6.setTitle("Crime");
        genre_list.add(sliderModel6);
        SliderModel sliderModel7 = new SliderModel();
        sliderModel7.setTitle("Documentary");
        genre_list.add(sliderModel7);
        SliderModel sliderModel8 = new SliderModel();
        sliderModel8.setTitle("Drama");
        genre_list.add(sliderModel8);
        SliderModel sliderModel9 = new SliderModel();
        sliderModel9.setTitle("Family");
        genre_list.add(sliderModel9);
        SliderModel sliderModel10 = new SliderModel();
        sliderModel10.setTitle("Fantasy");
        genre_list.add(sliderModel10);
        SliderModel sliderModel11 = new SliderModel();
        sliderModel11.setTitle("Film Noir");
        genre_list.add(sliderModel11);
        SliderModel sliderModel12 = new SliderModel();
        sliderModel12.setTitle("History");
        genre_list.add(sliderModel12);
        SliderModel sliderModel13 = new SliderModel();
        sliderModel13.setTitle("Horror");
        genre_list.add(sliderModel13);
        SliderModel sliderModel14 = new SliderModel();
        sliderModel14.setTitle("Music");
        genre_list.add(sliderModel14);
        SliderModel sliderModel15 = new SliderModel();
        sliderModel15.setTitle("Musical");
        genre_list.add(sliderModel15);
        SliderModel sliderModel16 = new SliderModel();
        sliderModel16.setTitle("Mystery");
        genre_list.add(sliderModel16);
        SliderModel sliderModel17 = new SliderModel();
        sliderModel17.setTitle("Romance");
        genre_list.add(sliderModel17);
        SliderModel sliderModel18 = new SliderModel();
        sliderModel18.setTitle("Sci-Fi");
        genre_list.add(sliderModel18);
        SliderModel sliderModel19 = new SliderModel();
        sliderModel19.setTitle("Short");
        genre_list.add(sliderModel19);
        SliderModel sliderModel20 = new SliderModel();
        sliderModel20.setTitle("Sport");
        genre_list.add(sliderModel20);
        SliderModel sliderModel21 = new SliderModel();
        sliderModel21.setTitle("Superhero");
        genre_list.add(sliderModel21);
        SliderModel sliderModel22 = new SliderModel();
        sliderModel22.setTitle("Thriller");
        genre_list.add(sliderModel22);
        SliderModel sliderModel23 = new SliderModel();
        sliderModel23.setTitle("War");
        genre_list.add(sliderModel23);

        SliderModel sliderModel24 = new SliderModel();
        sliderModel24.setTitle("Western");
        genre_list.add(sliderModel24);

        // Both requests start without waiting for each other. The category lists stay empty until
        // getCategory's response arrives, so a category picker opened before then gets an empty
        // list.
        getCategory();
        searchQuery(url+"&limit=250");

        // The request code tells onActivityResult which picker answered: 1 for quality, 0 for
        // category, 2 for genre.
        quality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Selection_page.class);
                intent.putExtra("type", "quality");
                startActivityForResult(intent, 1);
            }
        });
        // The list for the current type goes to the picker through the SliderModel singleton, not
        // the intent. type2 names the kind and is empty for movies.
        category_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Selection_page.class);
                intent.putExtra("type", "cat");
                if (type.equals("video")) {
                    intent.putExtra("type2", "video");
                    SliderModel.getInstance().setAllResourceModelList(video_cat);
                } else if (type.equals("tv")) {
                    intent.putExtra("type2", "tv");
                    SliderModel.getInstance().setAllResourceModelList(channel_cat);
                } else if (type.equals("music")) {
                    intent.putExtra("type2", "music");
                    SliderModel.getInstance().setAllResourceModelList(music_cat);
                } else {

                    SliderModel.getInstance().setAllResourceModelList(movie_cat);
                    intent.putExtra("type2", "");
                }
                startActivityForResult(intent, 0);
            }
        });
        genre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Selection_page.class);
                intent.putExtra("type", "genre");
                SliderModel.getInstance().setAllResourceModelList(genre_list);
                startActivityForResult(intent, 2);
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Switching type clears both lists and reloads from the new type's base URL. Only the
        // category label is reset here; the quality and genre labels and position keep their old
        // values.
        music_list_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                type = "music";
                header_txt.setText("Music");
                allvideo.clear();
                temp_allvideo.clear();
                cat_btn_text.setText("All Categories");
                url = "http://api.mediastream.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc";
                searchQuery(url+"&limit=250");
            }
        });
        movie_list_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "movie1";
                // The category label goes back to "All Categories", so the picked position does too.
                position = 0;

                header_txt.setText("Movie");
                qal_btn_text.setText("All Qualities");
                gen_btn_text.setText("All Genere");
                cat_btn_text.setText("All Categories");
                allvideo.clear();
                temp_allvideo.clear();
                url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc";
                searchQuery(url+"&limit=250");
            }
        });
        video_list_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "video";
                header_txt.setText("Video");

                allvideo.clear();
                temp_allvideo.clear();
                cat_btn_text.setText("All Categories");
                url = "http://api.mediastream.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc";
                searchQuery(url+"&limit=250");
            }
        });
        webtv_list_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = "tv";
                allvideo.clear();
                header_txt.setText("Channel");

                temp_allvideo.clear();
                url = "http://api.mediastream.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc";

                cat_btn_text.setText("All Categories");
                searchQuery(url+"&limit=250");
            }
        });


        // The type passed here is the one from the intent. Later type changes reach the adapter
        // through UpdateList in searchQuery.
        mAdapter = new MusicDetail_Adapter(allvideo, getApplicationContext(), mGridView,type);
        mGridView.setAdapter(mAdapter);
    }


    /**
     * Turns focus on or off for the category, quality and genre controls and the search box
     * together, for both D-pad and touch mode.
     */
    private void headerfocus(boolean b) {
        if (b == false) {
            category_tab.setFocusable(false);
            category_tab.setFocusableInTouchMode(false);
            quality.setFocusable(false);
            quality.setFocusableInTouchMode(false);
            genre.setFocusable(false);
            genre.setFocusableInTouchMode(false);
            search_text.setFocusable(false);
            search_text.setFocusableInTouchMode(false);
        } else {
            category_tab.setFocusable(true);
            category_tab.setFocusableInTouchMode(true);
            quality.setFocusable(true);
            quality.setFocusableInTouchMode(true);
            genre.setFocusable(true);
            genre.setFocusableInTouchMode(true);
            search_text.setFocusable(true);
            search_text.setFocusableInTouchMode(true);
        }
    }

    /**
     * Uri.encode percent-encodes the query, so "star wars" becomes "star%20wars", and the result
     * is wrapped in * on both sides for the title filter. For movies, a non-zero position also
     * filters by the chosen category's id. allvideo is cleared first so the results replace the
     * grid instead of extending it. For a type outside the four, url stays as it was and is
     * reloaded unchanged.
     */
    private void getSearchItem(String text) {
        text = Uri.encode(text);
        viewall_progress.setVisibility(View.VISIBLE);
        allvideo.clear();
        if (type.equals("video")) {
            url = "http://api.mediastream.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&title=*" + text + "*";
            allvideo.clear();
            temp_allvideo.clear();
        } else if (type.equals("movie1")) {
            if (position != 0) {
                url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&title=*" + text + "*&category=" + movie_cat.get(position).getId();
            } else {
                url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&title=*" + text + "*";
            }
            allvideo.clear();
            temp_allvideo.clear();
        } else if (type.equals("tv")) {
            url = "http://api.mediastream.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&title=*" + text + "*";
            allvideo.clear();
            temp_allvideo.clear();
        } else if (type.equals("music")) {
            url = "http://api.mediastream.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&title=*" + text + "*";
            allvideo.clear();
            temp_allvideo.clear();
        }
        searchQuery(url+"&limit=250");
    }

    /**
     * Hides the keyboard for the search box's window and records it as hidden.
     */
    public void dismissKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_text.getWindowToken(), 0);
        mKeyboardStatus = false;
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED and records it as shown.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        mKeyboardStatus = true;
    }

    private boolean isKeyboardActive() {
        return mKeyboardStatus;
    }

    /**
     * Static, so any activity can call it; it hides the keyboard of whichever view holds focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the filter cards that apply to the current type, then fetches pageUrl and appends the
     * parsed page to allvideo.
     */
    private void searchQuery(String pageUrl) {
        // Quality and genre cards apply only to movies; every type keeps the category card.
        if (type.equals("movie1")) {
            findViewById(R.id.quality_card).setVisibility(View.VISIBLE);
            findViewById(R.id.genere_card).setVisibility(View.VISIBLE);
            findViewById(R.id.cat_card).setVisibility(View.VISIBLE);
        } else if (type.equals("video")) {
            findViewById(R.id.quality_card).setVisibility(View.GONE);
            findViewById(R.id.genere_card).setVisibility(View.GONE);
            findViewById(R.id.cat_card).setVisibility(View.VISIBLE);
        } else if (type.equals("tv")) {
            findViewById(R.id.quality_card).setVisibility(View.GONE);
            findViewById(R.id.genere_card).setVisibility(View.GONE);
            findViewById(R.id.cat_card).setVisibility(View.VISIBLE);
        } else if (type.equals("music")) {
            findViewById(R.id.quality_card).setVisibility(View.GONE);
            findViewById(R.id.genere_card).setVisibility(View.GONE);
            findViewById(R.id.cat_card).setVisibility(View.VISIBLE);
        }
        viewall_progress.setVisibility(View.VISIBLE);
        // Only raw spaces are replaced. Text from getSearchItem is already encoded, so this covers
        // spaces in genre titles and in server next links.
        String escapedUrl = pageUrl.replaceAll(" ", "%20");
        // The type at request time is kept so the listener can compare it with the type current
        // when the response arrives.
        final String requestType = type;
        Requests.createDataFetchRequest(this.getApplicationContext(), escapedUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response for a type the user has since left is dropped; otherwise a page
                // that fails to parse adds nothing.
                if (!requestType.equals(type)) return;
                // temp_allvideo is cleared first, so a parse failure or an unknown type leaves it
                // empty and falls to the "No result found" branch. Items are parsed before "links"
                // is read, so a bad links object still keeps the page.
                temp_allvideo.clear();
                try {

                    if (type.equals("movie1"))
                        temp_allvideo = JSON.getallMovieBeanListFromJSONArray(JSON.getDataJSONArray(response));
                    else if (type.equals("video"))
                        temp_allvideo = JSON.getVideoBeanListFromJSONArray(JSON.getDataJSONArray(response));
                    else if (type.equals("tv"))
                        temp_allvideo = JSON.getChannelBeanListFromJSONArray(JSON.getDataJSONArray(response));
                    else if (type.equals("music"))
                        temp_allvideo = JSON.getMusicBeanListFromJSONArrayAlbum(JSON.getDataJSONArray(response));

                    if (response.has("links"))
                    {
                       JSONObject jsonObject= response.getJSONObject("links");
                       nextlink=jsonObject.getString("next");
                       update=false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Navigation icons become focusable only here, after a non-empty page; an empty
                // result leaves them as onCreate set them.
                if (temp_allvideo.size() != 0) {
                    allvideo.addAll(temp_allvideo);
                    mAdapter.UpdateList(allvideo, type);

                    search_text.setFocusable(true);
                    search_text.setFocusableInTouchMode(true);
                    home.setFocusable(true);
                    home.setFocusableInTouchMode(true);
                    movie_list_icon.setFocusable(true);
                    movie_list_icon.setFocusableInTouchMode(true);
                    video_list_icon.setFocusable(true);
                    video_list_icon.setFocusableInTouchMode(true);
                    webtv_list_icon.setFocusable(true);
                    webtv_list_icon.setFocusableInTouchMode(true);
                    music_list_icon.setFocusableInTouchMode(true);
                    music_list_icon.setFocusable(true);
                    // After a 1000 ms delay the progress bar is hidden, the header controls are
                    // made focusable and the keyboard is hidden. If any of that throws, the
                    // progress bar is still hidden.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                viewall_progress.setVisibility(View.GONE);
                                headerfocus(true);
                                hideKeyboard(DetailPage.this);
                            } catch (Exception e) {
                                viewall_progress.setVisibility(View.GONE);
                            }
                        }
                    }, 1000);
                } else {
                    // An empty page, including one reached by a paging link, shows the toast and
                    // leaves allvideo as it was.
                    viewall_progress.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);
                viewall_progress.setVisibility(View.GONE);
                // A failed page may be asked for again.
                update=false;

            }
        });
    }

    /**
     * Fetches pageUrl, parses it with the movie parser, appends it to allvideo, then clears
     * isupdating and hides the progress bar.
     */
    private void update(String pageUrl) {
        viewall_progress.setVisibility(View.VISIBLE);
        Requests.createDataFetchRequest(this.getApplicationContext(), pageUrl, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The local temp_allvideo shadows the field, and the movie parser is used
                    // whatever the type. Unlike searchQuery, this makes no type check and does not
                    // pass the new items to the adapter.
                    List<Videomodel> temp_allvideo = JSON.getallMovieBeanListFromJSONArray(JSON.getDataJSONArray(response));

                    if (response.has("links"))
                    {
                        JSONObject jsonObject= response.getJSONObject("links");
                        nextlink=jsonObject.getString("next");
                        update=false;
                    }
                    allvideo.addAll(temp_allvideo);
                    isupdating = false;
                    viewall_progress.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are only logged; the progress bar stays visible and isupdating keeps its
            // value.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);

            }
        });
    }


    /**
     * Loads the home document and, only when its status is 200, replaces the four category lists
     * in order. Each gets an "All" entry at index 0, so picker position 0 means all and position n
     * maps to the nth server category. A parse failure partway keeps the lists already replaced;
     * request errors leave all four unchanged.
     */
    private void getCategory() {
        Requests.createDataFetchRequest(this.getApplicationContext(), "http://api.mediastream.example/api/v1/home", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    if (200 == JSON.getJSONResponseStatus(response)) {
                        JSONObject jsonObject = JSON.getDataJSONObject(response);
                        JSONObject genreJSONObject = JSON.getGenresJSONObject(jsonObject);
                        JSONObject movieJSONObject = JSON.getMovieJSONObject(genreJSONObject);
                        JSONObject channelJSONObject = JSON.getChannelJSONObject(genreJSONObject);
                        JSONObject videosJSONObject = JSON.getVideosJSONObject(genreJSONObject);
                        JSONObject musicJSONObject = JSON.getMusicJSONObject(genreJSONObject);


                        movie_cat = JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(movieJSONObject));
                        // Movie and music "All" entries use the three-argument constructor,
                        // channel and video ones only a title. onActivityResult matches the music,
                        // video and channel entries by the title "All Category".
                        movie_cat.add(0,new SliderModel("0", "All", ""));

                        music_cat = JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(musicJSONObject));
                        music_cat.add(0,new SliderModel("0", "All Category", ""));

                        channel_cat = JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(channelJSONObject));
                        SliderModel allChannels = new SliderModel();
                        allChannels.setTitle("All Category");
                        channel_cat.add(0,allChannels);

                        video_cat = JSON.getGenreListFromJSONArray(JSON.getDataJSONArray(videosJSONObject));
                        SliderModel allVideos = new SliderModel();
                        allVideos.setTitle("All Category");
                        video_cat.add(0,allVideos);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("HSN", "", error);


            }
        });

    }

    /**
     * A missing intent or extra throws and is caught, and an empty name returns early. In both
     * cases the grid is left untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        String g_name;
        try {
            g_name = data.getStringExtra("namegenere");
            if (g_name.equals("")) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // The list and search box are cleared only once a choice came back; a picker closed
        // without one leaves the grid as it was.
        allvideo.clear();
        search_text.setText("");
        temp_allvideo.clear();
        // The labels are read back after the chosen name is set. So the "All Categories" default
        // maps to category "All" and "All Qualities" to quality "all". For movies, "All" with no
        // quality gives the all/All URL; any other mix uses movie_cat at position for the id and
        // the quality label for Print.
        if (requestCode == 0) {
            cat_btn_text.setText(data.getStringExtra("namegenere"));
            position = data.getIntExtra("position", 0);
            String qua = qal_btn_text.getText().toString();
            String cat = cat_btn_text.getText().toString();
            String quality, category;
            if (qua.equals("All Qualities")) {
                quality = "all";
            } else {
                quality = qal_btn_text.getText().toString();
            }
            if (cat.equals("All Categories")) {
                category = "All";
            } else category = cat_btn_text.getText().toString();

            if (type.equals("movie1")) {
                if(category.equals("All") && quality.equals("all"))
                {
                    url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=all&category=" + "All" ;
                }
                else {
                    url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + quality + "&category=" + movie_cat.get(position).getId();
                }
            } else if (type.equals("video")) {
                // The index-0 entries for video, channel and music are titled "All Category",
                // which selects the unfiltered URL. Otherwise position indexes that type's
                // category list.
                if (data.getStringExtra("namegenere").equals("All Category")) {
                    url = "http://api.mediastream.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                } else {
                    url = "http://api.mediastream.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + video_cat.get(position).getId();
                }
            } else if (type.equals("tv")) {
                if (data.getStringExtra("namegenere").equals("All Category")) {
                    url = "http://api.mediastream.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                } else
                    url = "http://api.mediastream.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + channel_cat.get(position).getId();
            } else if (type.equals("music")) {
                if (data.getStringExtra("namegenere").equals("All Category")) {
                    url = "http://api.mediastream.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + "all";
                } else
                    url = "http://api.mediastream.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&category=" + music_cat.get(position).getId();
            }
        } else if (requestCode == 1) {
            // The quality card is shown only for movies, so this branch always builds a movie URL,
            // reusing position from the last category pick.
            qal_btn_text.setText(data.getStringExtra("namegenere"));
            String quality, category;
            String qua = qal_btn_text.getText().toString();
            String cat = cat_btn_text.getText().toString();
            if (qua.equals("All Qualities")) {
                quality = "all";
            } else {
                quality = qal_btn_text.getText().toString();
            }

            if (cat.equals("All Categories")) {
                category = "All";
            } else category = cat_btn_text.getText().toString();

            if(category.equals("All") && quality.equals("all"))
            {
                url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=all&category=" + "All" ;
            }
            else {
                url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&Print=" + quality + "&category=" + movie_cat.get(position).getId();
            }
        } else {
            // For movies, the chosen genre title goes into the genre parameter as it is, and the
            // category and quality filters are left out of the URL though their labels stay. For
            // video and tv, pos from the genre picker indexes the category lists.
            int pos=data.getIntExtra("position",0);
            gen_btn_text.setText(data.getStringExtra("namegenere"));

            if (type.equals("movie1")) {
                url = "http://api.mediastream.example/api/v1/movies?includes=categories,mirrors&order_by=adate,desc|id,desc&genre=" + data.getStringExtra("namegenere");

            } else if (type.equals("video")) {
                if (data.getStringExtra("namegenere").equals("All Categories")) {
                    url = "http://api.mediastream.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                } else {
                    url = "http://api.mediastream.example/api/v1/videos?includes=categories&order_by=adate,desc|id,desc&category=" + video_cat.get(pos).getId();
                }
            } else if (type.equals("tv")) {
                if (data.getStringExtra("namegenere").equals("All Qualities")) {
                    url = "http://api.mediastream.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + "All";
                } else
                    url = "http://api.mediastream.example/api/v1/channels?includes=categories&order_by=adate,desc|id,desc&category=" + channel_cat.get(pos).getId();
            }

        }

        // Every branch reloads from the rebuilt url with the standard page size. For a type no
        // branch matches, url is the previous one.
        searchQuery(url+"&limit=250");
    }



    /**
     * Adds a 30-pixel gap to the right of and below each RecyclerView item; Rect offsets are in
     * pixels.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration
    {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right=30;
            outRect.bottom=30;
        }
    }
}
