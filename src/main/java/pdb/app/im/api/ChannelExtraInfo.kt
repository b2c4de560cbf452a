/*
 * Extra data for a channel: a required id, plus an optional gender, user image, location text and
 * common value.
 */
package pdb.app.im.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image
import pdb.app.repo.user.GenderStatus

@Keep
data class ChannelExtraInfo(
    val id: String,
    val gender: GenderStatus?,
    val userImage: Image?,
    val locationDisplay: String?,
    val common: String? = null,
)
