// Stand-in for AppLovin SafeDK's logger (com.safedk.android.utils.Logger), which no registry
// serves: the SafeDK instrumentation calls Logger.d before each startActivity it wraps.
package com.safedk.android.utils;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
