/*
 * Content for a notification popup: a show flag, texts and an image, all non-null.
 */
package pdb.app.network

import androidx.annotation.Keep

import pdb.app.network.bean.Image

@Keep
data class OpenNotifyPopup(
    val show: Boolean,
    val title: String,
    val desc: String,
    val image: Image,
    val action: String,
    val cancel: String
)
