/*
 * Holds an allow flag, two strings and an optional minDisplayHour.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class PurchasePopup(
    val allow: Boolean,
    val meet: String,
    val notification: String,
    val minDisplayHour: Int? = null
)
