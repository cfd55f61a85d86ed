/*
 * Counts the living activities of one class: each creation adds one, each destruction subtracts
 * one, and isInstance makes subclasses count too. The other lifecycle callbacks do nothing. Only
 * activities whose callbacks reach this watcher are counted.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    public final Class<?> watched;
    /**
     * Zero means that no watched activity seen by this watcher is alive.
     */
    public int aliveCount;

    public ActivityLifecycleWatcher(Class<?> watched) {
        this.watched = watched;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (watched.isInstance(activity)) aliveCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (watched.isInstance(activity)) aliveCount--;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
