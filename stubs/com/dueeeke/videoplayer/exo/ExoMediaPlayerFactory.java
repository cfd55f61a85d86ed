// Stand-in for DKVideoPlayer's ExoPlayer factory: here an android.media.MediaPlayer factory.
package com.dueeeke.videoplayer.exo;

import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
