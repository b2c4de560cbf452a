/*
 * Describes a related offer: whether it exists, its type, images and texts, with a jumpLink that
 * may be null.
 */
package pdb.app.billing

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class RelateOfferData(
    val exists: Boolean,
    val type: String,
    val images: List<Image>,
    val title: String,
    val description: String,
    val buttonText: String,
    val jumpLink: String?,
    val later: String,
)
