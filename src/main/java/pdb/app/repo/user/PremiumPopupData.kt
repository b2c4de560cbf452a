/*
 * Groups an image with three texts for a premium popup. All four fields are required.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class PremiumPopupData(
    val image: Image,
    val title: String,
    val description: String,
    val exit: String
)
