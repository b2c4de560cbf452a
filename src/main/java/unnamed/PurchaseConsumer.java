package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class PurchaseConsumer implements Consumer {
    public final PurchaseUpdateHandler purchaseHandler;

    public PurchaseConsumer(PurchaseUpdateHandler handler) {
        this.purchaseHandler = handler;
    }

    /**
     * Always reports an empty purchase list, whatever the result says.
     */
    @Override
    public final void accept(Object obj) {
        com.android.billingclient.api.c result = (com.android.billingclient.api.c)obj;
        ArrayList purchases = new ArrayList();
        this.purchaseHandler.onPurchasesUpdated(result, purchases);
    }
}
