// Stand-in for DKVideoPlayer's VideoView: a FrameLayout that plays the url's sound through the configured
// factory's MediaPlayer (no picture is rendered).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public String url;
    public MediaPlayer player;
    public boolean prepared, playing;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void start() {
        if (player != null) {
            if (prepared) {
                player.start();
                playing = true;
            }
            return;
        }
        VideoViewConfig config = VideoViewManager.config;
        player = config != null && config.mPlayerFactory != null ? config.mPlayerFactory.createPlayer() : new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            playing = true;
        });
        player.setOnCompletionListener(mp -> playing = false);
        // An error here only clears playing and is reported nowhere; DKVideoPlayer's VideoView
        // moves to its error play state and notifies its listeners.
        player.setOnErrorListener((mp, what, extra) -> {
            playing = false;
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            playing = false;
        }
    }

    public void pause() {
        if (playing) {
            player.pause();
            playing = false;
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
