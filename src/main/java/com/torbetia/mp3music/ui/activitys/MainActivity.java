/*
 * Home screen with three buttons. Each one launches a screen through that screen's static start
 * helper.
 */
package com.torbetia.mp3music.ui.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torbetia.mp3music.R;
import com.torbetia.mp3music.ui.flashlight.MusicFlashActivity;

/**
 * Main screen: the way to search, the player and the flashlight.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The lambdas capture this activity, so every launch uses an Activity context.
        findViewById(R.id.btn_search).setOnClickListener(v -> SearchActivity.start(this));
        findViewById(R.id.btn_player).setOnClickListener(v -> PlayerActivity.start(this));
        findViewById(R.id.btn_flashlight).setOnClickListener(v -> MusicFlashActivity.start(this));
    }
}
