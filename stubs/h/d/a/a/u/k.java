// Stand-in for a stream extractor library (search pages and stream info of streaming services): a video stream.
package h.d.a.a.u;

public class k extends c_2 {
    public k(String url) {
        super(url);
    }
}
