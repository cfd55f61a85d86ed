/*
 * Immutable player event that pairs a loading flag with the SongInfo it concerns, both fixed at
 * construction.
 */
package app.event;

import com.lzx.starrysky.provider.SongInfo;

public class PlayerStateEvent {
    public final boolean loading;
    public final SongInfo song;

    public PlayerStateEvent(boolean loading, SongInfo song) {
        this.loading = loading;
        this.song = song;
    }
}
