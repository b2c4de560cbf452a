/*
 * Builds JavaTypeAttributes for a type usage. Flexibility is always INFLEXIBLE, and the optional
 * type parameter is wrapped in a one-element set. create$default fills in omitted arguments the
 * way Kotlin default parameters do, and then calls create.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

public abstract class RequestFactory {
    public static final JavaTypeAttributes create(TypeUsage request, boolean isMarkedNullable, boolean isForAnnotationParameter, TypeParameterDescriptor extras) {
        // Fails when request is null, before any attributes are built.
        Intrinsics.checkNotNullParameter(request, "<this>");
        // A given descriptor becomes a one-element set, and a null one leaves the set null rather
        // than empty.
        Set extra = extras != null ? SetsKt.setOf(extras) : null;
        return new JavaTypeAttributes(request, JavaTypeFlexibility.INFLEXIBLE, isForAnnotationParameter, isMarkedNullable, extra, null);
    }

    // Applies the default argument values selected by the bits of variant.
    public static JavaTypeAttributes create$default(TypeUsage request, boolean nullable, boolean isForAnnotationParameter, TypeParameterDescriptor extras, int variant, Object marker) {
        // Variant 5 sets bits 1 and 4, so nullable becomes false and extras becomes null, while
        // the caller's isForAnnotationParameter is kept. marker is never read.
        if((variant & 1) != 0) {
            nullable = false;
        }
        if((variant & 2) != 0) {
            isForAnnotationParameter = false;
        }
        if((variant & 4) != 0) {
            extras = null;
        }
        return RequestFactory.create(request, nullable, isForAnnotationParameter, extras);
    }
}
