/*
 * Describes a chat popup: a show flag, texts, an image, and action and cancel labels.
 */
package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class ChatPopup(
    val show: Boolean,
    val title: String,
    val desc: String,
    val image: Image,
    val action: String,
    val cancel: String
)
