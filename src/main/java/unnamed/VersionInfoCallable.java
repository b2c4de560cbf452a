/*
 * Callable that builds PackageVersionInfo for the context's own package with its version code as a
 * string, returning null on any failure.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class VersionInfoCallable implements Callable {

    public final Context context;

    public VersionInfoCallable(VersionInfoLoader loader, Context context) {
        this.context = context;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PackageVersionInfo info = null;
        try {
            // Flag 0 requests no extra package details; the int versionCode becomes its decimal
            // string.
            info = PackageVersionInfo.create(this.context, this.context.getPackageName(), Integer.toString(this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode));
        } catch (Throwable e) {
            // any failure leaves the result null
        }
        return info;
    }
}
