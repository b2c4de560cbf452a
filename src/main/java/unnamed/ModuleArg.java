package unnamed;

/** Marks the generated constructors of the ads SDK's components; holds nothing. */
public final class ModuleArg {
}
