package app.music.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public class ImageLoader {

    // shows the bitmap as the background: shrunk and stretched back over the view, which blurs it
    public static void load(Context context, Bitmap bitmap, ImageView view) {
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16),
                Math.max(1, bitmap.getHeight() / 16), true);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageDrawable(new BitmapDrawable(context.getResources(), small));
    }
}
