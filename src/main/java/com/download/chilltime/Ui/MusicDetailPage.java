/*
 * Searches music titles for a name passed in the intent and shows the results in a DragGridView,
 * highlighting the selected cell with a rounded-edge drawable. onCreate wires the grid listeners,
 * builds the search URL and calls searchQuery. That request parses the results into allvideo,
 * binds a MusicDetail_Adapter and highlights the first cell after a short delay. The selection
 * listener either moves the highlight or, depending on the grid's public mode field, reorders
 * items through itemMove. Clicking a cell opens LiveTv with the whole result list and the clicked
 * index.
 */
package com.download.chilltime.Ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.download.chilltime.R;
import com.download.chilltime.adapter.MusicDetail_Adapter;
import com.download.chilltime.model.Videomodel;
import com.download.chilltime.utilities.DragGridView;
import com.download.chilltime.utilities.JSON;
import com.download.chilltime.utilities.Requests;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicDetailPage extends AppCompatActivity {

    /**
     * Its public mode and position fields are read and written directly here; position holds the
     * index of the currently highlighted cell.
     */
    private DragGridView mGridView;

    private String musicName,nextlink, url;
    /**
     * Sent both to the adapter and to LiveTv with every click.
     */
    private String type= "music";
    /**
     * Replaced by each search response and handed whole to the player on a click.
     */
    List<Videomodel> allvideo;
    MusicDetail_Adapter mAdapter;
    ProgressBar viewall_progress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_detail_page);
        mGridView = findViewById(R.id.mGridView);
        viewall_progress=findViewById(R.id.viewall_progress);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent startPlayer = new Intent(getApplicationContext(), LiveTv.class);
                // The player receives the full list plus the clicked index i, so it can start at
                // that item and still reach the others.
                startPlayer.putExtra("LIST", (Serializable) allvideo);
                startPlayer.putExtra("index",  i);
                startPlayer.putExtra("type",  type);
                startActivity(startPlayer);
            }
        });

        mGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.e(">>>>>focus",""+b);
                if(b){
                    mGridView.getChildAt(0);

                }else{
                    for (int i = 0; i < mGridView.getChildCount(); i++) {
                    }
                }
            }
        });

        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedPosition, long l) {
                Log.e("dd", "selectedPosition" + selectedPosition);

                Log.e("dd", "getLastVisiblePosition:" + mGridView.getLastVisiblePosition());
                Log.e("dd", "getFirstVisiblePosition:" + mGridView.getFirstVisiblePosition());

                if (mGridView.mode == 3) {//用这个判断是否拖动状态
                    // getChildAt counts only visible children, so the adapter position is offset
                    // by the first visible one; for example position 12 with first visible 8 gives
                    // child 4. The result is null when that cell is scrolled off-screen.
                    if (mGridView.getChildAt(mGridView.position - mGridView.getFirstVisiblePosition()) != null) {
                        // Resource id 0 removes the background, which clears the old highlight.
                        mGridView.getChildAt(mGridView.position - mGridView.getFirstVisiblePosition()).findViewById(R.id.parent).setBackgroundResource(0);
                    }
                    if (mGridView.getChildAt(selectedPosition  - mGridView.getFirstVisiblePosition()) != null) {
                        mGridView.getChildAt(selectedPosition  - mGridView.getFirstVisiblePosition()).findViewById(R.id.parent).setBackgroundResource(R.drawable.selected_round_edge);
                    }
                    // Stored so the next selection can clear this cell's highlight or use it as
                    // the source of a move.
                    mGridView.position = selectedPosition;
                    try {
                        if(mGridView.getLastVisiblePosition() - mGridView.position >=5 ){
                        }
                    } catch (Exception e) {
                    }
                } else {//如果是拖动状态下
                    Log.e("position:", (mGridView.position) + " i:" + selectedPosition);
                    // Moves the item from the stored position to the newly selected one.
                    mGridView.itemMove(mGridView.position, selectedPosition);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        Intent intent = getIntent();
        // The extra key is read exactly as "muscic_name", so the sending screen must use the same
        // spelling.
        musicName = intent.getStringExtra("muscic_name");
        // The name is URL-encoded and wrapped in asterisks as a title pattern; results are sorted
        // by adate descending, then by id descending.
        url= "http://api.mediabox.example/api/v1/music?includes=categories,mirrors&order_by=adate,desc|id,desc&title=*"+Uri.encode(musicName)+"*";
        searchQuery(url);
    }

    private void searchQuery(String url)
    {
        viewall_progress.setVisibility(View.VISIBLE);
        // Turns any literal spaces left in the URL into %20; the name itself was already encoded
        // by Uri.encode.
        String url_ = url.replaceAll(" ","%20");

        Requests.createDataFetchRequest(getApplicationContext(),url_,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // A JSONException here or from the "links" lookup skips the rest of
                            // the try block, but the code after the catch still runs.
                            allvideo = JSON.getMusicBeanListFromJSONArray(JSON.getDataJSONArray(response));
                            if(response.has("links")) {
                                JSONObject links = response.getJSONObject("links");
                                // getString throws when "links" has no "next" key, which sends
                                // control to the catch block.
                                nextlink = links.getString("next");
                            }
                            viewall_progress.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                            if (allvideo.size() != 0) {
                                mAdapter = new MusicDetail_Adapter(allvideo,getApplicationContext(),mGridView,type);
                                mGridView.setAdapter(mAdapter);
                                    // The 500 ms delay gives the grid time to lay out its
                                    // children; if child 0 is still absent, the exception is
                                    // swallowed and no cell is highlighted.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                mGridView.getChildAt(0).findViewById(R.id.parent).setBackgroundResource(R.drawable.selected_round_edge);
                                            } catch (Exception e) {
                                            }
                                        }
                                    },500);

                            } else {
                                // An empty result shows a toast and leaves any previously bound
                                // adapter in place.
                                Toast.makeText(getApplicationContext(), "No result found", Toast.LENGTH_SHORT).show();
                            }


                        // The progress bar is hidden on every path through this listener,
                        // including after a parse error.
                        viewall_progress.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
              Log.e("HSN", "", error);
              // Failed requests also hide the progress bar, so it never stays spinning after an
              // error.
              viewall_progress.setVisibility(View.GONE);
          }
      });

    }



}
