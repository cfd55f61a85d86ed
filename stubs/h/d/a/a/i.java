// Stand-in for a stream extractor library (search pages and stream info of streaming services): the cursor of
// the next page of a search (the "next" value of the page before).
package h.d.a.a;

public class i {
    public String a;

    public i(String a) {
        this.a = a;
    }
}
