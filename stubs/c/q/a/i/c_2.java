// Stand-in for the StarrySky player library's interceptor: a(song, callback) runs before the song plays and
// lets it go on through the callback.
package c.q.a.i;

import com.lzx.starrysky.provider.SongInfo;

public interface c_2 {
    void a(SongInfo song, a_2 callback);

    interface a_2 {
        void a();

        void b();
    }
}
