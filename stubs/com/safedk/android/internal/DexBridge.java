// Stand-in for AppLovin SafeDK's instrumentation bridge (com.safedk.android.internal.DexBridge),
// which no registry serves: the SafeDK build step calls it first thing in Application.onCreate; it
// has no SDKs to watch here.
package com.safedk.android.internal;

import android.app.Application;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Application application) {
    }
}
