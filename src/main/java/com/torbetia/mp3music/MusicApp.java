/*
 * Sets up the music app's process and serves as its ad host. On creation it builds the shared HTTP
 * client, crash reporting, settings, the playback library with an interceptor and an image loader,
 * ad SDKs, rating callbacks, the video player factory and a fixed list of API entries, and stores
 * most of these in static fields of other classes. Playback requests pass through SongPlayHandler,
 * which lets a song continue at once or only after a background MV check. Player events reach
 * playbackListener, which writes played songs to a content provider and posts PlayerStateEvent
 * sticky events on EventBus. As an AdHost, loadAd requests a native ad with the placement id
 * stored in onCreate and hands a fallback view to the listener given through setListener, and
 * release clears both. Memory callbacks are passed to Glide so its image caches shrink when the
 * system asks.
 */
package com.torbetia.mp3music;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import base.BaseApplication;
import stats.StatsHelper;

import promo.AdHost;
import promo.ImageConfig;
import promo.ImageManager;
import promo.Initializer;
import app.ExtraKeyResolver;
import app.event.PlayerStateEvent;
import app.event.RefreshEvent;
import app.util.ActivityLifecycleWatcher;
import app.util.AppContextHolder;
import app.util.AppUtils;
import app.util.MvHelper;
import task.Task;
import task.TaskExecutor;
import ads.AdFallbackProvider;
import ads.AdInitListener;
import ads.AdSdk;
import ads.NativeAdLoader;
import ads.VungleLoadCallback;
import ads.recommend.AdActionHandler;
import ads.recommend.AdRouter;

import app.music.ApiItem;
import app.music.AppSettings;
import app.music.RemoteSongLoader;
import app.music.SongRepository;
import app.music.db.SongHistory;
import app.music.db.MusicUris;

import app.upgrade.UpgradeChecker;
import app.upgrade.UpgradeConfig;

import reporting.ErrorReporter;
import reporting.callback.ErrorListener;

import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.sydedex.rateus.RateusActivity;
import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.bean.LocalSong;
import com.torbetia.mp3music.ui.activitys.MusicMVActivity;
import com.torbetia.mp3music.ui.activitys.PlayerActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;
import com.zhpan.bannerview.adrecom.AdUsReco;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;

import java.io.File;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Application subclass that also implements AdHost, so ad code can be given this object to load,
 * deliver and release native ads.
 */
public class MusicApp extends BaseApplication implements AdHost {

    /**
     * Set to this Application at the start of onCreate; playbackListener reaches the
     * ContentResolver through it, so its history writes depend on onCreate having run.
     */
    public static Context instance;
    /**
     * Finished and cleared by release; it stays non-null if finishDisplayingAd throws, because the
     * null assignment comes after that call.
     */
    public VungleNativeAd nativeAd;
    /**
     * Receiver for loaded ad views. loadAd's callback reads it at delivery time, so a listener set
     * or cleared after loadAd still decides whether a view is delivered.
     */
    public AdHost.AdListener adListener;

    /**
     * Static accessor for the nativeAd field of a given instance; returns null when no ad is held
     * or after release has cleared it.
     */
    public static VungleNativeAd getNativeAd(MusicApp musicApp) {
        return musicApp.nativeAd;
    }

