/*
 * Copies the server's related-offer fields into the offer sheet's state under the sheet's names
 * and sets the sheet's two fixed tracking names. The offer type also picks the extra drawable:
 * "visits" and "likes" each have their own, and any other type gets 0.
 */
package unnamed

import pdb.app.billing.R
import pdb.app.billing.RelateOfferData
import pdb.app.billing.RelateOfferState

/**
 * Turns the server's related offer into what the offer sheet shows.
 */
object RelateOfferMapper {
    fun map(data: RelateOfferData): RelateOfferState = RelateOfferState(
        covers = data.images.map { it.picURL },
        title = data.title,
        subtitle = data.description,
        actionText = data.buttonText,
        cancelText = data.later,
        extraImage = when (data.type) {
            "visits" -> R.drawable.img_premium_feature_visitor
            "likes" -> R.drawable.img_premium_feature_reveal
            else -> 0
        },
        actionUrl = data.jumpLink,
        showTrack = "relateOfferShow",
        clickTrack = "relateOfferClick",
        type = data.type,
    )
}

/**
 * Shorthand that passes the receiver to RelateOfferMapper.map.
 */
fun RelateOfferData.asState(): RelateOfferState = RelateOfferMapper.map(this)
