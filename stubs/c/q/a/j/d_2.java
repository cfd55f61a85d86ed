// Stand-in for the StarrySky player library's image loader: loads url and answers through the callback.
package c.q.a.j;

import android.content.Context;

public interface d_2 {
    void a(Context context, String url, c_2 callback);
}
