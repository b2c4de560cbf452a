package unnamed;

/**
 * FutureUtils' base: Guava's GwtFuturesCatchingSpecialization, which Guava keeps to its package
 * and which adds nothing outside GWT.
 */
public abstract class FutureUtilsBase {
}
