package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A list that {@link NonEmptyListMapper} builds only from a non-empty list. */
public final class NonEmptyList {
    public final List items;

    public NonEmptyList(ArrayList items) {
        this.items = items;
    }
}
