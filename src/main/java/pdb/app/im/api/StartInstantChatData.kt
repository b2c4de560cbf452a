/*
 * Holds an id, handle token and accepted flag, plus a nullable list of images.
 */
package pdb.app.im.api

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class StartInstantChatData(
    val id: String,
    val handleToken: String,
    val accepted: Boolean,
    val randomImages: List<Image>?, // maybe null
)
