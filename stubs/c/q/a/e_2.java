// Stand-in for the StarrySky player library's options: d publishes the song (title, artist, cover) on the
// media session, e caches played songs in the folder f.
package c.q.a;

public class e_2 {
    public boolean d;
    public boolean e;
    public String f;
    public c.q.a.l.b.a_2 a;
}
