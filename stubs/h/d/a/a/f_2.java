// Stand-in for a stream extractor library (search pages and stream info of streaming services): list pages.
package h.d.a.a;

import java.util.List;

public class f_2 {
    /* a page: a = items, b = cursor of the next page (null on the last page) */
    public static class a_2 {
        public List<c_2> a;
        public i b;

        public a_2(List<c_2> a, i b) {
            this.a = a;
            this.b = b;
        }
    }
}
