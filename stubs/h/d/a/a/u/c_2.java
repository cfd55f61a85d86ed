// Stand-in for a stream extractor library (search pages and stream info of streaming services): a stream (b() its url).
package h.d.a.a.u;

public class c_2 {
    public String url;

    public c_2(String url) {
        this.url = url;
    }

    public String b() {
        return url;
    }
}
