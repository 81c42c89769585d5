/*
 * Turns the JSON list of Instagram posts from the launching intent into a three-column grid and,
 * on a tap, sends the chosen post back as JSON and closes.
 */
package com.elnenor.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elnenor.pro.R;
import com.elnenor.pro.adapters.InstagramPickAdapter;
import com.elnenor.pro.models.instamodel.InstaPost;

import java.util.ArrayList;

/**
 * Shows the Instagram posts passed in "instaObj" (JSON) as a grid; the tapped one goes back as
 * "instaObjBack" with result code 1.
 */
public class InstagramPicker extends AppCompatActivity {
    /**
     * Column count used both by the grid's layout manager and to split the screen width into cell
     * sizes.
     */
    private static final int COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_picker);
        // Gson rebuilds the ArrayList<InstaPost> through the TypeToken, since a plain class
        // literal cannot carry the generic element type.
        final ArrayList<InstaPost> posts = new Gson().fromJson(getIntent().getStringExtra("instaObj"),
                new TypeToken<ArrayList<InstaPost>>() {
                }.getType());
        RecyclerView grid = (RecyclerView) findViewById(R.id.rvInstagram);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        // Integer division gives each cell an equal whole-pixel width: a 1080 px wide screen gives
        // 360 px, and 1081 px also gives 360.
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        grid.setAdapter(new InstagramPickAdapter(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("instaObjBack", new Gson().toJson(posts.get(position)));
                // The result code is 1, not RESULT_OK, so the caller has to compare against 1.
                setResult(1, data);
                finish();
            }
        }, posts, size));
    }
}
