package unnamed;

/** Metadata of a result. */
public interface ResultMetadata {
}
