/*
 * Adapts a BillingResult consumer to a PurchasesUpdatedListener: each accepted result is forwarded
 * with a fresh empty purchase list, so the listener sees the outcome without any purchases.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import java.util.ArrayList;
import java.util.function.Consumer;

public final class PurchaseConsumer implements Consumer {
    public final PurchasesUpdatedListener purchaseHandler;

    public PurchaseConsumer(PurchasesUpdatedListener handler) {
        this.purchaseHandler = handler;
    }

    @Override
    public final void accept(Object obj) {
        BillingResult result = (BillingResult)obj;
        ArrayList purchases = new ArrayList();
        this.purchaseHandler.onPurchasesUpdated(result, purchases);
    }
}
