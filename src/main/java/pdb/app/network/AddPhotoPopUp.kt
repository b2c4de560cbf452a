/*
 * Immutable holder for the title, description and button strings, kept intact by @Keep.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class AddPhotoPopUp(
    val title: String,
    val description: String,
    val button: String
)
