/*
 * Maps an ArrayList to a NonEmptyList wrapping it, or to null when the list is empty.
 */
package unnamed;

import java.util.ArrayList;

public final class NonEmptyListMapper implements Mapper {
    @Override
    public final Object apply(Object obj) {
        ArrayList list = (ArrayList) obj;
        if (list.isEmpty()) {
            return null;
        }
        return new NonEmptyList(list);
    }
}
