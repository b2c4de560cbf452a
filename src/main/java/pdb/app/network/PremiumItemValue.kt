/*
 * Pairs a type string with a value of any type.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class PremiumItemValue(
    val type: String,
    val value: Any,
) {
    /**
     * Null when value is not a Number.
     */
    val number get() = value as? Number
}
