/*
 * Runs the circular-cover player screen. onViewCreated binds views from this fragment and from the
 * host activity, and wires the control buttons and a horizontal, snapping playlist carousel that
 * supports drag and swipe. It registers playbackListener with c.q.a.c_2.b() and builds
 * progressTicker, whose callback d refreshes the seek bar and times, then shows the current song
 * or the first playlist entry. From then on, playback callbacks, sticky PlayerStateEvent posts and
 * updatePlayerInfo keep the cover, texts, rotation and play/pause icon in step. onDestroyView
 * undoes the registrations, stops the ticker and cancels the shared lyric task. The host must be a
 * PlayerActivity, because it is cast to one in several places.
 */
package app.player.ui;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ExtraKeyResolver;
import app.event.PlayerStateEvent;
import app.music.AppSettings;
import app.music.image.ImageLoader;
import app.player.adapter.SongListAdapter;
import app.player.list.ClickAdapter;
import app.player.list.ItemTouchCallback;
import app.util.AppUtils;
import app.util.CenterSnapHelper;
import app.util.CoverLoadCallback;
import app.util.LyricTaskHolder;
import app.util.NetUtils;
import app.util.PrefsHelper;

import androidx.recyclerview.widget.ItemTouchHelper;

import c.q.a.h.a_2;

import com.lzx.starrysky.provider.SongInfo;
import com.musicplayer.themeplayer.musicgoto.R;
import com.torbetia.mp3music.MusicApp;
import com.torbetia.mp3music.ui.activitys.MusicMVActivity;
import com.torbetia.mp3music.ui.activitys.PlayerActivity;
import com.torbetia.mp3music.ui.widget.CustomLayoutManager;
import com.torbetia.mp3music.ui.widget.LoadingProgressBar;
import com.torbetia.mp3music.ui.widget.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 环形图片播放页面
 */
public class PlayerFragment extends Fragment implements ItemTouchCallback.Listener {

    /**
     * The cover view is spun by rotateAnimator while playback runs.
     */
    public CircleImageView coverView;
    public TextView titleView;
    public TextView artistView;
    public SeekBar progressBar;
    public TextView currentTimeView;
    public TextView durationView;
    public LoadingProgressBar loadingView;
    public PlayPauseView playPauseView;
    public RecyclerView playlistView;
    public ImageView prevView, nextView, playModeView, backgroundView;
    public ObjectAnimator rotateAnimator;
    public SongListAdapter playlistAdapter;
    /**
     * The song shown on screen, read at click time by the menu, MV and play/pause handlers. It is
     * set during setup, by playbackListener.b, and by loading events in onUpdatePlayer.
     */
    public SongInfo currentSong;
    /**
     * Its runnable d refreshes the progress. b() is called where playback runs or a seek drag
     * ends, and c() where playback pauses, stops or fails, or a drag begins.
     */
    public c.q.a.o.c_2 progressTicker;

