/*
 * Two lyric-related calls built on ComplexRequest. searchSongs sends page and name as parameters,
 * expects a JSON object back and maps each array entry to a SongInfo, returning null when the
 * response fails or parsing throws. buildLyric strips a prefix from the query and requests text.
 * It then turns each entry of a nested array into one line: a resolved opener, a formatted
 * timestamp, a resolved separator and the entry text. formatTimestamp converts a seconds string
 * with one shared SimpleDateFormat.
 */
package app.music;

import app.ExtraKeyResolver;
import app.util.AppUtils;
import com.net.http.ComplexRequestBuilder;
import com.net.http.ComplexRequestBuilder.ComplexRequest;
import com.net.http.ComplexResponse;

import com.lzx.starrysky.provider.SongInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ 歌词搜索api
 *
 */
public class LyricSearchApi {

    public static String searchUrl;
    public static String lyricUrl;

    static {
        searchUrl = ExtraKeyResolver.resolve("");
        lyricUrl = ExtraKeyResolver.resolve("");
    }

    /**
     * @ 在线搜索歌曲
     */
    public static List<SongInfo> searchSongs(String name, int page) {
        try {
            ComplexRequest request = new ComplexRequest(searchUrl);

            request.tag = LyricSearchApi.class.getName();

            request.addParam(ExtraKeyResolver.resolve(""), String.valueOf(page));
            request.addParam(ExtraKeyResolver.resolve(""), name);

            /* 请求方式 */
            request.requestMode = AppUtils.httpRequestMode;

            request.addHeader(ExtraKeyResolver.resolve(""),ExtraKeyResolver.resolve(""));
            request.addHeader(ExtraKeyResolver.resolve(""),ExtraKeyResolver.resolve(""));


            ComplexResponse base = new ComplexRequestBuilder(request).execute();

            // Only a successful response is parsed; otherwise the method falls through to return
            // null.
            if (base.isSuccess()) {
                /* json string */
                JSONObject json = ((JSONObject) base.data);

                JSONArray list = json.getJSONArray(ExtraKeyResolver.resolve(""));

                List<SongInfo> songs = new ArrayList<>();

                for (int i = 0; i < list.length(); i++) {
                    JSONObject obj = list.getJSONObject(i);
                    SongInfo song = new SongInfo();
                    // Any missing field throws and discards the whole list.
                    song.j(obj.getString(ExtraKeyResolver.resolve("")));
                    song.k(obj.getString(ExtraKeyResolver.resolve("")));
                    song.m(ExtraKeyResolver.resolve(""));
                    song.d(obj.getString(ExtraKeyResolver.resolve("")));
                    song.c(obj.getString(ExtraKeyResolver.resolve("")));

                    songs.add(song);
                }

                return songs;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * @ 构造歌词内容
     */
    public static String buildLyric(String query) {
        try {
            // 移除前缀
            query = query.replace(ExtraKeyResolver.resolve(""), "");

            ExtraKeyResolver.resolve("");

            String key = ExtraKeyResolver.resolve("") + query;

            String url = ExtraKeyResolver.resolve("") + query;

            ComplexRequest request = new ComplexRequest(url);

            request.tag = LyricSearchApi.class.getName();

            /* 请求方式 */
            request.requestMode = AppUtils.httpRequestMode;

            // The query is also appended to a header value, so it travels both in the URL and in
            // that header.
            request.addHeader(ExtraKeyResolver.resolve(""),ExtraKeyResolver.resolve("") + query);

            request.addHeader(ExtraKeyResolver.resolve(""),ExtraKeyResolver.resolve(""));

            ComplexResponse base = new ComplexRequestBuilder(request).executeString();

            // If data is null or not JSON text, the cast or parse throws and the catch returns an
            // empty string.
            String str = (String) base.data;
            /* json string */
            JSONObject j = new JSONObject(str);

            JSONArray items = j.getJSONObject(ExtraKeyResolver.resolve("")).getJSONArray(ExtraKeyResolver.resolve(""));

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // The last entry gets no trailing newline, so three entries produce two "\n"
                // separators.
                if (i == (items.length() - 1)) {
                    sb.append(ExtraKeyResolver.resolve(""));
                    sb.append(formatTimestamp(item.getString(ExtraKeyResolver.resolve(""))));
                    sb.append(ExtraKeyResolver.resolve(""));
                    sb.append(item.getString(ExtraKeyResolver.resolve("")));
                } else {
                    sb.append(ExtraKeyResolver.resolve(""));
                    sb.append(formatTimestamp(item.getString(ExtraKeyResolver.resolve(""))));
                    sb.append(ExtraKeyResolver.resolve(""));
                    sb.append(item.getString(ExtraKeyResolver.resolve("")));
                    sb.append("\n");
                }
            }

            return sb.toString();
        } catch (Throwable e) {
            e.getMessage();

            ExtraKeyResolver.resolve("");

            String msg = ExtraKeyResolver.resolve("");

            msg = msg + e.getMessage();

            // Any failure yields an empty string rather than null.
            return "";
        }
    }

    /**
     * Built once when the class loads and reused by every formatTimestamp call.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat(ExtraKeyResolver.resolve(""));

    /**
     * Parses seconds as a float, multiplies by 1000 and truncates to long milliseconds, then
     * formats that Date in the formatter's time zone; "12.5" becomes 12500 ms. Text that does not
     * parse is returned unchanged.
     */
    public static String formatTimestamp(String seconds) {
        try {
            float millis = (Float.parseFloat(seconds)) * 1000;
            return timeFormat.format(new Date((long) millis));
        } catch (Throwable e) {
            e.getMessage();
        }
        return seconds;
    }

}
