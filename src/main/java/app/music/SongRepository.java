/*
 * Finds songs and looks up URLs through ServiceRegistry, fetching services from it by index 0 or
 * 1. init installs a new shared HttpClient and stores it, with localization and content-country
 * values, in ServiceRegistry. search keeps paging state in the static searchCursor, so repeated
 * calls continue from the last page instead of starting over. fetchCachedUrl and resolveStreamUrl
 * first read a value stored under the query plus a resolved suffix through c.e.a.a_2, and write
 * back what they find. Both of those methods are static synchronized, so they share the class lock
 * and never run at the same time.
 */
package app.music;

import android.text.TextUtils;

import app.ExtraKeyResolver;
import app.music.core.data.extractor.ServiceRegistry;
import app.util.AppUtils;
import app.music.core.util.HttpClient;

import com.lzx.starrysky.provider.SongInfo;
import com.torbetia.mp3music.MusicApp;
import com.torbetia.mp3music.R;

import okhttp3.OkHttpClient;

import h.d.a.a.u.k;

import java.util.ArrayList;
import java.util.List;

public class SongRepository {
    /**
     * A null value makes the next search start fresh; otherwise the next call continues from it.
     * It is replaced from every result and is not tied to a query.
     */
    public static h.d.a.a.i searchCursor;
    public static final String splitPattern = ExtraKeyResolver.resolve("");
    public static String[] splitParts = null;
    public static final String simpleName = SongRepository.class.getSimpleName();
    /**
     * Capacity 1, filled with its single entry on the first search call.
     */
    public static final ArrayList<String> searchType = new ArrayList<>(1);

    public static void init() {
        // Each call builds a new client from a fresh OkHttpClient.Builder and replaces the shared
        // instance.
        HttpClient.instance = new HttpClient(new OkHttpClient.Builder());
        HttpClient client = HttpClient.instance;
        h.d.a.a.q.c_2 localization = h.d.a.a.q.c_2.b;
        h.d.a.a.q.a_2 contentCountry = h.d.a.a.q.a_2.b;
        ServiceRegistry.downloader = client;
        ServiceRegistry.localization = localization;
        ServiceRegistry.contentCountry = contentCountry;
    }

    /**
     * Returns SongInfo only for items that are h.d.a.a.u.f_2 and skips all others, so the list can
     * be empty even when the page has items. Returns null when items is null or anything throws.
     */
    public static List<SongInfo> search(String query) {
        try {
            if (searchType.size() == 0) {
                searchType.add(ExtraKeyResolver.resolve(""));
            }
            List<h.d.a.a.c_2> items;
            // The first request starts a new search, later ones continue from the stored cursor
            if (searchCursor == null) {
                h.d.a.a.g_2 result = h.d.a.a.s.c_2.a(ServiceRegistry.getService(1), ServiceRegistry.getService(1).d().b(query, searchType, ""));
                searchCursor = result.a();
                items = result.b();
            } else {
                h.d.a.a.f_2.a_2 page = h.d.a.a.s.c_2.a(ServiceRegistry.getService(1), ServiceRegistry.getService(1).d().b(query, searchType, ""), searchCursor);
                searchCursor = page.b;
                items = page.a;
            }
            if (items != null) {
                ArrayList<SongInfo> tempList = new ArrayList<>();
                for (h.d.a.a.c_2 item : items) {
                    if (item instanceof h.d.a.a.u.f_2) {
                        SongInfo songInfo = new SongInfo();
                        songInfo.m(ExtraKeyResolver.resolve(""));
                        h.d.a.a.u.f_2 songItem = (h.d.a.a.u.f_2) item;
                        songInfo.j(songItem.e());
                        songInfo.k(songItem.b());
                        songInfo.f(songItem.f());
                        songInfo.i(songItem.d());
                        songInfo.o(item.e());
                        tempList.add(songInfo);
                    }
                }
                return tempList;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }


    /**
     * Returns the stored value when it is non-empty. Otherwise it takes the first entry from
     * service 0's d() list, stores it with 300 when non-empty, and returns it; if the list is
     * empty it returns the value first read. Returns "" on any exception.
     */
    public static synchronized String fetchCachedUrl(String query) {
        try {
            String url = c.e.a.a_2.a(MusicApp.instance).c(query + ExtraKeyResolver.resolve(""));
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
            List<k> albums = h.d.a.a.u.e_2.a(ServiceRegistry.getService(0), query).d();
            if (albums != null && albums.size() > 0) {
                url = albums.get(0).b();
                if (!TextUtils.isEmpty(url)) {
                    c.e.a.a_2.a(MusicApp.instance).a(query + ExtraKeyResolver.resolve(""), url, 300);
                }
            }
            return url;
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Splits splitPattern only while the kept array is null or empty, then reuses it; concurrent
     * first calls may each split, producing equal arrays.
     */
    public static String[] getSplitParts() {
        if (splitParts == null || splitParts.length == 0) {
            splitParts = splitPattern.split(ExtraKeyResolver.resolve(""));
        }
        return splitParts;
    }

    /**
     * Uses service 1 and its a() list; returns "" when that list is empty, and exceptions
     * propagate to the caller.
     */
    public static String fetchFirstUrl(String query) throws Throwable {
        List<h.d.a.a.u.a_2> items = h.d.a.a.u.e_2.a(ServiceRegistry.getService(1), query).a();
        return items != null && items.size() > 0 ? items.get(0).b() : "";
    }


    public static synchronized String resolveStreamUrl(String query) throws Throwable {
        try {
            String cachedUrl = c.e.a.a_2.a(MusicApp.instance).c(query + ExtraKeyResolver.resolve(""));
            String cachedLine = ExtraKeyResolver.resolve("") + cachedUrl;
            if (!TextUtils.isEmpty(cachedUrl)) {
                // A cached URL is only reused while the cache check still accepts it
                c.q.a.l.b.a_2 cache = c.q.a.c_2.a().d_4.d.a;
                boolean exists = cache.a(cache.a(), cachedUrl);
                String existsLine = ExtraKeyResolver.resolve("") + exists;
                if (exists) {
                    return cachedUrl;
                }
                c.e.a.a_2.a(MusicApp.instance).d(query + ExtraKeyResolver.resolve(""));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The toast is shown before the network lookup; exceptions from here on propagate to the
        // caller.
        AppUtils.showToast(R.string.retrieving_tips);
        h.d.a.a.u.e_2 info = h.d.a.a.u.e_2.a(ServiceRegistry.getService(0), query);
        List<h.d.a.a.u.a_2> items = info.a();
        List<k> albums = info.d();
        String url = "";
        h.d.a.a.u.c_2 entry;
        // Prefers the first a() entry and falls back to the first d() entry; url stays "" when
        // both lists are empty.
        if (items != null && items.size() > 0) {
            entry = items.get(0);
            url = entry.b();
        } else if (albums != null && albums.size() > 0) {
            entry = albums.get(0);
            url = entry.b();
        }
        if (albums != null && albums.size() > 0) {
            final String url1 = albums.get(0).b();
            if (!TextUtils.isEmpty(url1)) {
                // Runs on AppUtils.executor, so the caller does not wait for this write; url1 is
                // final because the anonymous Runnable captures it.
                AppUtils.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        c.e.a.a_2.a(MusicApp.instance).a(query + ExtraKeyResolver.resolve(""), url1, 300);
                    }
                });
            }
        }
        // Stores url even when it is "", using the two-argument form without the 300.
        c.e.a.a_2.a(MusicApp.instance).a(query + ExtraKeyResolver.resolve(""), url);
        return url;
    }
}
