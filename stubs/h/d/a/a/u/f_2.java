// Stand-in for a stream extractor library (search pages and stream info of streaming services): a stream item
// of a search page (e() is its url).
package h.d.a.a.u;

public class f_2 extends h.d.a.a.c_2 {
    public String title;
    public String artist;
    public String album;

    public f_2(String url, String title, String artist, String album) {
        super(url);
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    public String b() {
        return title;
    }

    public String d() {
        return artist;
    }

    public String f() {
        return album;
    }
}
