package unnamed;

import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

/**
 * Base of the types that stand for another type, their delegate (kotlin-reflect's
 * DelegatingSimpleType): a change of attributes or nullability is made on the delegate and
 * wrapped again by replaceDelegate.
 */
public abstract class DelegatingTypeNode extends DelegatingSimpleType {
    private final SimpleType delegate;

    protected DelegatingTypeNode(SimpleType delegate) {
        this.delegate = delegate;
    }

    @Override
    protected SimpleType getDelegate() {
        return delegate;
    }

    /** Whether this type stands for a type parameter. */
    public boolean isTypeParameter() {
        return false;
    }

    @Override
    public abstract DelegatingTypeNode replaceDelegate(SimpleType delegate);

    @Override
    public SimpleType replaceAttributes(TypeAttributes newAttributes) {
        return replaceDelegate(delegate.replaceAttributes(newAttributes));
    }

    @Override
    public SimpleType makeNullableAsSpecified(boolean newNullability) {
        return replaceDelegate(delegate.makeNullableAsSpecified(newNullability));
    }
}
