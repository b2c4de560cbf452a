/*
 * Holds a single required invite link string, kept by @Keep.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep

@Keep
data class GroupInviteLink(
    val link: String,
)
