// Stand-in for a stream extractor library (search pages and stream info of streaming services): stream info,
// the audio (a()) and video (d()) streams of a stream url (protocol: see h.d.a.a.n).
package h.d.a.a.u;

import h.d.a.a.n;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class e_2 {
    public List<a_2> audio = new ArrayList<>();
    public List<k> video = new ArrayList<>();

    public static e_2 a(n service, String url) throws Exception {
        JSONObject json = service.b(service.a("/streams") + "&url=" + URLEncoder.encode(url, "UTF-8"));
        e_2 info = new e_2();
        JSONArray audio = json.optJSONArray("audio");
        for (int i = 0; audio != null && i < audio.length(); i++) {
            info.audio.add(new a_2(audio.getJSONObject(i).getString("url")));
        }
        JSONArray video = json.optJSONArray("video");
        for (int i = 0; video != null && i < video.length(); i++) {
            info.video.add(new k(video.getJSONObject(i).getString("url")));
        }
        return info;
    }

    public List<a_2> a() {
        return audio;
    }

    public List<k> d() {
        return video;
    }
}
