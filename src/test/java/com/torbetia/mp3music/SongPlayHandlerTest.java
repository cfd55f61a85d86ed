/*
 * Tests how the shared player object from c.q.a.c_2.b() handles three kinds of song, using a local
 * MockWebServer and Robolectric's shadow MediaPlayer. One song has a data source with registered
 * media info. One has an empty URL, which must be fetched from the streams endpoint under
 * ServiceRegistry.baseUrl. One has a source with no registered media info. The first test
 * registers the class on the default EventBus and counts RefreshEvent posts in refreshed, and
 * tearDown unregisters it, clears the base URL and stops the server.
 */
package com.torbetia.mp3music;

import static org.junit.Assert.*;

import android.database.Cursor;

import app.event.PlayerStateEvent;
import app.event.RefreshEvent;
import app.music.AppSettings;
import app.music.core.data.extractor.ServiceRegistry;
import app.music.db.MusicUris;
import app.util.PrefsHelper;
import com.lzx.starrysky.provider.SongInfo;
import java.net.InetAddress;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import testsupport.AppTest;

public class SongPlayHandlerTest extends AppTest {
    c.q.a.h.c_2 player = (c.q.a.h.c_2) c.q.a.c_2.b();
    MockWebServer server = new MockWebServer();
    /**
     * Read by waitFor's polling loop, so volatile keeps an increment made on any posting thread
     * visible to it.
     */
    volatile int refreshed;

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        refreshed++;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        ServiceRegistry.baseUrl = "";
        server.shutdown();
    }

    /**
     * Hands id to j and url to l and sets nothing else. Passing an empty url is how the second
     * song is made to need the network.
     */
    SongInfo song(String id, String url) {
        SongInfo song = new SongInfo();
        song.j(id);
        song.l(url);
        return song;
    }

    @Test
    public void playsAtOnceOrAfterResolvingTheUrlAndRecordsTheSong() throws Exception {
        EventBus.getDefault().register(this);
        // Port 0 lets the system pick a free port, and server.url then gives the real address, so
        // baseUrl points at /x on it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ServiceRegistry.baseUrl = server.url("/x").toString();
        // Each registered source gets 60 s of media info so the shadow player can prepare it. A
        // source with no entry, like missing.mp3 below, fails to play instead.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("b.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // a first run's Start leaves a boolean under the shared hidden key, where the playback speed is read too
        PrefsHelper.get(MusicApp.instance).putBoolean(AppSettings.tokenKey, false);

        player.a(song("a", "a.mp3"));
        // Checked before idle(), so 1 is the value before any queued main-looper work has run.
        assertEquals(1, player.f());
        idle();
        assertTrue(player.g());
        // waitFor idles the looper and sleeps for up to 5 s, so the refresh may come from
        // background work. The songs table must then hold exactly this one row.
        waitFor(() -> refreshed == 1);
        try (Cursor rows = MusicApp.instance.getContentResolver().query(MusicUris.songsUri, null, null, null, null)) {
            assertEquals(1, rows.getCount());
        }

        SongInfo b = song("b", "");
        player.a(b);
        idle();
        // With an empty URL the player sits at 4 while the sticky PlayerStateEvent marks b as
        // loading.
        assertEquals(4, player.f());
        PlayerStateEvent loading = EventBus.getDefault().getStickyEvent(PlayerStateEvent.class);
        assertTrue(loading.loading && loading.song == b);
        // The reply is enqueued only after the loading state is checked, so the request waits at
        // the server until then. The first audio URL becomes b's URL, read back through q().
        server.enqueue(new MockResponse().setBody("{\"audio\":[{\"url\":\"b.mp3\"}],\"video\":[]}"));
        waitFor(() -> player.g());
        assertEquals("b.mp3", b.q());
        // The resolver must call streams under the /x base with service 0 as the first query
        // parameter.
        assertTrue(server.takeRequest().getPath().startsWith("/x/streams?service=0&"));
        // A second refresh shows the resolved song was recorded too.
        waitFor(() -> refreshed == 2);
    }

    @Test
    public void failedSongToastsAndLosesItsUrl() {
        SongInfo song = song("c", "missing.mp3");
        // missing.mp3 has no media info, so playing fails. f() must end at 4, the switch-server
        // toast must show, and the song's URL must become empty.
        player.a(song);
        idle();
        assertEquals(4, player.f());
        assertEquals(MusicApp.instance.getString(R.string.failed_to_play_music_try_switching_server),
                ShadowToast.getTextOfLatestToast());
        assertEquals("", song.q());
    }
}
