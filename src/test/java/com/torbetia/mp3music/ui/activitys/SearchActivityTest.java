/*
 * Runs SearchActivity end to end against one MockWebServer that answers by path. It serves
 * suggestions, a first search page naming a next token, that second page, and an empty stream
 * reply for anything else. The test types a query, picks a suggestion, pages results into
 * SearchResultFragment and plays a result. It then recreates the activity, searches again, and
 * presses the toolbar buttons with lyric display and a stored recommendation set. tearDown clears
 * the static URLs, the search cursor and the AppSettings instance that the test changes.
 */
package com.torbetia.mp3music.ui.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.music.AppSettings;
import app.music.SongRepository;
import app.music.core.data.extractor.ServiceRegistry;
import com.mopub.rateus.R;
import com.torbetia.mp3music.MusicApp;
import com.zhpan.bannerview.adrecom.AppInterstitialActivity;
import core.music.app.request.SearchRequest;
import core.music.app.ui.fragment.SearchResultFragment;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTest;

public class SearchActivityTest extends AppTest {
    MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        SearchRequest.suggestUrl = ServiceRegistry.baseUrl = "";
        SongRepository.searchCursor = null;
        AppSettings.instance = null;
    }

    @Test
    public void searchSuggestPageAndPlay() throws Exception {
        // A Dispatcher answers each request by its path, so the test does not depend on how many
        // requests arrive or in what order.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                // The suggestion reply echoes the query parameter with the empty name and adds "
                // song", so "ab" becomes "ab song". page=p2 is checked before the /x/search
                // prefix, so a second-page request gets the second page even if its path starts
                // with /x/search.
                String body = p.startsWith("/suggest") ? "[\"" + r.getRequestUrl().queryParameter("") + " song\"]"
                        : p.contains("page=p2") ? "{\"items\":[{\"url\":\"id2\",\"title\":\"T2\",\"artist\":\"A2\"}]}"
                        : p.startsWith("/x/search") ? "{\"items\":[{\"url\":\"id1\",\"title\":\"T1\",\"artist\":\"A1\"}],\"next\":\"p2\"}"
                        : "{\"audio\":[]}";
                return new MockResponse().setBody(body);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SearchRequest.suggestUrl = server.url("/suggest").toString();
        ServiceRegistry.baseUrl = server.url("/x").toString();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = controller.get();

        a.searchView.setQuery("ab", false);
        // Suggestions load asynchronously, and the adapter getting a cursor shows they arrived.
        waitFor(() -> a.suggestionsAdapter.getCursor() != null);
        assertEquals("/suggest?=ab", server.takeRequest().getPath());
        AutoCompleteTextView text = a.searchView.findViewById(R.id.search_src_text);
        // Choosing suggestion 0 must make it the query and start a search whose first page holds
        // one song.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("ab song", a.getQuery());
        SearchResultFragment f = a.searchFragment;
        waitFor(() -> f.songs.size() == 1);

        // The first page named next "p2", so loadMore fetches it. The second page has no next, so
        // another loadMore must leave loading null and send no request.
        f.loadMore();
        waitFor(() -> f.songs.size() == 2);
        int count = server.getRequestCount();
        f.loadMore();
        assertNull(f.loading);
        assertEquals(count, server.getRequestCount());
        RecyclerView list = f.recyclerView;
        // The list is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("T2", ((SearchResultFragment.SongHolder) second).title.getText().toString());
        // Clicking the second result must make id2 the current song, queue both results, and start
        // PlayerActivity.
        second.itemView.performClick();
        assertEquals("id2", ((c.q.a.h.c_2) c.q.a.c_2.b()).c().o());
        assertEquals(2, ((c.q.a.h.c_2) c.q.a.c_2.b()).d().size());
        assertStarted(shadowOf(a).getNextStartedActivity(), PlayerActivity.class);

        // recreate replaces the activity instance, so the new one is read from the controller and
        // searches with a fresh /x/search request.
        controller.recreate();
        SearchActivity b = controller.get();
        b.onQueryTextSubmit("cd");
        waitFor(() -> b.searchFragment.songs.size() == 1);
        assertEquals("T1", b.searchFragment.songs.get(0).p());

        // A one-item recommendation under the ad_router key and lyric display turned on are set
        // before leaving, and AppInterstitialActivity is expected once the activity stops.
        MusicApp.instance.getSharedPreferences("ad_router", 0).edit().putString("", "[{}]").commit();
        AppSettings.getInstance().setLyricShown(true);
        Toolbar toolbar = b.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, which includes its navigation button,
        // and the activity must then be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof ImageButton) {
                v.performClick();
            }
        }
        assertTrue(b.isFinishing());
        // The interstitial start is looked for on the application only after pause and stop.
        controller.pause().stop();
        assertStarted(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), AppInterstitialActivity.class);
    }

    /**
     * Skips started intents until one targets type, so other activities started in between are
     * ignored. If none matches, getNextStartedActivity eventually gives null and the loop throws
     * NullPointerException.
     */
    static void assertStarted(Intent intent, Class<?> type) {
        while (!intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }
}
