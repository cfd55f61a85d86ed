// Stand-in for the StarrySky player library's log switch: a enables the player's Log output.
package c.q.a.o;

import android.util.Log;

public class b_2 {
    public static boolean a;

    public static void a(String message) {
        if (a) {
            Log.d("StarrySky", message);
        }
    }
}
