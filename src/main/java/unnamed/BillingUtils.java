package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.zze;

/** Play Billing's bundle helpers (served as play_billing's zze): a response's code and debug message, and its log. */
public final class BillingUtils {
    public static int b(Bundle bundle, String tag) {
        return zze.zzb(bundle, tag);
    }

    public static String h(Bundle bundle, String tag) {
        return zze.zzh(bundle, tag);
    }

    public static void l(String tag, String message) {
        zze.zzl(tag, message);
    }
}
