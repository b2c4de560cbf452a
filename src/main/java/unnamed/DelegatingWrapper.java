/*
 * Wraps a SimpleType delegate in a node that always reports itself as a type parameter.
 * replaceDelegate returns a new wrapper around the new delegate and leaves this one unchanged.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class DelegatingWrapper extends DelegatingTypeNode {
    public DelegatingWrapper(SimpleType delegate) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
    }

    @Override
    public boolean isTypeParameter() {
        return true;
    }

    @Override
    public DelegatingWrapper replaceDelegate(SimpleType delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        return new DelegatingWrapper(delegate);
    }
}
