/*
 * Response model for the friend bubbles summary request; @Keep stops code shrinking from renaming
 * its fields.
 */
package pdb.app.im.api

import androidx.annotation.Keep

@Keep
data class FriendBanner(
    val description: String,
    val lottie: String,
    val targetLink: String?,
    val title: String,
    val type: String,
    val color: Int,
    val remain: String?,
)
