/*
 * Describes one onboarding page: title, description and both images are required, while lottie,
 * localImageModel, action and coin default to null.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class Pages(
    val title: String,
    val description: String,
    val image: Image,
    val backgroundImage: Image,
    val lottie: String? = null,
    val localImageModel: Any? = null,
    val action: String? = null,
    val coin: Int? = null,
)
