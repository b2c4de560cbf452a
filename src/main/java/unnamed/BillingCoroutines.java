/*
 * Turns three callback-based BillingClient queries into suspending calls. Each method makes a
 * CompletableDeferred and starts the async query with a listener that completes the deferred with
 * a result object holding the BillingResult and the list. It then awaits the deferred through the
 * caller's Continuation, so the caller resumes only once the listener has fired.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchaseHistoryResult;
import com.android.billingclient.api.PurchasesResult;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResult;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public abstract class BillingCoroutines {
    public static final Object queryPurchases(BillingClient client, QueryPurchasesParams params, Continuation continuation) {
        // No parent Job is given, so the deferred belongs to no coroutine; cancelling the caller
        // ends its await but leaves the billing query running.
        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

        client.queryPurchasesAsync(params, (billingResult, list) -> {
            // Only the first completion counts, and a later call of this listener leaves the
            // result unchanged.
            deferred.complete(new PurchasesResult(billingResult, list));
        });
        return deferred.await(continuation);
    }

    public static final Object queryPurchaseHistory(BillingClient client, QueryPurchaseHistoryParams query, Continuation continuation) {
        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

        client.queryPurchaseHistoryAsync(query, (billingResult, list) -> {
            deferred.complete(new PurchaseHistoryResult(billingResult, list));
        });
        return deferred.await(continuation);
    }

    public static final Object querySkuDetails(BillingClient client, SkuDetailsParams query, Continuation continuation) {
        CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred((Job) null);

        client.querySkuDetailsAsync(query, (billingResult, list) -> {
            deferred.complete(new SkuDetailsResult(billingResult, list));
        });
        return deferred.await(continuation);
    }
}
