/*
 * Runs a flashlight-style screen. An image is sized from the free screen height, and a vertical
 * seek bar, its container and a background view are sized as fixed fractions of that image. A
 * self-rescheduling Runnable on the activity's Handler swaps the image between two drawables,
 * starting one second after creation and then every 800 ms. It keeps going until onStop sees the
 * activity finishing or changing configuration. The stopped flag and the handler are shared
 * between that Runnable and onStop.
 */
package com.torbetia.mp3music.ui.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.ExtraKeyResolver;
import core.music.app.ui.base.BaseActivity;
import app.util.AppUtils;
import app.util.NetUtils;

import com.facebook.appevents.m;
import com.torbetia.mp3music.MusicApp;
import com.torbetia.mp3music.ui.widget.VerticalSeekBar;

import java.lang.reflect.Field;

public class MusicFlashActivity extends BaseActivity {
    public ImageView flashImage;
    /**
     * Tells which of the two images is shown, so blinkTask knows which one to switch to.
     */
    public boolean lightOn = false;
    public Handler handler = new Handler();
    /**
     * Set once in onStop and never reset, so a blinkTask run already in progress does not post
     * itself again.
     */
    public boolean stopped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492950);
        m.b(MusicApp.instance).a(
                ExtraKeyResolver.resolve(""), new Bundle());
        Toolbar toolbar = findViewById(2131297002);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        flashImage = findViewById(2131296623);
        LayoutParams params = (FrameLayout.LayoutParams) flashImage.getLayoutParams();
        // Height is the screen height minus the status bar, 70 dp and a dimension resource. Width
        // is 0.562 of that height; for example, a height of 1600 px gives a width of 899 px.
        params.height = AppUtils.getScreenHeight() - AppUtils.getStatusBarHeight(this)
                - AppUtils.dpToPx(70.0F) - getResources().getDimensionPixelSize(2131165615);
        params.width = (int) (params.height * 0.562);

        VerticalSeekBar seekBar = findViewById(2131296872);
        // Builds a 30 dp by 16 dp thumb. A null result keeps the seek bar's default thumb.
        BitmapDrawable drawable = createScaledDrawable(this, 2131231182,
                AppUtils.dpToPx(30.0F), AppUtils.dpToPx(16.0F));
        if (drawable != null) {
            seekBar.setThumb(drawable);
        }
        FrameLayout.LayoutParams seekContainerParam = (LayoutParams) findViewById(2131296943)
                .getLayoutParams();
        // All values are fractions of the image size. With a height of 1600 and a width of 899,
        // the bottom margin is 208, the seek bar height is 441, and the minimum and maximum
        // thickness are 50.
        seekContainerParam.bottomMargin = (int) (0.13f * params.height);
        LayoutParams seekParam = (LayoutParams) seekBar.getLayoutParams();
        seekParam.height = (int) (0.276f * params.height);
        seekBar.setMinimumHeight((int) (0.056f * params.width));
        int maxHeight = (int) (0.056f * params.width);
        try {
            // Writes the private mMaxHeight field two superclasses above VerticalSeekBar, so the
            // maximum thickness matches the minimum set above. A failure is only logged.
            Field field = seekBar.getClass().getSuperclass().getSuperclass().getDeclaredField("mMaxHeight");
            field.setAccessible(true);
            field.set(seekBar, maxHeight);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LayoutParams bgParam = (LayoutParams) findViewById(2131296819).getLayoutParams();
        bgParam.height = (int) (0.222f * params.height);
        bgParam.width = (int) (0.034f * params.width);
        bgParam.rightMargin = (int) (0.051f * params.width);
        bgParam.setMarginEnd(bgParam.rightMargin);
        // The first toggle happens one second after creation; blinkTask schedules every later one
        // itself.
        handler.postDelayed(blinkTask, 1000);
        findViewById(2131296647).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetUtils.openLink(AppUtils.getUrl(AppUtils.DEFAULT_URL));
            }
        });
    }

    /**
     * 启动Flash Activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MusicFlashActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130772016, 0);
    }

    public Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            if (!lightOn) {
                flashImage.setImageResource(2131230972);
                lightOn = true;
            } else {
                flashImage.setImageResource(2131230967);
                lightOn = false;
            }
            if (!stopped) {
                // Re-posts itself every 800 ms, so a full on-off cycle takes 1.6 s.
                handler.postDelayed(this, 800);
            }
        }
    };

    /**
     * Decodes the resource, scales it to the requested pixel size and wraps it in a drawable. If
     * the bitmap has no density, the drawable takes the display's density. Any failure, such as a
     * resource that cannot be decoded, returns null.
     */
    public BitmapDrawable createScaledDrawable(Activity activity, int resId, int reqWidth, int reqHeight) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);

            Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
            BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), scaleBitmap);

            if (drawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                drawable.setTargetDensity(activity.getResources().getDisplayMetrics());
            }
            return drawable;
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 2130772017);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only when the activity is finishing or recreating. A screen that is merely in the
        // background keeps blinking. removeCallbacksAndMessages(null) clears everything queued on
        // this handler.
        if (isFinishing() || isChangingConfigurations()) {
            stopped = true;
            handler.removeCallbacks(blinkTask);
            handler.removeCallbacksAndMessages(null);
        }
    }
}