    /**
     * Requests one native ad. The listener built here is wrapped in a VungleLoadCallback, and on
     * success the view handed to adListener is the one from AdFallbackProvider.getFallbackView.
     */
    @Override
    public void loadAd() {
        NativeAdLoader.LoadListener listener = new NativeAdLoader.LoadListener() {

            @Override
            public void onLoaded() {

                // Delivery is wrapped in AdFallbackProvider.runOnMain, and both null checks run at
                // that later moment. Nothing is delivered if release cleared the listener in the
                // meantime or if there is no fallback view.
                AdFallbackProvider.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            View view = AdFallbackProvider.getFallbackView();
                            if (view != null) {
                                 adListener.onLoadSuccess(view);
                            }
                        }
                    }
                });
            }
        };
        NativeAdLoader.context = this;
        // placementId is the value onCreate stores; it is read once so the emptiness check and the
        // load use the same id.
        String placementId = NativeAdLoader.placementId;
        try {
            // A load is attempted only when the SDK reports it is initialized and the id is
            // non-empty; otherwise the call does nothing and the listener never fires. Any
            // Throwable from the SDK is printed and swallowed, so ad failures never propagate to
            // the caller.
            if (Vungle.isInitialized() && !TextUtils.isEmpty(placementId)) {
                Vungle.loadAd(placementId, new VungleLoadCallback(listener));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored listener first, so a load that finishes afterwards is dropped by the null
     * check in loadAd, and then finishes the held ad. Whatever listener was stored is cleared,
     * whichever listener is passed in.
     */
    @Override
    public void release(AdListener listener) {
        this.adListener = null;
        if (nativeAd != null) {
            try {
                nativeAd.finishDisplayingAd();
                this.nativeAd = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier listener; only the most recent one receives loaded views.
     */
    @Override
    public void setListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Rating dialog callback that onCreate installs into RateusActivity; each button logs one
     * stats event.
     */
    public interface RateusCallback extends RateusActivity.RatingCallback {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    /**
     * Playback interceptor that PlayerConfig adds to the player registry. For each song it either
     * continues through callback.a(), starts an asynchronous check that can end in callback.b(),
     * or, while an MV is playing, only posts a transient PlayerStateEvent.
     */
    public static class SongPlayHandler implements c.q.a.i.c_2 {
        /**
         * At most one check is tracked. A new request cancels the previous task before replacing
         * it, and the direct path cancels it too, so a late result from an older song ends in the
         * cancelled branch instead of continuing.
         */
        public Task<Boolean> pendingTask;

        public SongPlayHandler(Context context) {
        }

        /**
         * A null song returns before either callback is called, so the caller gets no answer for
         * it.
         */
        @Override
        public void a(final SongInfo song, final c.q.a.i.c_2.a_2 callback) {
            if (song == null) {
                return;
            }
            // Removes the sticky state left by an earlier song, so subscribers that register later
            // do not see it for this one.
            EventBus.getDefault().removeStickyEvent(PlayerStateEvent.class);
            // Path for songs whose q() is empty. Example: a song that is not a LocalSong gets a
            // sticky PlayerStateEvent(true, song) here, and when the check finishes either
            // callback.b() runs or a (false, song) event replaces it.
            if (TextUtils.isEmpty(song.q())) {
                try {
                    // Stops the current transport before the check starts. Reaching through the
                    // player's fields can throw, and any failure is ignored so the check still
                    // starts.
                    MediaControllerCompat.TransportControls control = c.q.a.c_2.b().a.h;
                    if (control != null) {
                        control.stop();
                    }
                } catch (Throwable e) {
                    e.getMessage();
                }
                // LocalSong instances skip the sticky (true, song) event, so subscribers see no
                // pending state for them on this path.
                if (!(song instanceof LocalSong)) {
                    EventBus.getDefault().postSticky(new PlayerStateEvent(true, song));
                }
                if (pendingTask != null) {
                    TaskExecutor.cancel(pendingTask);
                }
                // The task carries the song and callback. If it is cancelled before onResult, the
                // isCancelled check sends it down the event-only branch.
                pendingTask = new Task<Boolean>() {
                    @Override
                    public Boolean call() throws InterruptedException {
                        try {
                            // Exceptions from the MV check are printed and treated as false, so
                            // onResult still runs and the request is still answered.
                            return MvHelper.isMvAvailable(song);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public void onResult(Boolean available) {
                        // Continues through callback.b() only when MusicMVActivity.mvPlaying is
                        // false and this task has not been cancelled. Otherwise the stored (true,
                        // song) state is replaced by (false, song) and then dropped.
                        if (!MusicMVActivity.mvPlaying && !isCancelled()) {
                            callback.b();
                        } else {
                            // Posting sticky and removing at once delivers the event to current
                            // subscribers and replaces the stored event, without keeping it for
                            // subscribers that register later.
                            EventBus.getDefault().postSticky(new PlayerStateEvent(false, song));
                            EventBus.getDefault().removeStickyEvent(PlayerStateEvent.class);
                        }
                    }
                };
                TaskExecutor.execute(pendingTask);
            } else {
                // Path for songs whose q() is set, with no background check. If no MV is playing,
                // any pending check is cancelled first, so its result cannot also continue the
                // previous song.
                if (!MusicMVActivity.mvPlaying) {
                    if (pendingTask != null) {
                        TaskExecutor.cancel(pendingTask);
                    }
                    callback.a();
                } else {
                    // While an MV plays, neither callback is called; only the transient (false,
                    // song) event goes out.
                    EventBus.getDefault().postSticky(new PlayerStateEvent(false, song));
                    EventBus.getDefault().removeStickyEvent(PlayerStateEvent.class);
                }
            }
        }
    }

    /**
     * Player configuration that onCreate hands to the player library. It adjusts options by
     * install channel and registers SongPlayHandler and BitmapLoader.
     */
    public static class PlayerConfig extends c.q.a.f_2 {
        @Override
        public void a(Context context, c.q.a.e_2 options) {
            // super runs first, so the assignments below are the final values of d, e and f.
            super.a(context, options);
            options.d = true;
            // An empty channel, or one that AppSettings.matchesToken accepts, leaves e and f as
            // super set them.
            String channel = AppUtils.getChannel(context);
            if (!TextUtils.isEmpty(channel)) {
                if (!AppSettings.getInstance().matchesToken(channel, "")) {
                    options.e = true;
                    try {
                        // On Android 10 and later, f becomes "<external cache dir>/music_cache".
                        // getExternalCacheDir() returns null when external storage is unavailable,
                        // and the resulting NullPointerException is caught, so f stays unchanged
                        // while e stays true.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            options.f = context.getExternalCacheDir().getPath() + File.separator + "music_cache";
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public c.q.a.k.e_2.d_2 a() {
            return c.q.a.k.e_2.e.a();
        }

        /**
         * Creates a new SongPlayHandler on each call and adds it only if the interceptor list
         * holds no equal entry. After that it registers the Glide-based image loader.
         */
        @Override
        public void a(Context context, c.q.a.n.d_2 registry) {
            super.a(context, registry);
            SongPlayHandler interceptor = new SongPlayHandler(context);
            c.q.a.n.e_2 interceptors = registry.a;
            if (!interceptors.a.contains(interceptor)) {
                interceptors.a.add(interceptor);
            }
            BitmapLoader bitmapLoader = new BitmapLoader();
            registry.b.a(bitmapLoader);
        }
    }

    /**
     * Image loader for the player. Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so
     * the bitmap is decoded at its original size and passed to the callback unchanged.
     */
    public static class BitmapLoader implements c.q.a.j.d_2 {
        @Override
        public void a(Context context, String url, final c.q.a.j.c_2 callback) {
            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    callback.a(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // On failure the callback gets the error drawable, which Glide passes as null
                    // when the request has no error drawable set.
                    super.onLoadFailed(errorDrawable);
                    callback.a(errorDrawable);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Steps run in an order that later steps rely on. instance and AppUtils.appContext come first,
     * settings load before the player setup that PlayerConfig consults, and
     * NativeAdLoader.placementId must be set before loadAd will try a load.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.appContext = this;
        // One shared OkHttpClient with 60-second connect, read and write timeouts and retry on
        // connection failure. Proxy.NO_PROXY makes connections go direct, ignoring any system
        // proxy.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.proxy(Proxy.NO_PROXY);
        AppUtils.httpClient = builder.build();
        CrashReport.initCrashReport(this);
        AppSettings.getInstance().loadSettings();
        // From Android 9, processes of one app cannot share a WebView data directory. This
        // process's name is found by matching its pid, and any process not named after the package
        // gets its own directory suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = null;
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    mainProcessName = info.processName;
                    break;
                }
            }
            //判断不等于默认进程名称
            if (!instance.getPackageName().equals(mainProcessName)) {
                WebView.setDataDirectorySuffix(mainProcessName);
            }
        }
        // The player library starts at most once per process: the static flag o is checked and set
        // before p and q receive this Application and the config, and then a() runs.
        PlayerConfig playerConfig = new PlayerConfig();
        if (!c.q.a.c_2.o) {
            c.q.a.c_2.o = true;
            c.q.a.c_2.p = this;
            c.q.a.c_2.q = playerConfig;
            c.q.a.c_2.a();
        }
        c.q.a.o.b_2.a = false;
        // Error reporting is built disabled, with a listener that only prints exceptions, and is
        // installed as the shared instance.
        ErrorReporter.Builder reporterBuilder = new ErrorReporter.Builder();
        reporterBuilder.listener = new ErrorListener() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        };
        reporterBuilder.enabled = false;
        ErrorReporter.sharedInstance = new ErrorReporter(reporterBuilder);
        RemoteSongLoader.refreshAppKey();
        ImageManager.context = this;
        // StatsHelper and UpgradeChecker each get a private SharedPreferences file whose name
        // comes from ExtraKeyResolver.
        StatsHelper.prefs = getSharedPreferences(ExtraKeyResolver.resolve(""), Context.MODE_PRIVATE);
        // Further setup runs as an Initializer posted to TaskExecutor rather than inline.
        TaskExecutor.getInstance().post(new Initializer());
        // Makes this Application the AdHost that ImageManager holds, tying it to loadAd,
        // setListener and release above.
        ImageManager.getInstance().adHost = this;
        UpgradeChecker.appContext = this;
        UpgradeChecker.preferences = getSharedPreferences(ExtraKeyResolver.resolve(""), Context.MODE_PRIVATE);
        RateusActivity.forceShow = false;
        // recommend_total_count is overwritten with 2 on every process start; apply() writes it to
        // disk asynchronously.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("recommend_total_count", 2);
        editor.apply();
        RateusActivity.ratingCallback = new MusicApp.RateusCallback() {
            @Override
            public void onPositiveButtonClicked() {
                StatsHelper.logEvent("fivestart");
            }
            @Override
            public void onNegativeButtonClicked() {
                StatsHelper.logEvent("reject");
            }
        };
        SongRepository.init();
        // All ad SDK setup shares one try block. A Throwable skips the remaining ad steps but not
        // the rest of onCreate; for example, if AdSdk.init throws, placementId keeps its earlier
        // value and loadAd may skip loading.
        try {
            AdSdk.init(this);
            AdSdk.configure("", "",
                    "", "",
                    "", "");
            AdFallbackProvider.setup(this, false, "", "");
            NativeAdLoader.context = this;
            // loadAd reads this placement id, and a load is attempted only when it is non-empty.
            NativeAdLoader.placementId = "VUNGLE_PLACEMENT_ID";
            if (!TextUtils.isEmpty("")) {
                Vungle.init("", NativeAdLoader.context,
                        new AdInitListener());
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        AdRouter.prefKey = ExtraKeyResolver.resolve("");
        UpgradeConfig.baseUrl = ExtraKeyResolver.resolve("");
        ImageConfig.diskCacheName = ExtraKeyResolver.resolve("");
        AppContextHolder.application = this;
        // The lifecycle watcher, given PlayerActivity.class, receives callbacks for every activity
        // in the process.
        registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher(PlayerActivity.class));
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());
        // playbackListener is declared further down, but as an instance field it is set up during
        // construction, so it is non-null when registered here.
        c.q.a.c_2.b().a(playbackListener);// 监听播放器状态改变
        // Recommendation ads routed through AdRouter are shown with AppUtils.showAd.
        AdActionHandler handler = new AdActionHandler() {
            @Override
            public void handle(AdUsReco item) {
                AppUtils.showAd(item);
            }
        };
        AdRouter.context = this;
        AdRouter.handler = handler;
        // The static registry is cleared before it is filled, so it holds exactly the 104 entries
        // below, in this order. Each pairs a label from a string resource with two values from
        // ExtraKeyResolver.
        ApiItem.registry.clear();
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755265),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755208),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755186),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755189),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755187),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755190),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755222),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755259),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755191),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755251),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755192),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755193),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755194),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755195),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755260),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755196),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755197),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755283),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755198),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755199),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755200),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755201),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755206),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755202),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755276),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755205),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755203),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755214),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755207),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755209),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755210),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755213),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755215),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755217),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755247),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755233),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755286),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755218),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755219),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755220),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755216),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755221),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755223),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755224),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755225),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755226),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755228),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755230),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755231),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755232),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755234),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755235),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755236),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755237),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755238),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755239),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755240),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755243),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755241),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755242),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755244),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755245),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755252),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755271),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755246),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755248),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755264),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755229),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755249),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755250),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755253),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755254),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755255),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755256),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755257),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755212),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755211),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755258),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755261),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755262),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755263),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755204),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755266),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755267),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755268),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755269),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755270),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755273),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755277),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755272),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755278),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755280),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755274),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755275),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755279),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755188),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755281),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755282),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755285),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755287),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755284),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755227),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755288),
                ExtraKeyResolver.resolve("")));
        ApiItem.registry.add(new ApiItem(ExtraKeyResolver.resolve(""), getString(2131755289),
                ExtraKeyResolver.resolve("")));

        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .build());
    }

    /**
     * Player event listener registered in onCreate. Only d(), c() and a(int, String) do anything;
     * the other callbacks are empty.
     */
    public c.q.a.h.a_2 playbackListener = new c.q.a.h.a_2() {
        @Override
        public void a(SongInfo song) {}
        @Override
        public void a() {}
        @Override
        public void b(SongInfo song) {}
        @Override
        public void b() {}
        @Override
        public void e() {}
        @Override
        public void d() {
            // Posted sticky and not removed, so subscribers that register later still get (true,
            // null) until another sticky PlayerStateEvent replaces it or it is removed.
            EventBus.getDefault().postSticky(new PlayerStateEvent(true, null));
        }
        @Override
        public void c() {
            c.q.a.c_2.b().a(false, AppSettings.getPlaybackSpeed());
            final SongInfo song;
            // Nothing further happens when the player reports no current song.
            if ((song = c.q.a.c_2.b().c()) != null) {
                // The history write runs on AppUtils.executor, away from the thread that delivered
                // c().
                AppUtils.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A song already in history only has its timestamp column updated,
                            // with song.o() as the single selection argument. A new song gets a
                            // full row: eleven song values plus one flag.
                            if (SongHistory.exists(song.o())) {
                                ContentValues values = new ContentValues(1);
                                values.put(ExtraKeyResolver.resolve(""), System.currentTimeMillis());
                                MusicApp.instance.getContentResolver().update(MusicUris.songsUri, values,
                                        ExtraKeyResolver.resolve(""),
                                        new String[]{song.o()});
                            } else {
                                ContentValues values = new ContentValues();
                                values.put(ExtraKeyResolver.resolve(""), System.currentTimeMillis());
                                values.put(ExtraKeyResolver.resolve(""), song.o());
                                values.put(ExtraKeyResolver.resolve(""), song.q());
                                values.put(ExtraKeyResolver.resolve(""), song.f());
                                values.put(ExtraKeyResolver.resolve(""), song.r());
                                values.put(ExtraKeyResolver.resolve(""), song.e());
                                values.put(ExtraKeyResolver.resolve(""), song.h());
                                values.put(ExtraKeyResolver.resolve(""), song.s());
                                values.put(ExtraKeyResolver.resolve(""), song.n());
                                values.put(ExtraKeyResolver.resolve(""), song.p());
                                values.put(ExtraKeyResolver.resolve(""), song.t());
                                // The flag is 0 when song.s() is non-empty and 1 when it is null
                                // or empty, since TextUtils.isEmpty treats both the same.
                                if (!TextUtils.isEmpty(song.s())) {
                                    values.put(ExtraKeyResolver.resolve(""), 0);
                                } else {
                                    values.put(ExtraKeyResolver.resolve(""), 1);
                                }
                                MusicApp.instance.getContentResolver().insert(MusicUris.songsUri, values);
                            }
                        } catch (Throwable e) {
                            e.getMessage();
                        }
                        // RefreshEvent is posted after the try whether or not the write succeeded,
                        // so subscribers refresh even when nothing was stored.
                        EventBus.getDefault().post(new RefreshEvent());
                    }
                });
                // If a sticky PlayerStateEvent is still stored, such as the (true, song) one
                // SongPlayHandler posts, it is replaced by (false, song) and removed. This runs at
                // once, while the history write may still be pending.
                if (EventBus.getDefault().getStickyEvent(PlayerStateEvent.class) != null) {
                    EventBus.getDefault().postSticky(new PlayerStateEvent(false, song));
                    EventBus.getDefault().removeStickyEvent(PlayerStateEvent.class);
                }
            }
        }
        @Override
        public void a(int code, String message) {
            // A playback error ends any stored state with a transient (false, null) and shows a
            // toast. When there is a current song, l("") is called on it.
            EventBus.getDefault().postSticky(new PlayerStateEvent(false, null));
            EventBus.getDefault().removeStickyEvent(PlayerStateEvent.class);
            AppUtils.showToast(R.string.failed_to_play_music_try_switching_server);
            final SongInfo song;
            if ((song = c.q.a.c_2.b().c()) != null) {
                song.l("");
            }
        }
    };

    /**
     * Drops Glide's in-memory caches when the system reports low memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    /**
     * Clears Glide's memory at TRIM_MEMORY_UI_HIDDEN, and forwards every level to trimMemory. For
     * example, level 20 (UI hidden) clears and then trims, while level 10
     * (TRIM_MEMORY_RUNNING_LOW) only trims.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(level);
    }
}
