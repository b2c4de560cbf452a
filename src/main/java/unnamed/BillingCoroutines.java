package unnamed;

public abstract class BillingCoroutines {
    public static final Object queryPurchases(BillingService client, com.android.billingclient.api.e params, SuspendContinuation continuation) {
        DeferredValue deferred = DeferredValues.create(null, 1, null);

        client.queryPurchasesAsync(params, (billingResult, list) -> {
            deferred.complete(new PurchasesQueryResult(billingResult, list));
        });
        return deferred.await(continuation);
    }

    public static final Object queryPurchaseHistory(BillingService client, PurchaseHistoryQuery query, SuspendContinuation continuation) {
        DeferredValue deferred = DeferredValues.create(null, 1, null);

        client.queryPurchaseHistoryAsync(query, (billingResult, list) -> {
            deferred.complete(new PurchaseHistoryQueryResult(billingResult, list));
        });
        return deferred.await(continuation);
    }

    public static final Object querySkuDetails(BillingService client, SkuDetailsQuery query, SuspendContinuation continuation) {
        DeferredValue deferred = DeferredValues.create(null, 1, null);

        client.querySkuDetailsAsync(query, (billingResult, list) -> {
            deferred.complete(new SkuDetailsQueryResult(billingResult, list));
        });
        return deferred.await(continuation);
    }
}
