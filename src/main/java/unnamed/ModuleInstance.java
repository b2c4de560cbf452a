package unnamed;

/** The module ModuleProvider makes anew on each get; it holds nothing. */
public final class ModuleInstance {
}
