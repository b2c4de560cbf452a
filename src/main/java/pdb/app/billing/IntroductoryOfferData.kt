/*
 * Holds a countdown, an optional discount, an optional reason code, an optional IntroductoryOffer
 * and a cooldown ratio, and passes them through a Parcel. Each nullable field is written as an int
 * presence flag, followed by its value only when present. createFromParcel reads the flag to
 * decide whether the value comes next, so both methods must keep the same field order.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IntroductoryOfferData(
    val countdown: Int,
    val off: Int?,
    val reason: Int?,
    val introductoryOffer: IntroductoryOffer?,
    val cooldownRatio: Float = 0.1F,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countdown)
        // For example, off = 30 writes the ints 1 then 30, while off = null writes only 0.
        off.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        reason.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        // The nested offer is written inline, with no class name, so the reader must call
        // IntroductoryOffer.CREATOR directly instead of readParcelable.
        introductoryOffer.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        // cooldownRatio is written last and always, even when it still holds its default of 0.1.
        parcel.writeFloat(cooldownRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntroductoryOfferData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<IntroductoryOfferData> {
        override fun createFromParcel(parcel: Parcel): IntroductoryOfferData {
            return IntroductoryOfferData(
                parcel.readInt(),
                parcel.readInt().let {
                    // Only 0 means absent. Any other flag value causes the next int to be read as
                    // the discount.
                    if (it == 0)
                        null
                    else
                        parcel.readInt()
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        parcel.readInt()
                },
                parcel.readInt().let {
                    // When the flag is 0, nothing about the offer was written, so no further bytes
                    // are read for it.
                    if (it == 0)
                        null
                    else
                        IntroductoryOffer.CREATOR.createFromParcel(parcel)
                },
                parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<IntroductoryOfferData?> {
            return arrayOfNulls(size)
        }
    }
}
