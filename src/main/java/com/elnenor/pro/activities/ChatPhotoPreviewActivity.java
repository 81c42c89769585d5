package com.elnenor.pro.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnenor.pro.R;

/**
 * Shows a chat photo, given by its full URL in "urlPhoto", over the whole screen; a tap closes it.
 */
public class ChatPhotoPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_photo_preview);
        ImageView imgPhoto = findViewById(R.id.imgPhotoPreview);
        // The logo shows until the photo loads.
        Glide.with(this).load(getIntent().getStringExtra("urlPhoto")).placeholder(R.drawable.logo_background).into(imgPhoto);
        // The whole photo acts as the close button.
        imgPhoto.setOnClickListener(v -> finish());
    }
}
