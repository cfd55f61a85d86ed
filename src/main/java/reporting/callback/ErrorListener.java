/*
 * Receives each uncaught failure from the reporter, already wrapped as an Exception.
 */
package reporting.callback;

public interface ErrorListener {
    void onError(Exception e);
}
