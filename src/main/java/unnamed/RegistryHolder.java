package unnamed;

/** The shared registry instance that ModuleDefaults reads before its schema. */
public final class RegistryHolder {
    public static final RegistryHolder b = new RegistryHolder();

    private RegistryHolder() {
    }
}
