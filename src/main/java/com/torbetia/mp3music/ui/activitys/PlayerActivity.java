/*
 * Hosts the player and lyric fragments in two containers and relays calls to the lyric fragment.
 * showProgress moves the lyric's current line to a playback position, and showSong loads the lyric
 * for a song. Both look the fragment up on each call and do nothing while it is absent.
 */
package com.torbetia.mp3music.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.player.ui.LyricFragment;
import app.player.ui.PlayerFragment;

import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.R;

/**
 * The player screen: the player above, the lyric of the current song below.
 */
public class PlayerActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // Fragments are added only on a fresh start. After recreation the fragment manager
        // restores them, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.player_container, new PlayerFragment())
                    .add(R.id.lyric_container, new LyricFragment())
                    .commit();
        }
    }

    public LyricFragment lyricFragment() {
        return (LyricFragment) getSupportFragmentManager().findFragmentById(R.id.lyric_container);
    }

    // the player's position moves the lyric's current line
    public void showProgress(long position) {
        LyricFragment lyric = lyricFragment();
        // lrcView is checked as well, since the fragment can be attached before its view exists.
        if (lyric != null && lyric.lrcView != null) {
            lyric.lrcView.updateTime(position);
        }
    }

    // a new current song loads its lyric
    public void showSong(SongInfo song) {
        LyricFragment lyric = lyricFragment();
        if (lyric != null) {
            lyric.loadLyric(song);
        }
    }
}
