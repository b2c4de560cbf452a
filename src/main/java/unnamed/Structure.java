package unnamed;

/** A structure. */
public interface Structure {
}
