/*
 * Exposes the boolean measurement flag "measurement.remove_conflicting_first_party_apis.dev",
 * declared once with a default of false, through the ConflictingApiFlagValues interface; each call
 * asks the zzir holder for its value and unboxes it.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzio;
import com.google.android.gms.internal.measurement.zzir;
import com.google.android.gms.internal.measurement.zziz;

public final class ConflictingApiFlag implements ConflictingApiFlagValues {
    public static final zzir REMOVE_CONFLICTING_APIS = new zziz(zzio.zza("com.google.android.gms.measurement"))
            .zzb()
            .zza()
            .zza("measurement.remove_conflicting_first_party_apis.dev", false);

    @Override
    public final boolean removeConflictingFirstPartyApis() {
        return (Boolean) REMOVE_CONFLICTING_APIS.zza();
    }
}
