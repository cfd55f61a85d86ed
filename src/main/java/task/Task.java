/*
 * Work whose call runs on a pool thread and whose result reaches onResult on the main thread.
 */
package task;

import java.util.concurrent.Future;

public abstract class Task<T> {
    volatile boolean cancelled;
    Future<?> future;

    public abstract T call() throws InterruptedException;

    public abstract void onResult(T result);

    public boolean isCancelled() {
        return cancelled;
    }
}
