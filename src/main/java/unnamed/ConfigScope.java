package unnamed;

/** A scope of configuration. */
public interface ConfigScope {
}
