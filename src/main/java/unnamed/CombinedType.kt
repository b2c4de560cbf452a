/*
 * Chains two TypeBase instances so each query consults both. The boolean checks are true if either
 * side is true. Annotations and type preparation pass through the first side, then the second,
 * with the first's result fed into the second. Argument lookup falls back to the second side when
 * the first returns null. The companion combine returns the other side instead of wrapping an
 * empty one, so a CombinedType is never empty.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.Variance

class CombinedType private constructor(
    private val first: TypeBase,
    private val second: TypeBase
) : TypeBase() {

    override fun isNullable(): Boolean =
        first.isNullable() || second.isNullable()

    override fun hasFlexibleTypes(): Boolean =
        first.hasFlexibleTypes() || second.hasFlexibleTypes()

    override fun annotate(annotations: Annotations): Annotations {
        val updated = first.annotate(annotations)
        return second.annotate(updated)
    }

    override fun getArgument(key: KotlinType): TypeProjection? {
        return first.getArgument(key) ?: second.getArgument(key)
    }

    override fun isEmpty(): Boolean = false

    override fun prepareType(topLevelType: KotlinType, position: Variance): KotlinType {
        val pass1 = first.prepareType(topLevelType, position)
        return second.prepareType(pass1, position)
    }

    companion object {
        @JvmStatic
        fun combine(first: TypeBase, second: TypeBase): TypeBase {
            return when {
                // If both sides are empty, the second one is returned, and it is itself empty.
                first.isEmpty() -> second
                second.isEmpty() -> first
                else -> CombinedType(first, second)
            }
        }
    }
}
