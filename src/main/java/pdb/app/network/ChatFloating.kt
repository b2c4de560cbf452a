/*
 * Holds a show flag and the texts for a floating chat element.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class ChatFloating(
    val show: Boolean,
    val title: String,
    val desc: String
)
