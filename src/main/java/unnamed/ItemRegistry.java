package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The items registered under each handle (ItemsSupplier asks for a handle's). */
public final class ItemRegistry {
    private final Map<Handle, List<Object>> items;

    public ItemRegistry(Map<Handle, List<Object>> items) {
        this.items = items;
    }

    /** The handle's items; none when nothing is registered under it. */
    public static Iterable itemsFor(ItemRegistry registry, Handle handle) {
        List<Object> found = registry.items.get(handle);
        return found != null ? found : Collections.emptyList();
    }
}
