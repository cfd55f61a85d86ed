/*
 * resolve returns its key unchanged, so callers get back exactly what they pass.
 */
package app;

public class ExtraKeyResolver {
    public static String resolve(String key) {
        return key;
    }
}
