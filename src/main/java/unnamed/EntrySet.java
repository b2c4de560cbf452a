package unnamed;

/** The map entries a message holds, as an {@link EntrySchema} reads them. */
public interface EntrySet {
}
