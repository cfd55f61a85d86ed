package app.music.core.data.extractor;

import app.ExtraKeyResolver;

/**
 * Entry point to the stream extractor (stubs/h/d/a/a): its settings and its services.
 */
public class ServiceRegistry {
    /* base url of the extractor's server (a hidden string; runs and tests point it at this machine) */
    public static String baseUrl = ExtraKeyResolver.resolve("");
    public static h.d.a.a.e downloader;
    public static h.d.a.a.q.c_2 localization;
    public static h.d.a.a.q.a_2 contentCountry;

    public static h.d.a.a.n getService(int id) {
        return new h.d.a.a.n(id, baseUrl, downloader, localization, contentCountry);
    }
}
