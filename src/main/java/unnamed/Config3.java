package unnamed;

/** A config that may hold a value. */
public interface Config3 {
    Object getValue();
}
