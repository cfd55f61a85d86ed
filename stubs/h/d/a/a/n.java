// Stand-in for a stream extractor library (search pages and stream info of streaming services): a streaming service.
// Its own plain JSON protocol (keys are the stand-in's own, the answers come from the server at baseUrl):
//   search:  GET {baseUrl}/search?service={id}&hl={language}&gl={country}&q={query}&types={t1,t2}&sort={sort}[&page={next}]
//            -> {"items": [{"type": "stream", "url": "..", "title": "..", "artist": "..", "album": ".."}], "next": ".."}
//            ("type" defaults to "stream"; other types are plain items; no or empty "next" on the last page)
//   streams: GET {baseUrl}/streams?service={id}&hl={language}&gl={country}&url={stream url}
//            -> {"audio": [{"url": ".."}], "video": [{"url": ".."}]}
package h.d.a.a;

import org.json.JSONObject;

public class n {
    public int id;
    public String baseUrl;
    public e downloader;
    public h.d.a.a.q.c_2 localization;
    public h.d.a.a.q.a_2 country;

    public n(int id, String baseUrl, e downloader, h.d.a.a.q.c_2 localization, h.d.a.a.q.a_2 country) {
        this.id = id;
        this.baseUrl = baseUrl;
        this.downloader = downloader;
        this.localization = localization;
        this.country = country;
    }

    /* search query handler factory */
    public h.d.a.a.s.a d() {
        return new h.d.a.a.s.a(this);
    }

    public String a(String path) {
        return baseUrl + path + "?service=" + id + "&hl=" + localization.a + "&gl=" + country.a;
    }

    public JSONObject b(String url) throws Exception {
        return new JSONObject(downloader.a(url));
    }
}
