package unnamed;

import com.google.android.gms.internal.play_billing.zzjz;

/** Takes Play Billing's log events (g: an event of the request with the given id). */
public interface BillingLogger {
    void g(zzjz event, int requestId);
}
