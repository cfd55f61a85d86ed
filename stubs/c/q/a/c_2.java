// Stand-in for the StarrySky player library's entry point: o (initialised), p (context) and q (configuration)
// are set by the app; a() builds the player from them (again when p changes), b() is its control.
package c.q.a;

import android.content.Context;

public class c_2 {
    public static boolean o;
    public static Context p;
    public static f_2 q;
    public static c_2 r;
    public Context s;
    public c.q.a.h.c_2 d_4;

    public static c_2 a() {
        if (r == null || r.s != p) {
            if (r != null) {
                r.d_4.release();
            }
            f_2 config = q != null ? q : new f_2();
            e_2 options = new e_2();
            config.a(p, options);
            options.a = new c.q.a.l.b.a_2(options.e, options.f);
            c.q.a.n.d_2 registry = new c.q.a.n.d_2();
            config.a(p, registry);
            c_2 player = new c_2();
            player.s = p;
            player.d_4 = new c.q.a.h.c_2(p, options, registry, config.a());
            r = player;
        }
        return r;
    }

    public static c.q.a.h.c_2 b() {
        return a().d_4;
    }
}
