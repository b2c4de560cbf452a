package unnamed;

/** Marks the callers allowed to make a {@link NamedValueList}. */
public interface NameToken {
}
