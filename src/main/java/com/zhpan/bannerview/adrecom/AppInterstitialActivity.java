/*
 * Shows the recommendation from AdRouter.getReco as a dimmed interstitial with an icon, title and
 * description. start launches it in a new task from any context and does nothing when there is no
 * recommendation. Tapping the action control or the content area passes the recommendation to
 * AdRouter.handler. The close control, or a touch outside the content area, finishes the activity.
 */
package com.zhpan.bannerview.adrecom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.ExtraKeyResolver;
import ads.recommend.AdRouter;

public class AppInterstitialActivity extends Activity {
    public AdUsReco reco;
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
            setContentView(2131492899);
            findViewById(2131296603).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Not null-checked: if the extra is missing, the next lines throw and the catch block
            // finishes the activity.
            reco = getIntent().getParcelableExtra(ExtraKeyResolver.resolve(""));
            ImageView imageView = findViewById(2131296826);
            // Glide loads the icon through AdRouter.context and shows the placeholder until it
            // arrives.
            Glide.with(AdRouter.context).load(reco.iconUrl)
                    .placeholder(2131230980)
                    .into(imageView);
            ((TextView)findViewById(2131296601)).setText(reco.title);
            ((TextView)findViewById(2131296825)).setText(reco.description);
            // This control and the whole content area hand the recommendation to the same handler.
            findViewById(2131296828).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdRouter.handler.handle(reco);
                }
            });
            // Read by the anonymous touch listener below, so it must stay effectively final.
            View contentView = findViewById(2131296498);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdRouter.handler.handle(reco);
                }
            });
            final Rect hitRect = new Rect();
            findViewById(2131296354).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The rect is reused across touch events; it is cleared and then refilled with
                    // the content view's bounds in its parent's coordinates.
                    hitRect.setEmpty();
                    contentView.getHitRect(hitRect);
                    // A touch outside the content bounds closes the screen, and returning true
                    // marks it handled.
                    if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // don't allow user to use back key to exit
    }

    public static void start(Context context) {
        try {
            AdUsReco reco = AdRouter.getReco();
            if (reco != null) {
                Intent intent = new Intent(context, AppInterstitialActivity.class);
                // Needed because the given context may not be an activity. Failures here,
                // including in getReco, are only printed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(ExtraKeyResolver.resolve(""), reco);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
