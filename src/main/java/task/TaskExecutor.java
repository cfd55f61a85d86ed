/*
 * Runs each task's call on a cached pool of daemon threads and posts the result to the main
 * looper. There, onResult runs only if the task has not been cancelled by then. Cancel sets the
 * flag and interrupts the running future. If call throws InterruptedException, the task is marked
 * cancelled and nothing is posted.
 */
package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    static final TaskExecutor instance = new TaskExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "task");
        // Daemon threads keep idle pool workers from holding the process open.
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return instance.mainHandler;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static <T> void execute(final Task<T> task) {
        // Clearing the flag lets a task that was cancelled earlier be executed again.
        task.cancelled = false;
        task.future = instance.executor.submit(() -> {
            try {
                final T result = task.call();
                instance.mainHandler.post(() -> {
                    if (!task.isCancelled()) {
                        task.onResult(result);
                    }
                });
            } catch (InterruptedException e) {
                task.cancelled = true;
            }
        });
    }

    public static void cancel(Task<?> task) {
        task.cancelled = true;
        if (task.future != null) {
            task.future.cancel(true);
        }
    }
}
