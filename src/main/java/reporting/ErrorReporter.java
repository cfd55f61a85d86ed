/*
 * Builds a reporter from a builder's listener and flag. When the flag is set, the constructor
 * installs a process-wide default handler. That handler passes each uncaught throwable to the
 * listener and then to the default handler that was installed before it. Building a second enabled
 * reporter wraps the first handler too, so both listeners run.
 */
package reporting;

import reporting.callback.ErrorListener;

/**
 * When enabled, hands every uncaught exception to the listener before the previous handler.
 */
public class ErrorReporter {
    public static ErrorReporter sharedInstance;

    public final ErrorListener listener;
    public final boolean enabled;

    public ErrorReporter(Builder builder) {
        listener = builder.listener;
        enabled = builder.enabled;
        if (enabled) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    // An Error or other non-Exception throwable is wrapped, since the listener
                    // only takes an Exception.
                    listener.onError(e instanceof Exception ? (Exception) e : new Exception(e));
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
    }

    public static class Builder {
        public ErrorListener listener;
        public boolean enabled;
    }
}
