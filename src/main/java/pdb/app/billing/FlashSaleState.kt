/*
 * Pairs a FlashSaleData with display settings for a flash-sale screen and makes the whole set
 * parcelable. The settings are optional texts, three visibility switches, a free-day count and
 * whether the free option is checked. writeToParcel and CREATOR.createFromParcel handle the same
 * nine fields in the same order.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable

data class FlashSaleState(
    val saleData: FlashSaleData,
    val highlightTitle: String?,
    val paymentDesc: String?,
    val showCountDown: Boolean,
    val showFreeSwitcher: Boolean,
    val showPlans: Boolean,
    val freeDay: Int,
    val isFreeChecked: Boolean,
    val bottomTermDesc: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the class of saleData along with its data. This is why the
        // reader passes a class loader, and its non-null assertion throws if the parcel holds null
        // there.
        parcel.writeParcelable(saleData, flags)
        parcel.writeString(highlightTitle)
        parcel.writeString(paymentDesc)
        // Each boolean is written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (showCountDown) 1 else 0)
        parcel.writeInt(if (showFreeSwitcher) 1 else 0)
        parcel.writeInt(if (showPlans) 1 else 0)
        parcel.writeInt(freeDay)
        parcel.writeInt(if (isFreeChecked) 1 else 0)
        parcel.writeString(bottomTermDesc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashSaleState> =
            object : Parcelable.Creator<FlashSaleState> {
                // Reads must follow writeToParcel's order. The three strings can come back null,
                // since writeString accepts null.
                override fun createFromParcel(parcel: Parcel): FlashSaleState {
                    return FlashSaleState(
                        parcel.readParcelable(FlashSaleState::class.java.classLoader)!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<FlashSaleState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
