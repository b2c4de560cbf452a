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
        public fun render(typeParameter: KTypeParameter): String {
            return buildString {
                when (typeParameter.variance) {
                    KVariance.IN -> append("in ")
                    KVariance.OUT -> append("out ")
                    else -> {}
                }
                append(typeParameter.name)
            }
        }
    }
}
