/*
 * Holds one discounted premium offer (percent off, discounted and original price texts, a
 * countdown in seconds, two period texts and an offer id) and lets it travel in a Parcel.
 * writeToParcel and CREATOR must write and read the seven fields in the same order, so adding,
 * removing or reordering a field means changing both.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PremiumOffOfferState(
    val offPercentInt: Int = 0,
    val offPrice: String,
    val originalPrice: String,
    val countDownSec: Int,
    val period: String,
    val titlePeriod: String,
    val offerId: String,
) : Parcelable {
    /**
     * Every field is written, including offPercentInt when it kept its default of 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offPercentInt)
        parcel.writeString(offPrice)
        parcel.writeString(originalPrice)
        parcel.writeInt(countDownSec)
        parcel.writeString(period)
        parcel.writeString(titlePeriod)
        parcel.writeString(offerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PremiumOffOfferState> =
            object : Parcelable.Creator<PremiumOffOfferState> {
                override fun createFromParcel(
                    parcel: Parcel,
                ): PremiumOffOfferState {
                    // Arguments are read in write order: Int, two Strings, Int, three Strings. The
                    // !! throws if a string slot holds null, which writeToParcel never writes for
                    // these non-null fields.
                    return PremiumOffOfferState(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<PremiumOffOfferState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
