// Stand-in for a stream extractor library (search pages and stream info of streaming services): a content country
// (sent as gl=).
package h.d.a.a.q;

public class a_2 {
    public static final a_2 b = new a_2("GB");

    public String a;

    public a_2(String a) {
        this.a = a;
    }
}
