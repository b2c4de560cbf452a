package unnamed;

import com.android.billingclient.api.BillingResult;

/** Play Billing's results, as its (package-private) result table makes them: a code with its debug message. */
public final class BillingResults {
    public static final BillingResult INTERNAL_ERROR = of(6, "An internal error occurred.");

    public static BillingResult of(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }
}
