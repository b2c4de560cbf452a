/*
 * Decides whether the Play services phenotype content provider can be used and keeps the answer in
 * the static cachedResult. isPhenotypeAvailable rejects other authorities. It then answers from
 * the cache, or under lock runs the provider and package checks and stores the result, with
 * isGmsInstalled doing the final flag test.
 */
package unnamed;

import com.google.common.base.Optional;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public abstract class PhenotypeHelper {
    public static volatile Optional cachedResult = Optional.absent();
    public static final Object lock = new Object();

    /**
     * A missing Play services package reads as false; otherwise the result is true when its
     * application flags share any bit with the mask.
     */
    public static boolean isGmsInstalled(Context context) {
        try {
            return (context.getPackageManager().getApplicationInfo("com.google.android.gms", 0).flags & 129) != 0;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public static boolean isPhenotypeAvailable(Context context, Uri uri) {
        boolean isGmsInstalled;
        String authority = uri.getAuthority();
        // An unsupported authority logs and returns false without touching the cache, so a later
        // call with the right authority still runs the check.
        if (!"com.google.android.gms.phenotype".equals(authority)) {
            Log.e("PhenotypeClientHelper", authority + " is an unsupported authority. Only com.google.android.gms.phenotype authority is supported.");
            return false;
        }
        if (cachedResult.isPresent()) {
            return ((Boolean) cachedResult.get()).booleanValue();
        }
        synchronized (lock) {
            // Checked again under the lock so that two threads racing past the first check compute
            // and store the result only once.
            if (cachedResult.isPresent()) {
                return ((Boolean) cachedResult.get()).booleanValue();
            }
            isGmsInstalled = false;
            // Outside the Play services package itself, the phenotype authority must resolve to a
            // provider owned by that package before the flag check runs; a false result is cached
            // too.
            if (!"com.google.android.gms".equals(context.getPackageName())) {
                ProviderInfo resolveContentProvider = context.getPackageManager().resolveContentProvider("com.google.android.gms.phenotype", Build.VERSION.SDK_INT >= 29 ? 268435456 : 0);
                if (resolveContentProvider != null && "com.google.android.gms".equals(resolveContentProvider.packageName)) {
                    isGmsInstalled = isGmsInstalled(context);
                }
            } else {
                isGmsInstalled = isGmsInstalled(context);
            }
            cachedResult = Optional.of(Boolean.valueOf(isGmsInstalled));
        }
        return ((Boolean) cachedResult.get()).booleanValue();
    }
}
