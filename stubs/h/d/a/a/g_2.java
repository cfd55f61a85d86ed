// Stand-in for a stream extractor library (search pages and stream info of streaming services): the first page
// of a search.
package h.d.a.a;

import java.util.List;

public class g_2 extends f_2.a_2 {
    public g_2(List<c_2> items, i next) {
        super(items, next);
    }

    public i a() {
        return b;
    }

    public List<c_2> b() {
        return a;
    }
}
