package unnamed;

/** The shared schema instance that ModuleDefaults reads after the registry. */
public final class SchemaHolder {
    public static final SchemaHolder c = new SchemaHolder();

    private SchemaHolder() {
    }
}
