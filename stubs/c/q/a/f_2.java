// Stand-in for the StarrySky player library's configuration: hooks the app overrides to fill the options,
// choose the MediaPlayer factory and register interceptors and the image loader.
package c.q.a;

import android.content.Context;

import java.io.File;

public class f_2 {
    public void a(Context context, e_2 options) {
        options.f = new File(context.getCacheDir(), "music_cache").getPath();
    }

    public c.q.a.k.e_2.d_2 a() {
        return c.q.a.k.e_2.e.a();
    }

    public void a(Context context, c.q.a.n.d_2 registry) {
        registry.b.b = context;
    }
}
