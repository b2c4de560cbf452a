/*
 * Abstract name-plus-items pair, built through create, which returns a SimpleNamedList.
 */
package unnamed;

import java.util.List;

public abstract class NamedList {

    public static NamedList create(String name, List items) {
        return new SimpleNamedList(name, items);
    }

    public abstract List getItems();

    public abstract String getName();
}
