package unnamed;

/** What ModuleDefaults is, as a type: it calls nothing on it. */
public interface SchemaElement {
}
