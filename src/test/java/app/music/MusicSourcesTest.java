/*
 * Tests each remote song source against a local mock HTTP server. Queued replies are served in
 * order, a null body becomes an HTTP 500, and each request path is checked after the call that
 * made it. Each test points the source's static URLs at the server. The teardown blanks them and
 * clears the repository's search cursor, so later tests start with empty endpoints.
 */
package app.music;

import static org.junit.Assert.*;

import app.music.core.data.extractor.ServiceRegistry;
import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.MusicApp;
import com.torbetia.mp3music.R;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

public class MusicSourcesTest extends AppTest {
    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        LyricSearchApi.searchUrl = SongSearchApi.searchUrl = SongSearchApi.urlPrefix = HttpSongApi.baseUrl = HttpSongApi.searchUrl = "";
        RemoteSongLoader.baseUrl = RemoteSongLoader.apiRoot = RemoteSongLoader.appKey = ServiceRegistry.baseUrl = "";
        SongRepository.searchCursor = null;
    }

    void answer(String... bodies) {
        for (String body : bodies) {
            server.enqueue(body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body));
        }
    }

    /**
     * takeRequest blocks until a request arrives and returns requests in order, so each call also
     * confirms that the code made exactly the expected request.
     */
    String path() throws InterruptedException {
        return server.takeRequest().getPath();
    }

    @Test
    public void lyricSearchApi() throws Exception {
        // Four replies, used in this order: a search result, a lyric document, a 500, and a body
        // that is not JSON.
        answer("{\"\":[{\"\":\"x\"}]}", "{\"\":{\"\":[{\"\":\"1.5\"},{\"\":\"2\"}]}}", null, "oops");
        LyricSearchApi.searchUrl = server.url("/l").toString();
        SongInfo s = LyricSearchApi.searchSongs("abc", 2).get(0);
        assertEquals("/l?=2&=abc", path());
        // The single field of the first result fills all four joined values.
        assertEquals("x|x|x|x", s.o() + "|" + s.p() + "|" + s.n() + "|" + s.l());
        // The two lyric entries are joined with a newline.
        assertEquals("1.5\n2", LyricSearchApi.buildLyric(server.url("/lrc").toString()));
        assertEquals("/lrc", path());
        // The 500 reply makes the search return null, and the non-JSON reply that follows makes
        // the lyric an empty string.
        assertNull(LyricSearchApi.searchSongs("abc", 1));
        assertEquals("", LyricSearchApi.buildLyric(server.url("/lrc").toString()));
        // formatTimestamp turns 1.5 into an empty string but passes abc through unchanged.
        assertEquals("", LyricSearchApi.formatTimestamp("1.5"));
        assertEquals("abc", LyricSearchApi.formatTimestamp("abc"));
    }

    @Test
    public void songSearchApi() throws Exception {
        // Replies in order: raw text, then a 500 that gives an empty string, then a list of two
        // entries, then an empty array.
        answer("raw text", null, "{\"\":{\"\":[{\"\":\"id\"},{\"\":\"\"}]}}", "[]");
        SongSearchApi.urlPrefix = server.url("/raw/").toString();
        SongSearchApi.searchUrl = server.url("/s").toString();
        assertEquals("raw text", SongSearchApi.requestRaw("7"));
        assertEquals("/raw/7", path());
        assertEquals("", SongSearchApi.requestRaw("7"));
        // Consumes the failed raw request so the next path() returns the search.
        path();
        List<SongInfo> songs = SongSearchApi.searchSongs("abc", 1);
        assertEquals("/s?=1&=abc", path());
        // Of the two entries, only the one with a non-empty value becomes a song.
        assertEquals(1, songs.size());
        SongInfo s = songs.get(0);
        assertEquals("id|id|id|id", s.o() + "|" + s.p() + "|" + s.n() + "|" + s.l());
        // An empty JSON array gives null, not an empty list.
        assertNull(SongSearchApi.searchSongs("abc", 1));
    }

    @Test
    public void remoteSongLoader() throws Exception {
        answer("{\"\":[{\"\":1}]}", "{\"\":[{\"\":{\"\":2}}]}");
        // The loader takes its key from the stored last path, so k7 appears as the first query
        // value of each request.
        AppSettings.setLastPath("k7");
        RemoteSongLoader.refreshAppKey();
        RemoteSongLoader.baseUrl = server.url("/q").toString();
        RemoteSongLoader.apiRoot = server.url("/id/").toString();
        SongInfo s = RemoteSongLoader.fetchSongsByQuery("abc").get(0);
        assertEquals("/q?=k7&=abc", path());
        // The last joined value is the key followed by the id: k7 plus 1 gives k71.
        assertEquals("1|1|1||k71", s.o() + "|" + s.p() + "|" + s.h() + "|" + s.n() + "|" + s.r());
        s = RemoteSongLoader.fetchSongsById("9", 5).get(0);
        assertEquals("/id/9?=k7&=5", path());
        assertEquals("2|2|2||k72", s.o() + "|" + s.p() + "|" + s.h() + "|" + s.n() + "|" + s.r());
    }

    @Test
    public void songRepository() throws Throwable {
        ServiceRegistry.baseUrl = server.url("/x").toString();
        // Replies: a page with a song, a channel item and a next-page token; then a last page with
        // no token; then a 500.
        answer("{\"items\":[{\"url\":\"u1\",\"title\":\"T\",\"artist\":\"A\",\"album\":\"B\"},{\"type\":\"channel\",\"url\":\"c\"}],\"next\":\"p 2\"}",
                "{\"items\":[{\"url\":\"u2\"}]}", null);
        SongInfo s = SongRepository.search("a b").get(0);
        // The space in "a b" is form-encoded as a plus in the q parameter.
        assertEquals("/x/search?service=1&hl=en-GB&gl=GB&q=a+b&types=&sort=", path());
        assertEquals("u1|T|A|B|u1", s.o() + "|" + s.p() + "|" + s.h() + "|" + s.f() + "|" + s.e());
        List<SongInfo> next = SongRepository.search("a b");
        // The saved cursor "p 2" is sent form-encoded as the page parameter.
        assertTrue(path().endsWith("&sort=&page=p+2"));
        assertEquals("u2", next.get(0).o());
        // A page without a next token clears the cursor. The following search then gets the 500
        // and returns null.
        assertNull(SongRepository.searchCursor);
        assertNull(SongRepository.search("a b"));
        path();

        answer("{\"video\":[{\"url\":\"V\"}]}", "{}", "{\"audio\":[{\"url\":\"A\"}]}", "{}", "{\"audio\":[{\"url\":\"A\"}]}", "{\"audio\":[{\"url\":\"A\"}]}");
        assertEquals("V", SongRepository.fetchCachedUrl("v1"));
        assertEquals("/x/streams?service=0&hl=en-GB&gl=GB&url=v1", path());
        // This second v1 lookup takes no reply and makes no request. So the {} reply goes to the
        // v2 lookup, which returns null.
        assertEquals("V", SongRepository.fetchCachedUrl("v1"));
        c.e.a.a_2.a(MusicApp.instance).a("v2", "old", 1);
        Thread.sleep(1100);
        assertNull(SongRepository.fetchCachedUrl("v2"));
        assertTrue(path().endsWith("url=v2"));
        assertEquals("A", SongRepository.fetchFirstUrl("f"));
        assertTrue(path().startsWith("/x/streams?service=1"));
        // With the {} reply, fetchFirstUrl returns an empty string rather than null.
        assertEquals("", SongRepository.fetchFirstUrl("f"));
        path();

        assertEquals("A", SongRepository.resolveStreamUrl("r"));
        // While it resolves, resolveStreamUrl shows the retrieving tips toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.retrieving_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(path().startsWith("/x/streams?service=0"));
        assertEquals("A", SongRepository.resolveStreamUrl("r"));
        path();
        c.q.a.l.b.a_2 cache = c.q.a.c_2.a().d_4.d.a;
        cache.a().mkdirs();
        cache.b(cache.a(), "A").createNewFile();
        // Once a file for A exists in the cache directory, resolving r again is expected to leave
        // the server's request count unchanged.
        int count = server.getRequestCount();
        assertEquals("A", SongRepository.resolveStreamUrl("r"));
        assertEquals(count, server.getRequestCount());
        assertArrayEquals(new String[]{""}, SongRepository.getSplitParts());
    }

    @Test
    public void httpSongApi() throws Exception {
        answer("{\"\":{\"\":\"x\"}}", "{\"\":[],\"\":1}", "");
        HttpSongApi.baseUrl = server.url("/v/").toString();
        HttpSongApi.searchUrl = server.url("/h").toString();
        assertThrows(UnsupportedEncodingException.class, () -> HttpSongApi.fetchSingleValue("7"));
        assertEquals("/v/7", path());
        assertNull(HttpSongApi.fetchSongList("abc", 2));
        // The page number and the term are appended directly to the search URL, with no separator:
        // 2 and abc give /h2abc.
        assertEquals("/h2abc", path());
        HttpSongApi.fetchSongList("a b&\u00e9", 1);
        // The term is form-encoded as UTF-8: the space becomes a plus, & becomes %26, and é
        // becomes the two bytes %C3%A9.
        assertEquals("/h1a+b%26%C3%A9", path());
    }
}
