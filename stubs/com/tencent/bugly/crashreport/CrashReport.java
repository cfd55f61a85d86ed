// Stand-in for the Bugly crash reporter (com.tencent.bugly.crashreport): initCrashReport installs,
// once, an uncaught-exception handler that writes the crash to the log and passes it on; nothing is
// uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    public static boolean installed;

    public static synchronized void initCrashReport(final Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final String packageName = context.getPackageName();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("CrashReport", packageName + " crashed in " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
