// Stand-in for the StarrySky player library's playback factories: d_2 makes the MediaPlayer the control
// plays through, e.a() gives the default one.
package c.q.a.k;

import android.content.Context;
import android.media.MediaPlayer;

public class e_2 {
    public interface d_2 {
        MediaPlayer a(Context context);
    }

    public static class e implements d_2 {
        public static d_2 a() {
            return new e();
        }

        @Override
        public MediaPlayer a(Context context) {
            return new MediaPlayer();
        }
    }
}
