package unnamed;

/** Makes a new value each time it is asked. */
public interface ValueFactory {
    Object get();

    /** A CloneableHolder's value before anything is put in it: empty. */
    static HolderValue createDefault() {
        return new HolderValue(java.util.Collections.emptyMap());
    }
}
