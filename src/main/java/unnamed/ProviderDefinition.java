package unnamed;

/** A provider that ProviderHost runs: gives a value from the host and the value given before (null at first). */
public interface ProviderDefinition {
    Object provide(ProviderHost host, Object previous);
}
