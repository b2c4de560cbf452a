/*
 * Writes the two stored counters into a Bundle under fixed keys, and adds did_reset = true when
 * zzbe.zzc().e() returns true. The object passed in must be a Bundle, or the cast throws.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzbc;
import com.google.android.gms.ads.internal.client.zzbe;

public final class BundleStateWriter implements BundleConsumer {
    public final int sessions;
    public final int crashes;

    public BundleStateWriter(int sessions, int crashes) {
        this.sessions = sessions;
        this.crashes = crashes;
    }

    @Override
    public final void accept(Object bundle) {
        ((Bundle) bundle).putInt("sessions_without_flags", this.sessions);
        ((Bundle) bundle).putInt("crashes_without_flags", this.crashes);
        int unused = zzbc.zza;
        if (zzbe.zzc().e()) {
            ((Bundle) bundle).putBoolean("did_reset", true);
        }
    }
}
