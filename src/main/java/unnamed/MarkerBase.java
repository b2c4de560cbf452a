package unnamed;

/** The base of marker singletons such as {@link DefaultMarker}. */
public abstract class MarkerBase {
}
