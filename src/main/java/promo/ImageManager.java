/*
 * Keeps one lazily created instance, built under the class lock, that holds the ad host.
 */
package promo;

import android.content.Context;

public class ImageManager {
    public static Context context;
    public static ImageManager instance;

    public AdHost adHost;

    public static synchronized ImageManager getInstance() {
        if (instance == null) {
            instance = new ImageManager();
        }
        return instance;
    }
}
