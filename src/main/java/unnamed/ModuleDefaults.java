package unnamed;

public abstract class ModuleDefaults implements SchemaElement {
}
