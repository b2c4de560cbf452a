/*
 * Singleton adapter that exposes SortHelpers.compare as a Kotlin two-argument function;
 * non-SortableItem arguments cause a ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public class CompareFunction implements Function2 {
    public static final CompareFunction INSTANCE = new CompareFunction();

    @Override
    public Object invoke(Object obj, Object obj2) {
        return SortHelpers.compare((SortableItem) obj, (SortableItem) obj2);
    }
}
