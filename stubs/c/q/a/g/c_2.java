// Stand-in for the StarrySky player library's media session connection: a MediaSessionCompat that shows the
// song and state, and whose callback drives the control; h are its transport controls, connected in process
// (IMediaSession posting to the callback on the main thread) since no system media service is at hand.
package c.q.a.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.IMediaSession;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.lzx.starrysky.provider.SongInfo;

import java.lang.reflect.Constructor;

public class c_2 {
    public MediaSessionCompat a;
    public MediaSessionCompat.Callback b;
    public MediaControllerCompat.TransportControls h;

    public c_2(Context context, final c.q.a.h.c_2 control) {
        a = new MediaSessionCompat(context, "StarrySky");
        b = new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                control.k();
            }

            @Override
            public void onPause() {
                control.j();
            }

            @Override
            public void onStop() {
                control.stop();
            }

            @Override
            public void onSkipToNext() {
                control.l();
            }

            @Override
            public void onSkipToPrevious() {
                control.previous();
            }

            @Override
            public void onSeekTo(long position) {
                control.a(position);
            }
        };
        a.setCallback(b);
        a.setActive(true);
        final Handler handler = new Handler(Looper.getMainLooper());
        // Only play, pause, stop, next, previous and seekTo are forwarded. Any other transport
        // call reaches the empty bodies of IMediaSession.Default and does nothing, whereas through
        // a real media session it would reach the matching callback method.
        IMediaSession binder = new IMediaSession.Default() {
            @Override
            public void play() {
                handler.post(b::onPlay);
            }

            @Override
            public void pause() {
                handler.post(b::onPause);
            }

            @Override
            public void stop() {
                handler.post(b::onStop);
            }

            @Override
            public void next() {
                handler.post(b::onSkipToNext);
            }

            @Override
            public void previous() {
                handler.post(b::onSkipToPrevious);
            }

            @Override
            public void seekTo(long position) {
                handler.post(() -> b.onSeekTo(position));
            }
        };
        try {
            Constructor<?> controls = Class.forName(MediaControllerCompat.class.getName() + "$TransportControlsBase")
                    .getConstructor(IMediaSession.class);
            controls.setAccessible(true);
            h = (MediaControllerCompat.TransportControls) controls.newInstance(binder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void a(int state, long position) {
        a.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, position, 1f).build());
    }

    public void a(SongInfo song, Bitmap cover) {
        a.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.o())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.p())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.h())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.t())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, cover).build());
    }
}
