package unnamed;

/** Gives the configuration. */
public interface ConfigurationProvider {
    ConfiguredValue get();
}
