package unnamed;

/** ModuleProvider's source, which it doesn't keep; it names no members. */
public interface ModuleSource {
}
