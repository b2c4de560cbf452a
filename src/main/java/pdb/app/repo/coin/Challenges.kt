/*
 * Carries a challenge's title, description, image and jump link as one value.
 */
package pdb.app.repo.coin

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class Challenges(
    val title: String,
    val description: String,
    val image: Image,
    val jumpLink: String
)
