package unnamed;

public abstract class ModuleDefaults implements SchemaElement {
    // Reads the shared instances so their classes are initialised first.
    static {
        // The locals are never used.
        RegistryHolder registry = RegistryHolder.b;
        SchemaHolder schema = SchemaHolder.c;
    }
}
