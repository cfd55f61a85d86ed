// Stand-in for a stream extractor library (search pages and stream info of streaming services): a search query
// handler (the url of the first page).
package h.d.a.a.s;

public class b {
    public String url;

    public b(String url) {
        this.url = url;
    }
}
