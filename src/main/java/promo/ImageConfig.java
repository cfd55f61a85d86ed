package promo;

public class ImageConfig {
    // Name of the promo image disk cache (a hidden string).
    public static String diskCacheName;
}
