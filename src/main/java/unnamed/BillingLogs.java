/*
 * Static helpers that turn a BillingResult and two ints into built zzjz payloads, turn one int
 * into a zzkd payload, and shorten an exception into a summary string. Each helper catches its own
 * failure, passes it to zze.zzm under the tag "BillingLogger" and returns null, so every caller
 * has to accept a null result. The zzjz helpers fill a zzke details builder, attach it to a zzjx
 * builder, set the second int on that outer builder and build.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.zzbf;
import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjx;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkb;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzki;

public abstract class BillingLogs {
    /**
     * A null exception gives null. Otherwise the result is the simple class name, a colon and
     * zzbf.zzb of the message, cut to its first 40 characters, so "IllegalStateException:" (22
     * characters) leaves 18 characters for the message part.
     */
    public static String truncatedExceptionInfo(Exception e) {
        if (e == null) {
            return null;
        }
        try {
            String str = e.getClass().getSimpleName() + ":" + zzbf.zzb(e.getMessage());
            int i2 = zze.zza;
            return str.length() > 40 ? str.substring(0, 40) : str;
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to get truncated exception info", th);
            return null;
        }
    }

    public static zzjz createLogPayload(int i, int i2, BillingResult billingResult) {
        try {
            zzjx logPayloadBuilder = zzjz.zzc();
            zzke payloadDetailsBuilder = zzki.zzc();
            // The response code, the debug message and the first int go on the inner details. A
            // null billingResult throws here, so the method returns null.
            payloadDetailsBuilder.zzn(billingResult.getResponseCode());
            payloadDetailsBuilder.zzm(billingResult.getDebugMessage());
            payloadDetailsBuilder.zzo(i);
            logPayloadBuilder.zza(payloadDetailsBuilder);
            logPayloadBuilder.zzn(i2);
            return (zzjz) logPayloadBuilder.zzf();
        } catch (Exception e) {
            zze.zzm("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static zzjz createLogPayloadWithDetail(int i, int i2, BillingResult billingResult, String str) {
        try {
            zzke payloadDetailsBuilder = zzki.zzc();
            payloadDetailsBuilder.zzn(billingResult.getResponseCode());
            payloadDetailsBuilder.zzm(billingResult.getDebugMessage());
            payloadDetailsBuilder.zzo(i);
            // The extra detail is set only when str is non-null; otherwise the details carry just
            // the three fields set above.
            if (str != null) {
                payloadDetailsBuilder.zza(str);
            }
            zzjx logPayloadBuilder = zzjz.zzc();
            logPayloadBuilder.zza(payloadDetailsBuilder);
            logPayloadBuilder.zzn(i2);
            return (zzjz) logPayloadBuilder.zzf();
        } catch (Throwable th) {
            zze.zzm("BillingLogger", "Unable to create logging payload", th);
            return null;
        }
    }

    public static zzkd createCountPayload(int i) {
        try {
            zzkb countPayloadBuilder = zzkd.zzc();
            countPayloadBuilder.zzn(i);
            return (zzkd) countPayloadBuilder.zzf();
        } catch (Exception e) {
            zze.zzm("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
