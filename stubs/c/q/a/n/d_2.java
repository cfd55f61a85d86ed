// Stand-in for the StarrySky player library's registry: a interceptors, b image loader.
package c.q.a.n;

public class d_2 {
    public e_2 a = new e_2();
    public b_2 b = new b_2();
}
