/*
 * A parcelable record for one premium feature row that is kept through minification, with Parcel
 * code generated by Parcelize.
 */
package pdb.app.billing

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import unnamed.PremiumItemDetails

@Keep
@Parcelize
data class PremiumItem(
    override val id: String,
    override val icon: String,
    override val content: String,
    override val description: String,
    override val freeCount: String? = null,
    override val premiumCount: String? = null,
    override val resIcon: Int? = null,
    override val tintColor: Int? = null,
) : PremiumItemDetails, Parcelable
