/*
 * Holds the texts, covers, image number, link and tracking keys of a related offer as a Parcelable
 * value.
 */
package pdb.app.billing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only actionUrl and premiumAction may be null, and only premiumAction has a default.
 */
@Parcelize
data class RelateOfferState(
    val covers: List<String>,
    val title: String,
    val subtitle: String,
    val actionText: String,
    val cancelText: String,
    val extraImage: Int,
    val actionUrl: String?,
    val showTrack: String,
    val clickTrack: String,
    val type: String,
    val premiumAction: String? = null,
) : Parcelable
