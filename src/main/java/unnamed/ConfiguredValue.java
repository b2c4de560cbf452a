package unnamed;

/** A configuration, with its value. */
public interface ConfiguredValue {
    Object value();
}
