// Stand-in for a stream extractor library (search pages and stream info of streaming services): the Downloader
// base. The app registers its own (app.music.core.util.HttpClient) as ServiceRegistry.downloader.
package h.d.a.a;

public abstract class e {
    /* the body of a GET of url; an IOException when there is no successful answer */
    public abstract String a(String url) throws java.io.IOException;
}
