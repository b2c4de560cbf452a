package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zzah;

/** Play Billing's bundle callback stub (served as zzah): the bundle the billing service answers with goes to f. */
public abstract class BillingBundleCallback extends zzah {
    @Override
    public final void zza(Bundle bundle) {
        f(bundle);
    }

    public abstract void f(Bundle bundle);
}
