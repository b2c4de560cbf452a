/*
 * Holds a flash-sale offer setup and copies it across Android Parcels by hand. The setup covers a
 * cohort, a list of introductory offers, a countdown, a cooldown ratio, a theme and four optional
 * settings. CREATOR hands each incoming parcel to the private constructor, which reads fields in
 * the same order writeToParcel writes them. Each nullable field is stored as a presence flag int
 * followed by its value only when the flag is 1.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class FlashSaleData(
    val cohort: String,
    val offers: List<IntroductoryOffer>,
    val countdown: Int,
    val cooldownRatio: Float = 0.1f,
    val theme: FlashSaleTheme,
    val off: Int?,
    val reason: Int?,
    val closeButtonDelay: Int?,
    val hideIfNotificationOff: Boolean?,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString()!!, // cohort
        parcel.readInt().let { size ->
            ArrayList<IntroductoryOffer>(size).apply {
                repeat(size) {
                    add(IntroductoryOffer.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(), // countdown
        parcel.readFloat(), // cooldownRatio
        FlashSaleTheme.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }, // off
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }, // reason
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }, // closeButtonDelay
        if (parcel.readInt() == 0) {
            null
        } else {
            // The boolean travels as an int, and any non-zero value reads as true.
            parcel.readInt() != 0
        }, // hideIfNotificationOff
    )

    /**
     * The write order must match the constructor's read order exactly, because adding or
     * reordering a field on one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cohort)
        parcel.writeInt(offers.size)
        offers.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(countdown)
        parcel.writeFloat(cooldownRatio)
        theme.writeToParcel(parcel, flags)
        // For example, off = 20 writes 1 and then 20, while off = null writes only 0, so the
        // reader skips the value.
        off?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        reason?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        closeButtonDelay?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        hideIfNotificationOff?.let {
            parcel.writeInt(1)
            // A true value writes 1 and then 1, and a false value writes 1 and then 0.
            parcel.writeInt(if (it) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashSaleData> =
            object : Parcelable.Creator<FlashSaleData> {
                override fun createFromParcel(parcel: Parcel): FlashSaleData {
                    return FlashSaleData(parcel)
                }

                override fun newArray(size: Int): Array<FlashSaleData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
