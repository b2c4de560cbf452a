/*
 * Holds the three identifiers of an introductory offer: offer, plan and product. It is Parcelable,
 * so it can travel in Android Bundles and Intents. IntroductoryOfferData also writes it inline and
 * reads it through CREATOR.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IntroductoryOffer(
    val offerID : String,
    val planID : String,
    val productID: String
) : Parcelable {

    /**
     * The strings are written in constructor order, which is the order createFromParcel reads them
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerID)
        parcel.writeString(planID)
        parcel.writeString(productID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntroductoryOffer> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<IntroductoryOffer> {
        /**
         * Each read uses !!, so a null string in the Parcel throws rather than giving an offer
         * with a missing id.
         */
        override fun createFromParcel(parcel: Parcel): IntroductoryOffer {
            return IntroductoryOffer(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IntroductoryOffer?> {
            return arrayOfNulls(size)
        }
    }
}
