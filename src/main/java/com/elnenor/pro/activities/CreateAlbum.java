/*
 * Returns the typed name and description as the extras "name" and "description", with result code
 * CREATE_ALBUM_COMPLETE. Nothing is checked, so empty fields come back as empty strings.
 */
package com.elnenor.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elnenor.pro.R;
import com.elnenor.pro.utils.CustomFontEditText;

/**
 * Asks for a new album's name and description and returns them with result code 1.
 */
public class CreateAlbum extends AppCompatActivity {
    /**
     * Has the same value as Activity.RESULT_FIRST_USER (1), not RESULT_OK (-1). Callers must
     * compare against this constant.
     */
    public static final int CREATE_ALBUM_COMPLETE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_album);
        final CustomFontEditText name = (CustomFontEditText) findViewById(R.id.etAlbumName);
        final CustomFontEditText description = (CustomFontEditText) findViewById(R.id.etAlbumDescription);
        findViewById(R.id.btnCreateAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("name", name.getText().toString());
                data.putExtra("description", description.getText().toString());
                // Leaving by the back button gives RESULT_CANCELED with no data instead.
                setResult(CREATE_ALBUM_COMPLETE, data);
                finish();
            }
        });
    }
}
