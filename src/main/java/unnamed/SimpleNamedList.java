/*
 * Holds a name and a list given at construction and returns them unchanged from NamedList's
 * getters; the list is kept as passed, not copied.
 */
package unnamed;

import java.util.List;

/** The value class behind {@link NamedList}. */
public final class SimpleNamedList extends NamedList {
    public final String name;
    public final List items;

    public SimpleNamedList(String name, List items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public List getItems() {
        return items;
    }

    @Override
    public String getName() {
        return name;
    }
}
