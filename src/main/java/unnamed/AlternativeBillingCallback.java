/*
 * Handles the Bundle reply to an alternative-billing-only availability check by reading its
 * response code and debug message and logging any failure through the billing logger with the
 * stored request id.
 */
package unnamed;

import android.os.Bundle;

public final class AlternativeBillingCallback extends BillingBundleCallback {
    public final BillingLogger logger;
    public final int requestId;

    public AlternativeBillingCallback(BillingConnection connection, BillingLogger logger, int requestId, AvailabilityListener listener) {
        this.logger = logger;
        this.requestId = requestId;
    }

    @Override
    public final void f(Bundle bundle) {
        // A null Bundle skips parsing and is logged with BillingResults.INTERNAL_ERROR.
        if (bundle != null) {
            int responseCode = BillingUtils.b(bundle, "BillingClient");
            com.android.billingclient.api.BillingResult billingResult = BillingResults.of(responseCode, BillingUtils.h(bundle, "BillingClient"));
            if (responseCode == 0) {
                throw null;
            }
            // Reached only when the response code is non-zero; the code goes into the message
            // text, and the parsed BillingResult goes into the logged event.
            BillingUtils.l("BillingClient", "isAlternativeBillingOnlyAvailableAsync() failed. Response code: " + responseCode);
            this.logger.g(BillingEvents.b(23, 14, billingResult), this.requestId);
            throw null;
        }
        this.logger.g(BillingEvents.b(67, 14, BillingResults.INTERNAL_ERROR), this.requestId);
        throw null;
    }
}
