// Stand-in for a stream extractor library (search pages and stream info of streaming services): an item of a search page.
package h.d.a.a;

public class c_2 {
    public String url;

    public c_2(String url) {
        this.url = url;
    }

    public String e() {
        return url;
    }
}
