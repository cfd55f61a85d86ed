// Stand-in for the StarrySky player library's interceptor chain: b runs the interceptors in order; a() goes
// on now, b() goes on from the main thread (after an asynchronous step); after the last one d runs.
package c.q.a.i;

import android.os.Handler;
import android.os.Looper;

import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    public static class b implements c_2.a_2 {
        public List<c_2> a;
        public SongInfo b;
        public Runnable d;
        public int e;

        public b(List<c_2> interceptors, SongInfo song, Runnable done) {
            a = new ArrayList<>(interceptors);
            b = song;
            d = done;
        }

        @Override
        public void a() {
            if (e < a.size()) {
                a.get(e++).a(b, this);
            } else {
                d.run();
            }
        }

        @Override
        public void b() {
            b_2.a.post(this::a);
        }
    }
}
