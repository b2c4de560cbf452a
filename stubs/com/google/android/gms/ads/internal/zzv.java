// Stand-in for the service locator of the Play services ads SDK's internals (not served by any
// registry): zzf() gives its signal collector, whose b() collects no signals (no ad loads), zzk()
// its service initializer, whose zzg() has no ads service to start, and zzg() its JavaScript engine,
// whose b() gives a function factory that names functions and runs none (no ad loads).
package com.google.android.gms.ads.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import unnamed.AdFunction;
import unnamed.FunctionFactory;
import unnamed.SdkParams;

public final class zzv {
    private static final zzv INSTANCE = new zzv();

    public static zzv zzf() {
        return INSTANCE;
    }

    public void b(Context context, Object target) {
    }

    public static ServiceInitializer zzk() {
        return ServiceInitializer.INSTANCE;
    }

    public static zzv zzp() {
        return INSTANCE;
    }

    public void reportException(Throwable error, String where) {
        android.util.Log.e("Ads", where, error);
    }

    // zzu() gives the holder of the SDK's looper, whose zzb() is the looper its service clients run on.
    public static zzv zzu() {
        return INSTANCE;
    }

    public android.os.Looper zzb() {
        return android.os.Looper.getMainLooper();
    }

    public static final class ServiceInitializer {
        static final ServiceInitializer INSTANCE = new ServiceInitializer();

        public void zzg() {
        }
    }

    public static JavaScriptEngine zzg() {
        return JavaScriptEngine.INSTANCE;
    }

    public static final class JavaScriptEngine {
        static final JavaScriptEngine INSTANCE = new JavaScriptEngine();

        public FunctionFactory b(Context context, VersionInfoParcel versionInfo, SdkParams params) {
            return AdFunction::new;
        }
    }
}
