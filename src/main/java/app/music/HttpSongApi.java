/*
 * Talks to two HTTP endpoints through HttpURLConnection. Both methods send fixed request headers
 * and read the whole body line by line, through a GZIP stream when the reported encoding matches a
 * resolved value. They then join the lines and parse the result as JSON. fetchSingleValue returns
 * one string from a nested object and lets every failure propagate, while fetchSongList turns an
 * array of items into SongInfo objects and returns null on any failure.
 */
package app.music;

import app.ExtraKeyResolver;

import com.lzx.starrysky.provider.SongInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSongApi {

    public static String baseUrl;
    public static String searchUrl;

    static {
        baseUrl = ExtraKeyResolver.resolve("");
        searchUrl = ExtraKeyResolver.resolve("");
    }

    /**
     * http解析
     */
    public static String fetchSingleValue(String id) throws Throwable {
        // The id is appended without URL encoding, so it must already be valid inside a URL.
        URL url = new URL(baseUrl + id);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 20 000 ms for both connecting and reading; fetchSongList sets no timeouts and keeps the
        // connection defaults.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);

        conn.setRequestProperty(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""));
        conn.setRequestProperty(ExtraKeyResolver.resolve(""),
                ExtraKeyResolver.resolve(""));

        conn.connect();

        // May be null when the server sends no Content-Encoding; equals is called on the resolved
        // string, so null simply selects the plain branch.
        String contentEncoding = conn.getContentEncoding();

        StringBuffer sb = new StringBuffer();

        BufferedReader reader = null;

        /**
         * 根据内容编码的不同，采用不同的文件读取方式
         */
        if (ExtraKeyResolver.resolve("").equals(contentEncoding)) {
            InputStream in = new GZIPInputStream(conn.getInputStream());
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are concatenated without newlines,
                // which JSON parsing tolerates; each line is re-encoded with a resolved charset
                // and decoded with the platform default.
                sb.append(new String(line.getBytes(ExtraKeyResolver.resolve(""))));
            }
            reader.close();
        } else {
            InputStream in = conn.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(new String(line.getBytes(ExtraKeyResolver.resolve(""))));
            }
            reader.close();
        }

        conn.disconnect();

        JSONObject json = new JSONObject(sb.toString());

        // A missing nested object or field throws JSONException to the caller.
        return json.getJSONObject(ExtraKeyResolver.resolve("")).getString(ExtraKeyResolver.resolve(""));
    }

    /**
     * 歌曲列表解析
     */
    public static List<SongInfo> fetchSongList(String name, int page) {
        try {
            // Builds the URL as searchUrl, the page, a resolved separator and the name URL-encoded
            // as UTF-8; for page 2 and name "a b" the tail is 2, the separator, then "a+b".
            URL url = new URL(searchUrl + page + ExtraKeyResolver.resolve("") + URLEncoder.encode(name, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestProperty(ExtraKeyResolver.resolve(""), ExtraKeyResolver.resolve(""));

            conn.setRequestProperty(ExtraKeyResolver.resolve(""),
                    ExtraKeyResolver.resolve(""));

            conn.setRequestProperty(ExtraKeyResolver.resolve(""),
                    ExtraKeyResolver.resolve(""));

            conn.connect();

            String contentEncoding = conn.getContentEncoding();

            StringBuffer sb = new StringBuffer();

            BufferedReader reader = null;

            /**
             * 根据内容编码的不同，采用不同的文件读取方式
             */
            if (ExtraKeyResolver.resolve("").equals(contentEncoding)) {
                InputStream in = new GZIPInputStream(conn.getInputStream());
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(new String(line.getBytes(ExtraKeyResolver.resolve(""))));
                }
                reader.close();
            } else {
                InputStream in = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(new String(line.getBytes(ExtraKeyResolver.resolve(""))));
                }
                reader.close();
            }

            conn.disconnect();

            // json string
            JSONObject json = new JSONObject(sb.toString());

            JSONArray items = json.getJSONArray(ExtraKeyResolver.resolve(""));

            // The value is not kept, but a missing or non-numeric field still throws and makes the
            // method return null.
            json.getLong(ExtraKeyResolver.resolve(""));

            List<SongInfo> songs = new ArrayList<>();

            // Every item must have all four fields; one bad item throws and the whole result
            // becomes null rather than a partial list.
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);

                SongInfo song = new SongInfo();
                song.m(ExtraKeyResolver.resolve(""));

                song.k(item.getString(ExtraKeyResolver.resolve("")));
                song.i(item.getString(ExtraKeyResolver.resolve("")));
                song.d(item.getString(ExtraKeyResolver.resolve("")));
                // The numeric field is read as a long and stored as its decimal string, e.g. 123
                // becomes "123".
                song.j(String.valueOf(item.getLong(ExtraKeyResolver.resolve(""))));

                songs.add(song);
            }

            return songs;

        } catch (Throwable e) {
            e.getMessage();


        }
        // Reached only after a caught error, so callers must handle null as well as an empty list.
        return null;
    }


}
