/*
 * Queries a remote HTTP API for songs and turns each JSON reply into a list of SongInfo objects.
 * The static initializer fills the shared static fields once, when the class is first used. Both
 * fetch methods then read appKey, and refreshAppKey can replace it later from stored settings.
 * Each fetch builds a ComplexRequest, runs it with execute(), which returns the response, and maps
 * every element of an array in the response object to one SongInfo. On failure a fetch returns
 * null rather than an empty list.
 */
package app.music;

import android.util.Log;

import app.ExtraKeyResolver;
import app.util.AppUtils;
import com.net.http.ComplexRequestBuilder;
import com.net.http.ComplexRequestBuilder.ComplexRequest;
import com.net.http.ComplexResponse;

import com.lzx.starrysky.provider.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteSongLoader {
    public static final String searchUrlKey = ExtraKeyResolver.resolve("");
    public static String baseUrl;
    public static String searchPath;
    /**
     * Used by both fetches, as a request parameter and inside the string built for each song;
     * refreshAppKey overwrites it, so songs already built keep the old value.
     */
    public static String appKey;
    public static String apiRoot;

    static {
        // Runs once on first use of the class, so both fetch methods see these fields filled
        // before their first request.
        ExtraKeyResolver.resolve("");
        ExtraKeyResolver.resolve("");
        baseUrl = ExtraKeyResolver.resolve("");
        searchPath = ExtraKeyResolver.resolve("");
        appKey = ExtraKeyResolver.resolve("");
        apiRoot = ExtraKeyResolver.resolve("");
    }

    /**
     * Sends appKey and query as parameters to baseUrl and keeps the server's element order.
     * Returns null when the response is not successful or anything throws, including a required
     * field missing from a single element, which drops the whole batch.
     */
    public static List<SongInfo> fetchSongsByQuery(String query) {
        try {
            ComplexRequest request = new ComplexRequest(baseUrl);
            request.tag = RemoteSongLoader.class.getName();
            request.requestMode = AppUtils.httpRequestMode;
            request.addParam(ExtraKeyResolver.resolve(""), appKey);
            request.addParam(ExtraKeyResolver.resolve(""), query);
            ComplexResponse response = new ComplexRequestBuilder(request).execute();
            if (response.isSuccess()) {
                List<SongInfo> tempList = new ArrayList<>();
                // The cast assumes a successful response carries a JSONObject; any other type
                // throws ClassCastException, and the catch below turns that into null.
                JSONArray dataArr = ((JSONObject) response.data).getJSONArray(ExtraKeyResolver.resolve(""));
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject res = dataArr.getJSONObject(i);
                    SongInfo songInfo = new SongInfo();
                    songInfo.j(String.valueOf(res.getLong(ExtraKeyResolver.resolve(""))));
                    songInfo.k(res.getString(ExtraKeyResolver.resolve("")));
                    songInfo.m(ExtraKeyResolver.resolve(""));
                    // This field is optional; the has() guard keeps getString from throwing on an
                    // absent key, which would otherwise discard every song.
                    if (res.has(ExtraKeyResolver.resolve("")) && res.opt(ExtraKeyResolver.resolve("")) != null) {
                        songInfo.i(res.getString(ExtraKeyResolver.resolve("")));
                    }
                    // optJSONObject gives null unless the value is a JSON object, so the nested
                    // read only runs on an object.
                    if (res.has(ExtraKeyResolver.resolve("")) && res.optJSONObject(ExtraKeyResolver.resolve("")) != null) {
                        songInfo.d(res.getJSONObject(ExtraKeyResolver.resolve("")).getString(ExtraKeyResolver.resolve("")));
                    }
                    // Concatenates two resolved strings with appKey between them and songInfo.o()
                    // at the end.
                    songInfo.g(ExtraKeyResolver.resolve("") + appKey + ExtraKeyResolver.resolve("") + songInfo.o());
                    tempList.add(songInfo);
                }
                return tempList;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // Reached both for an unsuccessful response and after any exception.
        return null;
    }


    /**
     * Unlike fetchSongsByQuery, query goes into the URL path after apiRoot, limit is sent as a
     * string parameter, and each song is read from an object nested inside every array element.
     * Errors are printed and logged before null is returned.
     */
    public static ArrayList<SongInfo> fetchSongsById(String query, int limit) {
        try {
            String url = apiRoot + ExtraKeyResolver.resolve("") + query;
            ComplexRequest request = new ComplexRequest(url);
            request.tag = RemoteSongLoader.class.getName();
            request.requestMode = AppUtils.httpRequestMode;
            request.addParam(ExtraKeyResolver.resolve(""), appKey);
            request.addParam(ExtraKeyResolver.resolve(""), String.valueOf(limit));
            ComplexResponse response = new ComplexRequestBuilder(request).execute();
            if (response.isSuccess()) {
                ArrayList<SongInfo> tempList = new ArrayList<>();
                JSONArray dataArr = ((JSONObject) response.data).getJSONArray(ExtraKeyResolver.resolve(""));
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject data = dataArr.getJSONObject(i);
                    JSONObject res = data.getJSONObject(ExtraKeyResolver.resolve(""));
                    SongInfo songInfo = new SongInfo();
                    songInfo.j(String.valueOf(res.getLong(ExtraKeyResolver.resolve(""))));
                    songInfo.k(res.getString(ExtraKeyResolver.resolve("")));
                    songInfo.m(ExtraKeyResolver.resolve(""));
                    if (res.has(ExtraKeyResolver.resolve("")) && res.opt(ExtraKeyResolver.resolve("")) != null) {
                        songInfo.i(res.getString(ExtraKeyResolver.resolve("")));
                    }
                    if (res.has(ExtraKeyResolver.resolve("")) && res.optJSONObject(ExtraKeyResolver.resolve("")) != null) {
                        songInfo.d(res.getJSONObject(ExtraKeyResolver.resolve("")).getString(ExtraKeyResolver.resolve("")));
                    }
                    songInfo.g(ExtraKeyResolver.resolve("") + appKey + ExtraKeyResolver.resolve("") + songInfo.o());
                    tempList.add(songInfo);
                }
                return tempList;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Logs at verbose level, with the exception message appended to a resolved prefix.
            Log.v(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve("") + e.getMessage());
        }
        return null;
    }

    /**
     * Only requests built after this call use the reloaded key.
     */
    public static void refreshAppKey() {
        appKey = AppSettings.getStoredString(ExtraKeyResolver.resolve(""));
    }
}
