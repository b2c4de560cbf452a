package unnamed;

import java.util.Set;

/** A set handed on as one value. */
public final class SetBundle {
    public final Set items;

    public SetBundle(Set items) {
        this.items = items;
    }
}
