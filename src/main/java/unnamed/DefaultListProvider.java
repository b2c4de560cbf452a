package unnamed;

import java.util.Collections;
import java.util.List;

/** The list no module adds to (a Dagger empty list binding): AdRequestFactory's item list. */
public final class DefaultListProvider {
    public static List provide() {
        return Collections.emptyList();
    }
}
