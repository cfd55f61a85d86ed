// Stand-in for a stream extractor library (search pages and stream info of streaming services): an audio stream.
package h.d.a.a.u;

public class a_2 extends c_2 {
    public a_2(String url) {
        super(url);
    }
}
