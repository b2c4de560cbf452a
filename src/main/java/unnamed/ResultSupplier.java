/*
 * Each get call returns a new SuppliedResult built by the static create.
 */
package unnamed;

public final class ResultSupplier implements Provider7 {
    public static SuppliedResult create() {
        return new SuppliedResult();
    }

    @Override
    public final Object get() {
        return create();
    }
}
