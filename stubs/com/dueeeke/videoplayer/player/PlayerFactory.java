// Stand-in for DKVideoPlayer's player factory: makes the MediaPlayer a VideoView plays through.
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;

public abstract class PlayerFactory {
    public abstract MediaPlayer createPlayer();
}
