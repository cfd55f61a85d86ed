// Stand-in for the StarrySky player library's interceptor registry: a holds the interceptors run in order
// before each play.
package c.q.a.n;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public List<c.q.a.i.c_2> a = new ArrayList<>();
}
