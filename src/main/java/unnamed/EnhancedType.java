/*
 * Singleton annotation descriptor used only as a marker. Its fully qualified name comes from the
 * interface's default implementation. Asking for its arguments, source or type throws
 * IllegalStateException through throwUnsupported.
 */
package unnamed;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class EnhancedType implements AnnotationDescriptor {
    public static final EnhancedType INSTANCE = new EnhancedType();

    @Override // AnnotationDescriptor
    public FqName getFqName() {
        return AnnotationDescriptor.DefaultImpls.getFqName(this);
    }

    @Override // AnnotationDescriptor
    public Map getAllValueArguments() {
        // The cast never runs, because throwUnsupported always throws; it is there only to match
        // the return type.
        return (Map) throwUnsupported();
    }

    @Override // AnnotationDescriptor
    public SourceElement getSource() {
        return (SourceElement) throwUnsupported();
    }

    @Override // AnnotationDescriptor
    public KotlinType getType() {
        return (KotlinType) throwUnsupported();
    }

    @Override
    public String toString() {
        return "[EnhancedType]";
    }

    /**
     * Returns Object so that it can be used as a return expression in any override; it never
     * returns normally.
     */
    public final Object throwUnsupported() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters".toString());
    }
}
