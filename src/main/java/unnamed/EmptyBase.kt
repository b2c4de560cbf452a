package unnamed

/**
 * Has no members. Being sealed, its subclasses must be in the same package and module, so
 * when-checks over it can be exhaustive.
 */
public sealed class EmptyBase
