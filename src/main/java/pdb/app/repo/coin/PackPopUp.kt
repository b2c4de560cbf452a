/*
 * Holds a pack popup's title, content, confirm text, image and jump link.
 */
package pdb.app.repo.coin

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class PackPopUp(
    val confirmText: String,
    val content: String,
    val image: Image,
    val jumpLink: String,
    val title: String,
)
