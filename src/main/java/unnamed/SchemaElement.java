package unnamed;

/** Marks a part of a schema (ModuleDefaults). */
public interface SchemaElement {
}
