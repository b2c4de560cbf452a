/*
 * Provider that exposes a ViewSource's view both as a typed getter and through the untyped get.
 */
package unnamed;

import android.view.View;

public final class ViewWrapper implements Provider7 {
    public final ViewSource delegate;

    public ViewWrapper(ViewSource delegate) {
        this.delegate = delegate;
    }

    public final View getView() {
        return this.delegate.getView();
    }

    /**
     * Asks the delegate again on every call, so a view that changes in the delegate is seen here.
     */
    @Override
    public final Object get() {
        return this.delegate.getView();
    }
}
