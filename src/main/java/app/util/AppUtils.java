/*
 * Static UI, display, permission and formatting helpers over shared static state. Methods that
 * read appContext need it to be set first. Background work can go to executor, a pool of four
 * daemon threads.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.ExtraKeyResolver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzx.starrysky.provider.SongInfo;
import com.zhpan.bannerview.adrecom.AdUsReco;
import common.util.DisplayUtils;
import okhttp3.OkHttpClient;
import task.TaskExecutor;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUtils {
    public static Context appContext;
    public static OkHttpClient httpClient;
    /**
     * Daemon threads don't keep the JVM alive at exit, and the pool never grows past four threads;
     * extra tasks wait in its unbounded queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "app");
        thread.setDaemon(true);
        return thread;
    });
    public static int httpRequestMode = 0;
    public static String DEFAULT_URL = ExtraKeyResolver.resolve("");
    public static String coverBaseUrl = ExtraKeyResolver.resolve("");

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads one string from the application's manifest meta-data; a missing bundle, a
            // missing key or an unknown package each give "".
            String channel = info.metaData == null ? null : info.metaData.getString(ExtraKeyResolver.resolve(""));
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void showAd(AdUsReco reco) {
        // The deep link is used when present, else the plain link; NetUtils.openLink then starts a
        // view intent from the app context.
        NetUtils.openLink(TextUtils.isEmpty(reco.deepLink) ? reco.link : reco.deepLink);
    }

    public static void showToast(final int res) {
        Runnable show = () -> Toast.makeText(appContext, res, Toast.LENGTH_SHORT).show();
        // A toast needs a thread with a looper, so when called off the main thread it is posted to
        // TaskExecutor's handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            TaskExecutor.getHandler().post(show);
        }
    }

    public static void showSongMenu(final Activity activity, View anchor, final SongInfo song) {
        if (song == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(activity, anchor);
        menu.getMenu().add(0, 1, 0, "Share");
        menu.getMenu().add(0, 2, 1, android.R.string.copy);
        // Item 1 shares the text of song.p() as plain text through a chooser; any other item, here
        // only item 2, copies that same text to the clipboard.
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, song.p());
                activity.startActivity(Intent.createChooser(intent, null));
            } else {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, song.p()));
            }
            return true;
        });
        menu.show();
    }

    public static String formatTime(long ms) {
        // Minutes don't wrap at the hour: 125000 ms gives "02:05" and 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    public static String buildCoverUrl(String key) {
        // Plain concatenation with no separator added, so any slash must already be in
        // coverBaseUrl or in key.
        return coverBaseUrl + key;
    }

    public static void loadCover(String url, final int placeholderRes, final CoverLoadCallback callback) {
        // Loading with the application context ties the request to the application's lifecycle
        // rather than a screen's.
        Glide.with(appContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                Drawable placeholder = appContext.getDrawable(placeholderRes);
                // Drawables with no intrinsic size report -1, so each side is held to at least one
                // pixel.
                callback.onPlaceholder(DisplayUtils.drawableToBitmap(Math.max(1, placeholder.getIntrinsicWidth()),
                        Math.max(1, placeholder.getIntrinsicHeight()), placeholder));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static boolean hasPermission(String permission, String op) {
        // Both checks must pass: the runtime permission first, then the app-op, which must be
        // MODE_ALLOWED; an empty op checks only the permission.
        if (appContext.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (TextUtils.isEmpty(op)) {
            return true;
        }
        AppOpsManager ops = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
        return ops.checkOpNoThrow(op, Process.myUid(), appContext.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token lets this hide the keyboard whichever view has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void markFirstRun() {
        // Each call overwrites the stored time with the current epoch millis.
        PrefsHelper.from(appContext).preferences.edit()
                .putLong(ExtraKeyResolver.resolve(""), System.currentTimeMillis()).apply();
    }

    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimen by name and gives 0 when the platform
        // has none.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.toPixels(appContext, dp);
    }

    public static String getUrl(String url) {
        // Appends the package name as is; for example, a url ending "?pkg=" gets the app's package
        // right after it.
        return url + appContext.getPackageName();
    }
}
