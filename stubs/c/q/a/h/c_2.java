// Stand-in for the StarrySky player library's control: a playlist played through android.media.MediaPlayer.
// State f(): 0 idle, 1 buffering, 2 playing, 3 paused, 4 stopped or failed. Repeat b(int): 0 all, 1 one;
// shuffle c(int): 1 = next/previous pick another song at random. h() has next: shuffle ? more than one song :
// not at the last one; i() has previous: shuffle ? more than one song : not at the first one. l() next and
// the session's previous wrap around the list; a song that completes plays again (repeat one) or goes next.
// Before each play the registered interceptors run in order; then the song's url (or its cached copy) plays.
package c.q.a.h;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;

import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class c_2 {
    public c.q.a.g.c_2 a;
    public c.q.a.e_2 d;
    public c.q.a.n.d_2 registry;
    public Context context;
    public MediaPlayer player;
    public boolean prepared, pitch;
    public int state, repeatMode, shuffleMode;
    public float speed = 1f;
    public SongInfo current;
    public Bitmap cover;
    public final List<SongInfo> songs = new ArrayList<>();
    public final List<a_2> listeners = new CopyOnWriteArrayList<>();
    public final Random random = new Random();

    public c_2(Context context, c.q.a.e_2 options, c.q.a.n.d_2 registry, c.q.a.k.e_2.d_2 factory) {
        this.context = context;
        d = options;
        this.registry = registry;
        // StarrySky's own default playback is built on ExoPlayer, not on the
        // android.media.MediaPlayer this factory supplies.
        player = factory.a(context);
        player.setOnPreparedListener(mp -> started());
        player.setOnCompletionListener(mp -> completed());
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            failed(what, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        a = new c.q.a.g.c_2(context, this);
    }

    public void a(SongInfo song) {
        if (!songs.contains(song)) {
            songs.add(song);
        }
        play(song);
    }

    public void a(List<SongInfo> list, int index) {
        List<SongInfo> copy = new ArrayList<>(list);
        songs.clear();
        songs.addAll(copy);
        play(songs.get(index));
    }

    public void a(int index) {
        play(songs.get(index));
    }

    public List<SongInfo> d() {
        return songs;
    }

    public SongInfo c() {
        return current;
    }

    public int f() {
        return state;
    }

    public boolean g() {
        return state == 2;
    }

    public void j() {
        if (state == 2) {
            player.pause();
            setState(3);
            for (a_2 l : listeners) l.b();
        }
    }

    public void k() {
        if (state == 3) {
            player.start();
            setState(2);
            for (a_2 l : listeners) l.c();
        } else if ((state == 0 || state == 4) && current != null) {
            play(current);
        }
    }

    public void stop() {
        if (prepared) {
            player.reset();
            prepared = false;
        }
        setState(4);
        for (a_2 l : listeners) l.e();
    }

    public void l() {
        play(songs.get(step(1)));
    }

    public void previous() {
        play(songs.get(step(-1)));
    }

    public int step(int direction) {
        int index = songs.indexOf(current);
        if (shuffleMode == 1 && songs.size() > 1) {
            int next;
            do {
                next = random.nextInt(songs.size());
            } while (next == index);
            return next;
        }
        return Math.floorMod(index + direction, songs.size());
    }

    public boolean h() {
        return shuffleMode == 1 ? songs.size() > 1 : songs.indexOf(current) < songs.size() - 1;
    }

    public boolean i() {
        return shuffleMode == 1 ? songs.size() > 1 : songs.indexOf(current) > 0;
    }

    public void a(long position) {
        if (prepared) {
            player.seekTo((int) position);
            setState(state);
        }
    }

    public long e() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public long a() {
        return prepared ? player.getDuration() : 0;
    }

    public void b(int mode) {
        repeatMode = mode;
    }

    public void c(int mode) {
        shuffleMode = mode;
    }

    // speed for the playback; withPitch raises the pitch with it
    public void a(boolean withPitch, float speed) {
        pitch = withPitch;
        this.speed = speed;
        if (state == 2 && Build.VERSION.SDK_INT >= 23) {
            try {
                PlaybackParams params = new PlaybackParams().setSpeed(speed);
                player.setPlaybackParams(withPitch ? params.setPitch(speed) : params);
            } catch (Throwable e) {
                c.q.a.o.b_2.a("speed: " + e);
            }
        }
    }

    public void a(a_2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(a_2 listener) {
        listeners.remove(listener);
    }

    public void play(final SongInfo song) {
        if (!song.equals(current)) {
            current = song;
            for (a_2 l : listeners) l.b(song);
        }
        current = song;
        new c.q.a.i.b_2.b(registry.a.a, song, () -> {
            if (song == current) {
                prepare(song);
            }
        }).a();
    }

    public void prepare(SongInfo song) {
        player.reset();
        prepared = false;
        cover = null;
        setState(1);
        for (a_2 l : listeners) l.d();
        String url = song.q();
        if (TextUtils.isEmpty(url)) {
            failed(-1, "no url for " + song.o());
            return;
        }
        c.q.a.l.b.a_2 cache = d.a;
        try {
            player.setDataSource(cache.a(cache.a(), url) ? cache.b(cache.a(), url).getPath() : url);
            player.prepareAsync();
        } catch (Exception e) {
            failed(-1, e.toString());
        }
    }

    public void started() {
        final SongInfo song = current;
        prepared = true;
        song.duration = player.getDuration();
        player.start();
        setState(2);
        a(pitch, speed);
        c.q.a.o.b_2.a("playing " + song.q());
        if (d.d) {
            a.a(song, null);
            if (registry.b.a != null && !TextUtils.isEmpty(song.n())) {
                registry.b.a.a(registry.b.b, song.n(), new c.q.a.j.c_2() {
                    @Override
                    public void a(Bitmap bitmap) {
                        if (song == current) {
                            cover = bitmap;
                            a.a(song, bitmap);
                        }
                    }

                    @Override
                    public void a(Drawable errorDrawable) {
                        if (errorDrawable instanceof BitmapDrawable) {
                            a(((BitmapDrawable) errorDrawable).getBitmap());
                        }
                    }
                });
            }
        }
        if (d.a.enabled) {
            final String url = song.q();
            new Thread(() -> d.a.a(url)).start();
        }
        for (a_2 l : listeners) l.c();
    }

    public void completed() {
        SongInfo song = current;
        setState(4);
        for (a_2 l : listeners) l.a(song);
        if (repeatMode == 1) {
            play(song);
        } else {
            l();
        }
    }

    public void failed(int code, String message) {
        setState(4);
        c.q.a.o.b_2.a(message);
        for (a_2 l : listeners) l.a(code, message);
    }

    public void setState(int newState) {
        state = newState;
        a.a(new int[]{0, 6, 3, 2, 1}[newState], e());
    }

    public void release() {
        player.release();
        a.a.release();
        prepared = false;
        state = 0;
        for (a_2 l : listeners) l.a();
        listeners.clear();
    }
}
