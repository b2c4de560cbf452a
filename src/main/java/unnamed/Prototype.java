package unnamed;

/** The default instance of a message, which an {@link EntrySchema} asks about its entries. */
public interface Prototype {
}
