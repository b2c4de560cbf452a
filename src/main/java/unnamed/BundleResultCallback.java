/*
 * An RPC request whose completion value is the response's "data" bundle; it reports that a reply
 * is expected rather than being one-way.
 */
package unnamed;

import android.os.Bundle;

public final class BundleResultCallback extends RpcRequest {
    public BundleResultCallback(int strong, int code, Bundle resolve) {
        super(strong, code, resolve);
    }

    @Override
    public final void handleResponse(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle("data");
        // A missing "data" entry completes with Bundle.EMPTY, never with null.
        complete(bundle2 == null ? Bundle.EMPTY : bundle2);
    }

    @Override
    public final boolean isOneWay() {
        return false;
    }
}
