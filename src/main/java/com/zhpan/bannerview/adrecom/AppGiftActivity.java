/*
 * Shows a recommended app as a Lottie animation in a dimmed overlay, launched through start with
 * the recommendation as a parcelable extra. Tapping the animation opens the recommendation's deep
 * link in a new task, or its plain link when the deep link is empty or cannot be started. The
 * close control, or a touch on the root area outside the animation's bounds, finishes the activity
 * with a custom exit transition.
 */
package com.zhpan.bannerview.adrecom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ExtraKeyResolver;
import com.support.core.device.utils.DeviceUtils;
import ads.recommend.AdRouter;

import com.airbnb.lottie.LottieAnimationView;

public class AppGiftActivity extends Activity {

    public AdUsReco reco;
    public LottieAnimationView animationView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.dimAmount = 0.6f;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            setContentView(2131492905);
            // May be null if the extra is absent; the click handler checks this and then does
            // nothing.
            reco = getIntent().getParcelableExtra(ExtraKeyResolver.resolve(""));
            findViewById(2131296449).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            animationView = findViewById(2131296375);
            // Divides first: on a 1080-pixel-wide screen, 1080 / 5 = 216 and 216 * 3 = 648, so the
            // view is a square three-fifths of the screen width.
            animationView.getLayoutParams().width = DeviceUtils.getScreenWidth(getApplicationContext()) /5 *3;
            animationView.getLayoutParams().height = DeviceUtils.getScreenWidth(getApplicationContext()) /5 *3;
            animationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reco != null) {
                        if (!TextUtils.isEmpty(reco.deepLink)) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(ExtraKeyResolver.resolve(""));
                                intent.setData(Uri.parse(reco.deepLink));
                                // NEW_TASK lets the launch work when AdRouter.context is not an
                                // activity context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AdRouter.context.startActivity(intent);
                                return;
                            } catch (Throwable e) {
                                // No app takes the deep link: the link below opens instead.
                            }
                        }
                        // Reached when the deep link is empty or starting it threw.
                        DeviceUtils.openLink(reco.link);
                    }
                }
            });
            final Rect hitRect = new Rect();
            findViewById(2131296356).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Cleared on every event so that a null animation view leaves an empty rect.
                    // An empty rect contains no point, so any touch then closes the screen.
                    hitRect.setEmpty();
                    if (animationView != null) {
                        animationView.getHitRect(hitRect);
                    }
                    // The hit rect is in the animation view's parent coordinates, while the event
                    // is in the touched view's coordinates. The check matches what is on screen
                    // when the touched view is that parent.
                    if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
                        finish();
                        // True marks the touch as handled; false leaves touches inside the
                        // animation to other handlers.
                        return true;
                    }
                    return false;
                }
            });
        } catch (Throwable e) {
            // Any setup failure closes the screen rather than leaving it partly built.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation before the reference is dropped.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        animationView = null;
    }

    public static void start(Activity activity, AdUsReco reco) {
        // A null recommendation launches nothing.
        if (reco == null) {
            return;
        }
        try {
            Intent intent = new Intent(activity, AppGiftActivity.class);
            intent.putExtra(ExtraKeyResolver.resolve(""), reco);
            activity.startActivity(intent);
            // The enter transition here pairs with the exit transition set in finish.
            activity.overridePendingTransition(2130772007, 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Overriding finish gives every close path the same exit transition, including the close
        // control, an outside touch and a failed setup.
        overridePendingTransition(0, 2130772008);
        super.finish();
    }
}
