// Stand-in for the StarrySky player library's progress timer: b() runs d on the main thread about every
// second until c().
package c.q.a.o;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class c_2 {
    public Handler a = new Handler(Looper.getMainLooper());
    public ScheduledExecutorService b = Executors.newSingleThreadScheduledExecutor();
    public Runnable d;
    public ScheduledFuture<?> e;

    public void b() {
        c();
        e = b.scheduleAtFixedRate(() -> a.post(d), 0, 1000, TimeUnit.MILLISECONDS);
    }

    public void c() {
        if (e != null) {
            e.cancel(false);
            e = null;
        }
    }
}
