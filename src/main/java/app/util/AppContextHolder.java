/*
 * Static slot for the Application, null until code assigns it.
 */
package app.util;

import android.app.Application;

public class AppContextHolder {
    public static Application application;
}
