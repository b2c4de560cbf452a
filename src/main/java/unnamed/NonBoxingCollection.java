package unnamed;

/** Marker of a list of primitives that doesn't box (protobuf's package-private PrimitiveNonBoxingCollection). */
public interface NonBoxingCollection {
}
