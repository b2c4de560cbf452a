/*
 * Exposes MergeRules.merge as a shared Kotlin two-argument function; both arguments must be
 * MergeableState or the casts throw.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public class MergeFunction implements Function2 {
    public static final MergeFunction INSTANCE = new MergeFunction();

    @Override
    public Object invoke(Object first, Object second) {
        return MergeRules.merge((MergeableState) first, (MergeableState) second);
    }
}
