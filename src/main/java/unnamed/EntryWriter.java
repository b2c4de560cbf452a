package unnamed;

/** Writes the map entries of a message. */
public interface EntryWriter {
}
