/*
 * Shows the launch screen and routes to MainActivity. On a first start it shows a welcome layout
 * with a start button and a tappable protocol phrase. On later starts it shows a plain splash and
 * forwards after one second. Before either path it configures ad placement IDs and asks for
 * storage permission on API 23 and above. Afterwards it pushes the content frame below the status
 * bar.
 */
package com.torbetia.mp3music.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import core.ads.manager.AdsManager;
import app.music.AppSettings;
import core.music.app.settings.storage.PermissionUtils;
import core.music.app.ui.callbacks.ProtocolClickSpan;
import app.util.AppUtils;
import app.util.PrefsHelper;
import task.TaskExecutor;

import com.torbetia.mp3music.MusicApp;
import com.wang.avi.R;

/**
 * Splash界面
 */

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //try给出逃生口，实在无法就跳转主页
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(0, 2130772007);
            finish();
            return;
        }

        // Ad setup failures are only logged, so the splash flow continues without ads.
        try {
            AdsManager.setBannerId("YOUR_PLACEMENT_ID_1");
            AdsManager.init(getApplicationContext(),"YOUR_PLACEMENT_ID_2");
            AdsManager.setInterstitialId("YOUR_PLACEMENT_ID_3");
            AdsManager.setNativeId("YOUR_PLACEMENT_ID_4");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        //校验读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasStoragePermission(MusicApp.instance)) {
                //没有读写权限则弹框向用户申请
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The flow below does not wait for the user's answer to request code 101; both
                // branches go on at once.
                ActivityCompat.requestPermissions(SplashActivity.this, perms, 101);
            }
        }

        if (AppSettings.isFirstStart()) {
            // The token key defaults to true and is flipped to false here, so markFirstRun runs
            // once even if the welcome screen is shown on several launches.
            if (PrefsHelper.get(MusicApp.instance).getBoolean(AppSettings.tokenKey, true)) {
                PrefsHelper.get(MusicApp.instance).putBoolean(AppSettings.tokenKey, Boolean.valueOf(false));
                AppUtils.markFirstRun();
            }
            setContentView(2131493078);
            findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 2130772007);
                    finish();
                    // The first-start flag is cleared only from this button. Leaving the welcome
                    // screen any other way shows it again on the next launch.
                    AppSettings.setFirstStart(false);
                }
            });
            try {
                String announce = String.format(getString(2131755410), MusicApp.instance.getString(R.string.app_name));
                TextView tv = findViewById(R.id.user_protocol);
                String protocol = getString(2131755408);
                SpannableStringBuilder spannableStr = new SpannableStringBuilder(announce);
                // Locates the protocol phrase inside the formatted announcement. If it is absent,
                // indexOf returns -1, setSpan throws, and the catch leaves the TextView without
                // the styled text.
                int startIndex = announce.indexOf(protocol);
                ClickableSpan clickSpan = new ProtocolClickSpan(this);
                spannableStr.setSpan(clickSpan, startIndex, startIndex + protocol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setHighlightColor(Color.TRANSPARENT);
                tv.setText(spannableStr);
                // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent
                // highlight hides the press color over the span.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Throwable e) {
                e.getMessage();
            }
        } else {
            setContentView(2131493079);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Guards against the user leaving during the one-second delay; without it
                    // MainActivity would open after the splash had already closed.
                    if (isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 2130772007);
                    finish();
                }
            };
            TaskExecutor.getInstance().mainHandler.postDelayed(runnable,1000);
        }

        FrameLayout rootLayout = findViewById(R.id.content);
        try {
            int statusHeight = AppUtils.getStatusBarHeight(SplashActivity.this);
            if (statusHeight > 0) {
                // Copies the existing layout params and adds a top margin equal to the status bar
                // height. If the height is not positive, the layout is left untouched.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rootLayout.getLayoutParams());
                params.setMargins(0, statusHeight, 0, 0);
                rootLayout.setLayoutParams(params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        overridePendingTransition(0, 2130772008);
        super.finish();
    }
}