    public ItemTouchHelper itemTouchHelper;
    public View mvButton;
    public View mvControls;
    public View defaultControls;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_player, null);
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {

        // Glide's in-memory cache is cleared each time this view is built, before any cover is
        // loaded.
        com.bumptech.glide.Glide.get(MusicApp.instance).clearMemory();

        // The menu button lives in the activity layout, so it is found through getActivity().
        // currentSong is read when the button is clicked and may still be null then.
        getActivity().findViewById(R.id.tv_show_menu).setOnClickListener(v -> {
            AppUtils.showSongMenu(getActivity(), v, currentSong);
        });
        mvButton = view.findViewById(R.id.tv_show_mv);
        mvButton.setOnClickListener(view1 -> {
            if (currentSong != null)
                MusicMVActivity.start(getActivity(), currentSong);
        });
        // These three views also belong to the activity. updatePlayerInfo switches between the two
        // control sets according to the song's source.
        defaultControls = getActivity().findViewById(R.id.playControls);
        mvControls = getActivity().findViewById(R.id.mvControls);
        backgroundView = getActivity().findViewById(R.id.iv_background);
        titleView = view.findViewById(R.id.tv_title);
        artistView = view.findViewById(R.id.tv_artist);
        currentTimeView = view.findViewById(R.id.tv_current_time);
        progressBar = view.findViewById(R.id.seek_bar_start);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Calling c() while the thumb is dragged keeps the ticker from pulling the bar
                // back to the playback position.
                progressTicker.c();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                progressTicker.b();
                // The bar's max is set to the duration by the ticker, so the progress is in the
                // same units and is passed on unchanged as the seek position.
                c.q.a.c_2.b().a((long) seekBar.getProgress());
            }
        });
        durationView = view.findViewById(R.id.tv_duration);
        playModeView = view.findViewById(R.id.iv_mode);
        playModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int newMode = AppSettings.getRepeatMode();
                // The mode flips between 0 and 1, for example 1 becomes (1 + 1) % 2 = 0. A stored
                // 2 would become 3 % 2 = 1.
                newMode = (newMode + 1) % 2;

                // The new mode is saved before it is applied, so it is restored as it stands when
                // the screen is next built.
                PrefsHelper.with(MusicApp.instance).put(AppSettings.repeatModeKey, newMode);
                switch (newMode) {
                    case 1:
                        c.q.a.c_2.b().b(1);
                        AppUtils.showToast(R.string.mode_repeat_one);
                        playModeView.setImageResource(R.drawable.player_icon_repeat_mode_repeat_one);
                        break;
                    case 0:
                        c.q.a.c_2.b().b(0);
                        AppUtils.showToast(R.string.mode_repeat);
                        playModeView.setImageResource(R.drawable.player_icon_repeat_mode_repeat);
                        break;
                }
            }
        });
        ImageView shuffleButton = view.findViewById(R.id.iv_shuffle);
        shuffleButton.setOnClickListener(v -> {
            // The click turns shuffle off when isOffline() is true: half alpha, preference false
            // and c(0). Otherwise it turns shuffle on with c(1) and resets the repeat icon. Both
            // branches call b(0), matching the repeat-all icon.
            if (AppSettings.isOffline()) {
                shuffleButton.setAlpha(0.5f);
                PrefsHelper.with(MusicApp.instance).put(ExtraKeyResolver.resolve(""), false);
                c.q.a.c_2.b().c(0);
                c.q.a.c_2.b().b(0);

            } else {
                shuffleButton.setAlpha(1.0f);
                PrefsHelper.with(MusicApp.instance).put(ExtraKeyResolver.resolve(""), true);
                c.q.a.c_2.b().c(1);
                c.q.a.c_2.b().b(0);
                AppUtils.showToast(R.string.mode_shuffle);
                playModeView.setImageResource(R.drawable.player_icon_repeat_mode_repeat);
            }
        });
        // Applies the stored repeat mode at startup. A value other than 0 or 1 leaves both the
        // mode and the icon unchanged.
        int repeatMode = AppSettings.getRepeatMode();
        switch (repeatMode) {
            default:
                break;
            case 0:
                c.q.a.c_2.b().b(0);
                playModeView.setImageResource(R.drawable.player_icon_repeat_mode_repeat);
                break;

            case 1:
                c.q.a.c_2.b().b(1);
                playModeView.setImageResource(R.drawable.player_icon_repeat_mode_repeat_one);
                break;
        }
        // Runs after the repeat setup, so with isOffline() true the shuffle state set here
        // overrides a stored repeat-one mode. This is the same flag the click handler treats as
        // the state to switch away from.
        if (AppSettings.isOffline()) {
            shuffleButton.setAlpha(1.0f);
            c.q.a.c_2.b().c(1);
            c.q.a.c_2.b().b(0);
            playModeView.setImageResource(R.drawable.player_icon_repeat_mode_repeat);

        } else {
            shuffleButton.setAlpha(0.5f);
        }
        prevView = view.findViewById(R.id.iv_prev);
        prevView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (c.q.a.c_2.b().i()) {
                    // The skip goes through the TransportControls, and a click made while they are
                    // null does nothing and shows no toast.
                    MediaControllerCompat.TransportControls controls = c.q.a.c_2.b().a.h;
                    if (controls != null) {
                        controls.skipToPrevious();
                    }
                } else {
                    AppUtils.showToast(R.string.previous_is_none);
                }
            }
        });
        playPauseView = view.findViewById(R.id.iv_play_pause);
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When f() returns 0, playback starts from currentSong, or through a(0) if there
                // is none. The pause icon is shown straight away, and a failure is only printed.
                // In every other state g() decides between j() with the play icon and k() with the
                // pause icon.
                boolean isIdleState = c.q.a.c_2.b().f() == 0;
                if (isIdleState) {
                    try {
                        if (currentSong != null) {
                            c.q.a.c_2.b().a(currentSong);
                        } else {
                            c.q.a.c_2.b().a(0);
                        }
                        playPauseView.showPauseIcon();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    return;
                }
                if (c.q.a.c_2.b().g()) {
                    c.q.a.c_2.b().j();
                    playPauseView.showPlayIcon();
                } else {
                    c.q.a.c_2.b().k();
                    playPauseView.showPauseIcon();
                }
            }
        });
        loadingView = view.findViewById(R.id.iv_loading);
        nextView = view.findViewById(R.id.iv_next);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When h() returns false, nothing is called and only a toast is shown.
                if (c.q.a.c_2.b().h()) {
                    c.q.a.c_2.b().l();
                } else {
                    AppUtils.showToast(R.string.next_is_none);
                }
            }
        });
        coverView = view.findViewById(R.id.iv_cover);
        // One full turn takes 20 s. Repeat mode 1 is ValueAnimator.RESTART and a count of -1 is
        // INFINITE, so the cover turns until it is paused or cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(coverView, "rotation", new float[]{0.0f, 359.0f});
        rotateAnimator.setDuration(20000L);
        rotateAnimator.setRepeatMode(1);
        rotateAnimator.setRepeatCount(-1);
        playlistView = view.findViewById(R.id.rv_playlist);
        LinearLayoutManager layoutManager = new CustomLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        playlistView.setLayoutManager(layoutManager);

        // The snap helper brings the nearest item to the center when a scroll ends.
        new CenterSnapHelper().attachToRecyclerView(playlistView);

        playlistView.setHasFixedSize(true);
        playlistAdapter = new SongListAdapter(MusicApp.instance, this, getActivity());
        playlistAdapter.itemLayoutId = R.layout.item_playlist;
        // The adapter shows the list returned by d(). onSongsChanged writes the user's reordering
        // back into that list.
        playlistAdapter.setData(c.q.a.c_2.b().d());
        playlistView.setAdapter(playlistAdapter);
        playlistAdapter.onItemClickListener = new ClickAdapter.OnItemClickListener() {
            public void onItemClick(int position, View itemView) {
                try {
                    // Tapping an item plays it. Any exception, such as a position out of range, is
                    // caught and dropped.
                    SongInfo item = playlistAdapter.getItem(position);
                    c.q.a.c_2.b().a(item);
                } catch (Throwable th) {

                    th.getMessage();

                }

            }
        };

        // The adapter passed here is the one the callback moves and removes items on. Its changes
        // reach this fragment through onSongsChanged.
        ItemTouchCallback callback = new ItemTouchCallback(playlistAdapter, "1");

        itemTouchHelper = new ItemTouchHelper(callback);
        // attach the touch helper to the playlist, detaching it from any previous list first
        itemTouchHelper.attachToRecyclerView(playlistView);


        // playbackListener is registered here, and onDestroyView removes this same instance.
        c.q.a.c_2.b().a(playbackListener);


        progressTicker = new c.q.a.o.c_2();
        progressTicker.d = () -> {
            // For example, with a duration of 215000 and a bar max of 100, the max becomes 215000
            // and the duration text is set. Both are left alone on later ticks until the duration
            // changes.
            long position = c.q.a.c_2.b().e();
            long duration = c.q.a.c_2.b().a();
            if (progressBar.getMax() != duration) {
                progressBar.setMax((int) duration);
                durationView.setText(AppUtils.formatTime(duration));
            }
            ((PlayerActivity) getActivity()).showProgress(position);
            currentTimeView.setText(AppUtils.formatTime(position));
            progressBar.setProgress((int) position);
        };

        // Falls back to the first playlist entry when no current song is reported. With an empty
        // playlist as well, setup stops here, after the listener and ticker are created but before
        // the song is shown and the EventBus registration runs.
        currentSong = c.q.a.c_2.b().c();
        boolean isFound = false;
        if (currentSong == null) {
            List<SongInfo> playlist = c.q.a.c_2.b().d();
            if (playlist.size() > 0) {
                currentSong = playlist.get(0);
                isFound = true;
            }
        } else {
            isFound = true;
        }
        if (!isFound) {
            return;
        }
        updatePlayerInfo();

        // If playback is already running, the ticker starts and the icon is corrected. The
        // rotation was already started in updatePlayerInfo.
        if (c.q.a.c_2.b().g()) {
            progressTicker.b();
        }
        if (c.q.a.c_2.b().g() && !playPauseView.isShowingPause()) {
            playPauseView.showPauseIcon();
        }

        // This is a sticky subscriber, so registering delivers the last PlayerStateEvent posted
        // before the screen opened.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }


    @Override

    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before anything else is torn down, so no playback callback
        // reaches these views afterwards.
        c.q.a.c_2.b().b(playbackListener);
        progressTicker.c();
        // After c(), the ticker's b is shut down and every pending callback and message on its a
        // is removed, so d cannot run against the destroyed views.
        progressTicker.b.shutdown();
        progressTicker.a.removeCallbacksAndMessages(null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        rotateAnimator.cancel();
        if (LyricTaskHolder.task != null) {
            task.TaskExecutor.cancel(LyricTaskHolder.task);
        }

        // Network requests tagged with the LyricTaskHolder class name are also cancelled.
        NetUtils.cancelRequests(LyricTaskHolder.class.getName());
    }

    public final void updatePlayerInfo() {
        if (currentSong == null) {
            return;
        }

        // Songs from the ymic2_music2 source get the MV button and the MV control set. Every other
        // song gets the default controls.
        if ("ymic2_music2".equals(currentSong.s())) {
            mvButton.setVisibility(View.VISIBLE);
            mvControls.setVisibility(View.VISIBLE);
            defaultControls.setVisibility(View.GONE);
        } else {
            mvButton.setVisibility(View.GONE);
            mvControls.setVisibility(View.GONE);
            defaultControls.setVisibility(View.VISIBLE);
        }

        // The cover URL is n() when it has text. Otherwise it is built from e(). ic_banner_new is
        // the placeholder, and coverCallback receives whichever bitmap results.
        if (TextUtils.isEmpty(currentSong.n())) {
            String buildCoverUrl = AppUtils.buildCoverUrl(currentSong.e());
            AppUtils.loadCover(buildCoverUrl, R.drawable.ic_banner_new, coverCallback);
        } else {
            AppUtils.loadCover(currentSong.n(), R.drawable.ic_banner_new, coverCallback);
        }
        titleView.setText(currentSong.p());
        if (!TextUtils.isEmpty(currentSong.h())) {
            artistView.setVisibility(View.VISIBLE);
            artistView.setText(currentSong.h());
        } else {
            artistView.setVisibility(View.GONE);
        }
        // indexOf relies on SongInfo equality. A song not in the list gives -1, which leaves
        // currentIndex and the scroll position unchanged, but the list is still redrawn.
        int position = playlistAdapter.songs.indexOf(currentSong);
        if (position >= 0) {
            playlistAdapter.currentIndex = position;
            playlistView.scrollToPosition(position);
        }
        playlistAdapter.notifyDataSetChanged();
        if (c.q.a.c_2.b().g()) {
            // A paused animator is resumed rather than restarted, so the cover keeps its angle
            // instead of jumping back to 0.
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }
        }
        ((PlayerActivity) getActivity()).showSong(currentSong);
    }

    // playback events from the player
    public a_2 playbackListener = new a_2() {
        @Override
        public void c() {

            // Playback has started: the icon and ticker follow, the rotation resumes, and the
            // duration text is set only once the reported duration is above 0.
            if (!playPauseView.isShowingPause()) {
                playPauseView.showPauseIcon();
            }

            progressTicker.b();
            if (rotateAnimator.isPaused()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }
            long duration = c.q.a.c_2.b().a();
            if (duration > 0) {
                durationView.setText(AppUtils.formatTime(duration));
            }
        }

        @Override
        public void b(SongInfo newSong) {
            // On a song change, the bar and both time texts are reset to the initial text. The
            // next tick sets the new max and duration.
            currentSong = newSong;
            updatePlayerInfo();
            if (!playPauseView.isShowingPause()) {
                playPauseView.showPauseIcon();
            }
            progressBar.setProgress(0);
            durationView.setText(PlayerFragment.this.getString(R.string.text_init_time));
            currentTimeView.setText(PlayerFragment.this.getString(R.string.text_init_time));
        }

        @Override
        public void d() {
            // The d, e, both a callbacks with arguments, and b all pause the rotation and the
            // ticker.
            rotateAnimator.pause();
            progressTicker.c();
        }

        @Override
        public void e() {
            // e also hides the loading spinner and re-enables the play/pause button, undoing the
            // loading state set in onUpdatePlayer.
            playPauseView.showPlayIcon();
            progressTicker.c();
            rotateAnimator.pause();
            loadingView.setVisibility(View.GONE);
            playPauseView.setClickable(true);
        }

        @Override
        public void a(int errorCode, String errorMessage) {
            playPauseView.showPlayIcon();
            rotateAnimator.pause();
            progressTicker.c();
        }


        @Override
        public void a() {

        }

        @Override
        public void a(SongInfo song) {
            playPauseView.showPlayIcon();
            rotateAnimator.pause();
            progressTicker.c();
        }

        @Override
        public void b() {
            progressTicker.c();
            rotateAnimator.pause();
        }
    };

    public CoverLoadCallback coverCallback = new CoverLoadCallback() {
        @Override
        public void onLoaded(Bitmap cover) {
            // The same bitmap is loaded into the cover and the activity's background view, for
            // both a real cover and the placeholder.
            coverView.setImageBitmap(cover);
            ImageLoader.load(MusicApp.instance, cover, backgroundView);
        }

        @Override
        public void onPlaceholder(Bitmap placeholder) {
            coverView.setImageBitmap(placeholder);
            ImageLoader.load(MusicApp.instance, placeholder, backgroundView);
        }
    };


    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePlayer(PlayerStateEvent event) {
        if (event == null) {
            return;
        }
        try {

            // Returns if the views are not bound yet. Any other failure is caught and dropped.
            if (progressBar == null) {
                return;
            }

            if (event.loading) {
                if (!playPauseView.isShowingPause()) {
                    playPauseView.showPauseIcon();
                }

                if (event.song != null) {
                    // While loading, the song is replaced but updatePlayerInfo is not called. The
                    // title and cover change only on the next song-change callback.
                    currentSong = event.song;
                }
                loadingView.setVisibility(View.VISIBLE);
                // The button is disabled until a load-finished event or the e callback re-enables
                // it.
                playPauseView.setClickable(false);
            } else {
                playPauseView.setClickable(true);
                loadingView.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    // the playlist carousel was reordered or a song was swiped away: the player follows it
    @Override
    public void onSongsChanged(List<SongInfo> songs) {
        // The player's list is cleared and refilled in place rather than replaced, so anything
        // holding that list sees the new order.
        List<SongInfo> playlist = c.q.a.c_2.b().d();
        playlist.clear();
        playlist.addAll(songs);
    }
}
