package unnamed

import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVariance

/**
 * Base class for [KTypeParameter] implementations.
 */
public abstract class TypeParameterBase : KTypeParameter {
    public companion object {
        /**
         * Renders the variance modifier, if any, followed by the name, e.g. `out T`.
         */
        public fun render(typeParameter: TypeParameter): String {
            return buildString {
                when (typeParameter.variance) {
                    Variance.IN -> append("in ")
                    Variance.OUT -> append("out ")
                    else -> {}
                }
                append(typeParameter.name)
            }
        }
    }
}
