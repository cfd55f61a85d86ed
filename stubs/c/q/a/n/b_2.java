// Stand-in for the StarrySky player library's image-loader registry: a(loader) registers the loader that
// fetches the current song's cover; b is the context it loads with.
package c.q.a.n;

import android.content.Context;

public class b_2 {
    public c.q.a.j.d_2 a;
    public Context b;

    public void a(c.q.a.j.d_2 loader) {
        a = loader;
    }
}
