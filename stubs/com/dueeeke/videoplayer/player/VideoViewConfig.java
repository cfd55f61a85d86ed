// Stand-in for DKVideoPlayer's global configuration: the player factory VideoViews use.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    public PlayerFactory mPlayerFactory;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public PlayerFactory playerFactory;

        public Builder setPlayerFactory(PlayerFactory factory) {
            playerFactory = factory;
            return this;
        }

        /**
         * An unset factory stays null in this stub, unlike the library, which falls back to its
         * MediaPlayer factory.
         */
        public VideoViewConfig build() {
            VideoViewConfig config = new VideoViewConfig();
            config.mPlayerFactory = playerFactory;
            return config;
        }
    }
}
