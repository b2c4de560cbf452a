package unnamed;

/** Access to a buffer holder. */
public interface BufferHolderAccess {
}
