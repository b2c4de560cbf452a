package unnamed;

/** The target of an indexed item. */
public interface ItemTarget {
}
