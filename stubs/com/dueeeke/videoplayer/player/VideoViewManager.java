// Stand-in for DKVideoPlayer's manager: holds the configuration set at start.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    public static VideoViewConfig config;

    public static void setConfig(VideoViewConfig videoViewConfig) {
        config = videoViewConfig;
    }
}
