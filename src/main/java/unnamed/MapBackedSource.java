/*
 * Abstract source whose contents are exposed as a Map, with a helper that creates a
 * MapSourceFilter over itself.
 */
package unnamed;

import java.util.Map;

public abstract class MapBackedSource {
    public abstract Map asMap();

    public final SourceFilter createFilter(int filterType) {
        return new MapSourceFilter(this, 2);
    }
}
