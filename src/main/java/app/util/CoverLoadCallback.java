/*
 * Receives either the loaded cover or, after a failed load, a placeholder.
 */
package app.util;

import android.graphics.Bitmap;

public interface CoverLoadCallback {

    void onLoaded(Bitmap cover);

    void onPlaceholder(Bitmap placeholder);
}
