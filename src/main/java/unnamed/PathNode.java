package unnamed;

/** A named step of a path. */
public interface PathNode {
    String getName();
}
