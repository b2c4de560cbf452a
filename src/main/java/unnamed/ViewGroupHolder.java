/*
 * Supplies a ViewGroup from a ViewGroupProvider; getViewGroup and get both ask the provider on
 * every call and keep no reference of their own.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupHolder implements LazySupplier {

    public final ViewGroupProvider viewProvider;

    public ViewGroupHolder(ViewGroupProvider provider) {
        viewProvider = provider;
    }

    public final ViewGroup getViewGroup() {
        return viewProvider.getViewGroup();
    }

    @Override
    public final Object get() {
        return viewProvider.getViewGroup();
    }
}
