// Stand-in for the Facebook app-events logger (com.facebook.appevents, obfuscated as m): b(context)
// gives the logger, a(name, params) writes the event to the log; nothing is sent anywhere.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class m {
    public final String packageName;

    public m(Context context) {
        packageName = context.getPackageName();
    }

    public static m b(Context context) {
        return new m(context);
    }

    public void a(String name, Bundle params) {
        Log.i("AppEvents", packageName + ": " + name + " " + params);
    }
}
