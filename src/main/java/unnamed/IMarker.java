package unnamed;

/** A marker. */
public interface IMarker {
}
