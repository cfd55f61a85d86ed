// Stand-in for a stream extractor library (search pages and stream info of streaming services): search info,
// the first page of a search and the pages after it (protocol: see h.d.a.a.n).
package h.d.a.a.s;

import h.d.a.a.f_2;
import h.d.a.a.g_2;
import h.d.a.a.i;
import h.d.a.a.n;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class c_2 {

    public static g_2 a(n service, b handler) throws Exception {
        f_2.a_2 page = a(service, handler, null);
        return new g_2(page.a, page.b);
    }

    public static f_2.a_2 a(n service, b handler, i cursor) throws Exception {
        JSONObject json = service.b(cursor == null ? handler.url : handler.url + "&page=" + URLEncoder.encode(cursor.a, "UTF-8"));
        JSONArray array = json.getJSONArray("items");
        List<h.d.a.a.c_2> items = new ArrayList<>();
        for (int k = 0; k < array.length(); k++) {
            JSONObject item = array.getJSONObject(k);
            if ("stream".equals(item.optString("type", "stream"))) {
                items.add(new h.d.a.a.u.f_2(item.getString("url"), item.optString("title"), item.optString("artist"), item.optString("album")));
            } else {
                items.add(new h.d.a.a.c_2(item.getString("url")));
            }
        }
        String next = json.optString("next");
        return new f_2.a_2(items, next.isEmpty() ? null : new i(next));
    }
}
