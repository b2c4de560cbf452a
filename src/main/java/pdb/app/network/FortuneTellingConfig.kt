/*
 * Plain data holder pairing two show flags with the entrance title, the entrance description and
 * the gift-token popup text.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class FortuneTellingConfig(
    val showEntrance: Boolean,

    val entranceTitle: String,
    val entranceDesc: String,
    val showGiftTokenUserInputPopup: Boolean,
    val giftTokenUserInputPopup: String,
)
