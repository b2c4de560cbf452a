package unnamed;

/** The settings ContextService runs with; it names no members. */
public interface ServiceSettings {
}
