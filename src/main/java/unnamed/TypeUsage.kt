/*
 * Describes how a type is being used through a set of flags plus optional bound usages, and picks
 * which usage applies at a given variance. The bounds for in and invariant positions default to
 * upperBound, so setting only that one fills all three. Shared presets live in the companion,
 * several pointing back at DEFAULT or REIFIED as their bound usage.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeUsage(
    val flexible: Boolean = true,
    val definitelyNotNull: Boolean = true,
    val annotated: Boolean = false,
    val starProjected: Boolean = false,
    val rawType: Boolean = false,
    val upperBound: TypeUsage? = null,
    val nullable: Boolean = true,
    val inVarianceBound: TypeUsage? = upperBound,
    val invariantBound: TypeUsage? = upperBound,
    val reified: Boolean = false,
) {
    // Falls back to this usage when no bound is set for the variance
    fun boundFor(effectiveVariance: Variance, strict: Boolean): TypeUsage {
        // Bounds are skipped only when strict and annotated both hold; ANNOTATED with INVARIANT
        // yields DEFAULT when strict is false, and ANNOTATED itself when strict is true. Any other
        // variance, such as OUT_VARIANCE, takes upperBound.
        if (!strict || !annotated) {
            return (when (effectiveVariance) {
                Variance.IN_VARIANCE -> inVarianceBound
                Variance.INVARIANT -> invariantBound
                else -> upperBound
            } ?: this)
        }
        return this
    }

    /**
     * Returns a new instance copying every field except definitelyNotNull, forced to true, and
     * reified, set to false.
     */
    fun withDefinitelyNotNull(): TypeUsage = run {
        TypeUsage(
            flexible = flexible,
            definitelyNotNull = true,
            annotated = annotated,
            starProjected = starProjected,
            rawType = rawType,
            upperBound = upperBound,
            nullable = nullable,
            inVarianceBound = inVarianceBound,
            invariantBound = invariantBound,
            reified = false,
        )
    }

    companion object {
        val DEFAULT = TypeUsage()

        val REIFIED = TypeUsage(reified = true)

        val DEFINITELY_NOT_NULL = TypeUsage()

        /**
         * Companion properties initialise in declaration order, so DEFAULT and REIFIED must stay
         * above the presets that use them as bounds.
         */
        val UPPER_BOUND = TypeUsage(
            flexible = false,
            definitelyNotNull = false,
            upperBound = DEFAULT,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
        )

        val REIFIED_UPPER_BOUND = TypeUsage(
            flexible = false,
            definitelyNotNull = false,
            upperBound = REIFIED,
            nullable = true,
            inVarianceBound = REIFIED,
            invariantBound = REIFIED,
            reified = true,
        )

        val DEFINITELY_NOT_NULL_UPPER_BOUND = TypeUsage(
            flexible = false,
            upperBound = DEFAULT,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
        )

        val STAR_PROJECTED = TypeUsage(
            starProjected = true,
            upperBound = DEFAULT,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
        )

        val STAR_PROJECTED_NULLABLE = TypeUsage(
            starProjected = true,
            nullable = true,
            upperBound = DEFAULT,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
        )

        val ANNOTATED = TypeUsage(
            flexible = false,
            definitelyNotNull = false,
            annotated = true,
            upperBound = DEFAULT,
            inVarianceBound = DEFAULT,
            invariantBound = DEFAULT,
        )
    }
}
