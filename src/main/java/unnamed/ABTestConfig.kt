/*
 * Holds two arbitrary nullable values as a serializable pair, printed as "(first, second)".
 */
package unnamed

import java.io.Serializable

data class ABTestConfig(
    val first: Any?,
    val second: Any?,
) : Serializable {
    override fun toString(): String = "($first, $second)"
}
