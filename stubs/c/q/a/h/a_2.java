// Stand-in for the StarrySky player library's playback listener.
package c.q.a.h;

import com.lzx.starrysky.provider.SongInfo;

public interface a_2 {
    // started playing
    void c();

    // switched to another song
    void b(SongInfo song);

    // paused
    void b();

    // stopped
    void e();

    // buffering
    void d();

    // song completed
    void a(SongInfo song);

    void a(int code, String message);

    // idle
    void a();
}
