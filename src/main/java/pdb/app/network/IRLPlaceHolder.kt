/*
 * Immutable placeholder entry holding emoji, text and button strings plus a highlight flag.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class IRLPlaceHolder(
    val emoji: String,
    val text: String,
    val button: String,
    val highlight: Boolean,
)
