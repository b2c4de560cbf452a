package unnamed;

import java.util.Set;

public abstract class RequestFactory {
    public static final JavaTypeAttributes create(Request3 request, boolean isMarkedNullable, boolean isForAnnotationParameter, AdContext extras) {
        Intrinsics.checkNotNullParameter(request, "<this>");
        Set extra = extras != null ? Boxer.setOf(extras) : null;
        return new JavaTypeAttributes(request, null, isForAnnotationParameter, isMarkedNullable, extra, null, 34, null);
    }

    // Applies the default argument values selected by the bits of variant.
    public static JavaTypeAttributes create$default(Request3 request, boolean nullable, boolean isForAnnotationParameter, AdContext extras, int variant, Object marker) {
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
