package unnamed;

/** The filter that MapBackedSource makes: its source and filter type. */
public final class MapSourceFilter implements SourceFilter {
    public final MapBackedSource source;
    public final int type;

    public MapSourceFilter(MapBackedSource source, int type) {
        this.source = source;
        this.type = type;
    }
}
