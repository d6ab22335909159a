/*
 * Picker screen that lists strings chosen by the "type" extra: titles from the shared SliderModel
 * singleton, or a fixed list of quality labels. Tapping a row or pressing back calls selectedItem,
 * which returns the chosen position and label with result code 5 and finishes. The list's indices
 * line up with the model's, so the returned position can index the caller's data directly.
 */
package com.download.chilltime.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.download.chilltime.R;
import com.download.chilltime.adapter.Selection_page_Adapter;
import com.download.chilltime.iterface.OnClickListenerWithPosition;
import com.download.chilltime.model.SliderModel;

import java.util.ArrayList;
import java.util.List;

public class Selection_page extends AppCompatActivity {
    TextView name;
    RecyclerView recyclerview_img;
    Selection_page_Adapter adapter;
    List<String> list;
    List<String> quality;
    private List<SliderModel> model;

    String namaCat;
    /**
     * Defaults to 0, and namaCat stays null until a row is tapped, so backing out without tapping
     * returns position 0 and a null name.
     */
    int position = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selection);
        name = findViewById(R.id.name);
        recyclerview_img = findViewById(R.id.recyclerview_img);

        model = SliderModel.getInstance().getResourceModel();
        list = new ArrayList<>();


        // "genre" and "music" build the same list: one title per model entry, in model order.
        if (getIntent().getStringExtra("type").equals("genre")) {
            for (int i = 0; i < model.size(); i++) {
                list.add(model.get(i).getTitle());
            }
        }
        else if (getIntent().getStringExtra("type").equals("music")) {
            for (int i = 0; i < model.size(); i++) {
                list.add(model.get(i).getTitle());
            }
        }
        else if (getIntent().getStringExtra("type").equals("cat")) {
            // When "type2" is empty, the first row is relabelled "All Categories" and model index
            // 0 is skipped, so a model of 4 entries still yields 4 rows and the indices stay
            // aligned.
            if (getIntent().getStringExtra("type2").equals("")) {
                list.add("All Categories");
                for (int i = 1; i < model.size(); i++) {
                    list.add(model.get(i).getTitle());
                }
            } else {
                for (int i = 0; i < model.size(); i++) {
                    list.add(model.get(i).getTitle());
                }
            }
        }else{
            // Any other type gets eight fixed quality labels, with index 0 meaning every quality.
            list.add("All Qualities");
            list.add("CAM");
            list.add("Screener");
            list.add("TS");
            list.add("WebRip");
            list.add("Master");
            list.add("HDRip");
            list.add("BRRip");
        }


        adapter = new Selection_page_Adapter(getApplicationContext(), list, new OnClickListenerWithPosition() {
            @Override
            public void onClick(int position_) {
                // Records the choice and returns it at once; the screen closes on the first tap.
                position = position_;
                namaCat = list.get(position_);
                selectedItem();

            }

        });

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        recyclerview_img.setLayoutManager(llm);
        recyclerview_img.setItemAnimator(new DefaultItemAnimator());
        recyclerview_img.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // Back also returns the current choice; selectedItem calls finish before
        // super.onBackPressed runs.
        selectedItem();
        super.onBackPressed();
    }

    public void selectedItem() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("namegenere", namaCat);
        // The result code is 5 rather than RESULT_OK, so the caller must check for 5.
        setResult(5, intent);
        finish();
    }
}
