/*
 * Adapts an ItemRegistry into an ItemGraph items function; each argument is cast to Handle, so any
 * other type throws ClassCastException.
 */
package unnamed;

public class ItemsSupplier implements ItemGraph.ItemsFunction {
    public final ItemRegistry source;

    public ItemsSupplier(ItemRegistry registry) {
        this.source = registry;
    }

    @Override
    public Iterable getItems(Object obj) {
        return ItemRegistry.itemsFor(source, (Handle) obj);
    }
}
