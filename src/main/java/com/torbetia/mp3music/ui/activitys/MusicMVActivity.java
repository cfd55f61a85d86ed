/*
 * Plays a song's video. start() passes two values of the song as the "id" and "title" extras.
 * onCreate sets the static mvPlaying flag, adds a VideoView and resolves the stream url off the
 * main thread through a Task. onResult either starts playback or shows a toast and finishes when
 * no url came. onDestroy cancels that task, releases the player and clears the flag.
 */
package com.torbetia.mp3music.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.music.SongRepository;
import app.util.AppUtils;

import com.dueeeke.videoplayer.player.VideoView;
import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.R;

import task.Task;
import task.TaskExecutor;

/**
 * Plays the video of a song. While it is open the music is paused and the player starts no song.
 */
public class MusicMVActivity extends AppCompatActivity {

    /**
     * A static flag, visible across the app, that is true from this screen's onCreate until its
     * onDestroy.
     */
    public static boolean mvPlaying;

    public VideoView videoView;
    public Task<String> urlTask;

    public static void start(Activity activity, SongInfo song) {
        activity.startActivity(new Intent(activity, MusicMVActivity.class)
                .putExtra("id", song.o())
                .putExtra("title", song.p()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_mv);
        mvPlaying = true;
        if (c.q.a.c_2.b().g()) {
            c.q.a.c_2.b().j();
        }
        ((TextView) findViewById(R.id.tv_mv_title)).setText(getIntent().getStringExtra("title"));
        videoView = new VideoView(this);
        ((ViewGroup) findViewById(R.id.mv_container)).addView(videoView);
        final String id = getIntent().getStringExtra("id");
        urlTask = new Task<String>() {
            @Override
            public String call() {
                return SongRepository.fetchCachedUrl(id);
            }

            @Override
            public void onResult(String url) {
                // A null or empty url means there is nothing to play, so the screen closes instead
                // of showing an idle player.
                if (TextUtils.isEmpty(url)) {
                    AppUtils.showToast(R.string.failed_to_play_music_try_switching_server);
                    finish();
                    return;
                }
                videoView.setUrl(url);
                videoView.start();
            }
        };
        TaskExecutor.execute(urlTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused whenever the screen leaves the foreground; nothing in this class
        // resumes it on return.
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskExecutor.cancel(urlTask);
        videoView.release();
        mvPlaying = false;
    }
}
