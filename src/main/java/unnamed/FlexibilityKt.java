/*
 * Reports whether a Java type flexibility value is flexible: true for every JavaTypeFlexibility
 * constant except INFLEXIBLE.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

public abstract class FlexibilityKt {

    public static final boolean isFlexible(JavaTypeFlexibility flexibility) {
        Intrinsics.checkNotNullParameter(flexibility, "<this>");
        return flexibility != JavaTypeFlexibility.INFLEXIBLE;
    }
}
