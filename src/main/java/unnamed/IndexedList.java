package unnamed;

/** Marker that FixedSizeList names beside RandomAccess; it names no members. */
public interface IndexedList {
}
