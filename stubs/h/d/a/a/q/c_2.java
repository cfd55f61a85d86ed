// Stand-in for a stream extractor library (search pages and stream info of streaming services): a localization
// (sent as hl=).
package h.d.a.a.q;

public class c_2 {
    public static final c_2 b = new c_2("en-GB");

    public String a;

    public c_2(String a) {
        this.a = a;
    }
}
