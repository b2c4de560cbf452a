/*
 * Looks up a string value through a provider fetched once when the class loads.
 */
package unnamed;

import android.content.ContentResolver;

import com.google.android.gms.internal.measurement.zzhp;
import com.google.android.gms.internal.measurement.zzhs;

public abstract class ContentResolverUtil {
    /**
     * Shared by every query call.
     */
    public static final zzhs provider = zzhp.zza();

    public static String query(ContentResolver contentResolver, String uri, String selection) {
        // Passes the resolver and uri, with null as the third argument.
        return provider.zza(contentResolver, uri, null);
    }
}
