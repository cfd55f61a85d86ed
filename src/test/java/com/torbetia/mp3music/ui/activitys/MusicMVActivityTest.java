/*
 * Checks that MusicMVActivity fetches the video stream for a song already handed to the shared
 * player, plays it from the local server while open, and stops it when destroyed. It is started
 * from PlayerActivity. The static MusicMVActivity.mvPlaying is reset in tearDown, along with the
 * base URL, so neither carries into other tests.
 */
package com.torbetia.mp3music.ui.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import app.music.core.data.extractor.ServiceRegistry;
import com.lzx.starrysky.provider.SongInfo;
import java.net.InetAddress;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import testsupport.AppTest;

public class MusicMVActivityTest extends AppTest {
    MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        ServiceRegistry.baseUrl = "";
        MusicMVActivity.mvPlaying = false;
        server.shutdown();
    }

    @Test
    public void playsTheSongsVideoWhileOpen() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        ServiceRegistry.baseUrl = server.url("/x").toString();
        // The reply has no audio and one video URL, and v.mp4 gets media info so the video view
        // can prepare it.
        server.enqueue(new MockResponse().setBody("{\"audio\":[],\"video\":[{\"url\":\"v.mp4\"}]}"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        SongInfo song = new SongInfo();
        song.j("mv1");
        song.l("v.mp4");
        c.q.a.h.c_2 player = (c.q.a.h.c_2) c.q.a.c_2.b();
        player.a(song);
        idle();
        PlayerActivity host = Robolectric.setupActivity(PlayerActivity.class);
        MusicMVActivity.start(host, song);

        // MusicMVActivity.start only records an intent on the host. Building the activity from
        // that intent delivers the song exactly as start packed it.
        ActivityController<MusicMVActivity> mv = Robolectric.buildActivity(MusicMVActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        assertTrue(MusicMVActivity.mvPlaying);
        // While the video is open the audio player is expected at 3.
        assertEquals(3, player.f());
        waitFor(() -> mv.get().videoView.isPlaying());
        assertEquals("v.mp4", mv.get().videoView.url);
        // The video lookup must send the song id "mv1" as the url parameter.
        assertTrue(server.takeRequest().getPath().contains("url=mv1"));
        // Taking the activity through to destroy must clear mvPlaying and stop the video.
        mv.pause().stop().destroy();
        assertFalse(MusicMVActivity.mvPlaying);
        assertFalse(mv.get().videoView.isPlaying());
    }
}
