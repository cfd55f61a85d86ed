// Stand-in for the StarrySky player library's image callback: a(Bitmap) loaded, a(Drawable) failed.
package c.q.a.j;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface c_2 {
    void a(Bitmap bitmap);

    void a(Drawable errorDrawable);
}
