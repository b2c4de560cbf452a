package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.zzcg;

import com.google.android.gms.internal.play_billing.zzjz;

/** Play Billing's log events (served as zzcg): b makes a failure event of a reason, an operation and the result. */
public final class BillingEvents {
    public static zzjz b(int reason, int operation, BillingResult result) {
        return zzcg.zzb(reason, operation, result);
    }
}
