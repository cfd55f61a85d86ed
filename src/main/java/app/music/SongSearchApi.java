/*
 * Two requests through ComplexRequest. requestRaw fetches text for an id and returns it, or an
 * empty string on failure. searchSongs sends page and name parameters, walks a nested JSON array
 * and builds SongInfo objects, skipping entries with an empty id and returning null on failure.
 */
package app.music;

import android.text.TextUtils;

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

public class SongSearchApi {

    public static String searchUrl;
    public static String detailUrl;
    public static String urlPrefix;

    static {
        searchUrl = ExtraKeyResolver.resolve("");
        detailUrl = ExtraKeyResolver.resolve("");
        urlPrefix = ExtraKeyResolver.resolve("");
    }

    /**
     * 请求原始字符串内容，失败返回空串
     */
    public static String requestRaw(String id) {
        try {
            // The id is concatenated without encoding and is also appended to a header value
            // below.
            String url = urlPrefix + id;

            ComplexRequest request = new ComplexRequest(url);

            request.addHeader(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve("") + id);
            request.addHeader(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""));
            ComplexResponse base = new ComplexRequestBuilder(request).executeString();

            // An unsuccessful response, like a thrown error, ends at the empty-string return.
            if (base.isSuccess()) {
                return (String) base.data;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }

    /**
     * 搜索歌曲
     */
    public static List<SongInfo> searchSongs(String name, int page) {
        try {
            ComplexRequest request = new ComplexRequest(searchUrl);

            request.tag = SongSearchApi.class.getName();

            request.addParam(ExtraKeyResolver.resolve(""), String.valueOf(page));

            request.addParam(ExtraKeyResolver.resolve(""), name);

            // 请求方式
            request.requestMode = AppUtils.httpRequestMode;

            request.addHeader(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""));

            request.addHeader(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""));

            ComplexResponse base = new ComplexRequestBuilder(request).execute();

            if (base.isSuccess()) {
                // json string
                JSONObject json = (JSONObject) base.data;

                // The array sits inside a nested object; if either level is missing the call
                // throws and the method returns null.
                JSONArray items = json.getJSONObject(ExtraKeyResolver.resolve("")).getJSONArray(ExtraKeyResolver.resolve(""));

                List<SongInfo> songs = new ArrayList<>();

                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);

                    SongInfo song = new SongInfo();
                    song.m(ExtraKeyResolver.resolve(""));

                    // Set before the id check, so even an item later skipped for an empty id must
                    // have this field, or the whole search fails.
                    song.k(item.getString(ExtraKeyResolver.resolve("")));

                    String songId = item.getString(ExtraKeyResolver.resolve(""));

                    // An empty id skips only this entry; a missing id field instead throws and
                    // aborts the search.
                    if (TextUtils.isEmpty(songId)) {
                        continue;
                    }

                    song.j(songId);

                    song.c(item.getString(ExtraKeyResolver.resolve("")));

                    song.d(item.getString(ExtraKeyResolver.resolve("")));

                    songs.add(song);
                }

                return songs;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        // null signals a failed request or parse, distinct from an empty list when no items
        // qualify.
        return null;
    }

}
