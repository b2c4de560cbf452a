/*
 * Defines the colours, texts, feature list and animation name for a flash-sale screen as a value
 * that can be passed through an Android Parcel. writeToParcel writes the eleven fields in
 * constructor order, and ParcelCreator reads them back in that same order. The two lists must stay
 * in step, because a Parcel holds no field names. The only field allowed to be null is
 * closeIconColor.
 */
package pdb.app.billing

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pdb.app.repo.common.ColorInfo

@Keep
data class FlashSaleTheme(
    val backgroundImage: String,
    val backgroundColor: ColorInfo,
    val accentColor: ColorInfo,
    val fontColor: ColorInfo,
    val closeIconColor: ColorInfo?,
    val title: String,
    val features: List<String>,
    val entranceTitleOffTmpl: String,
    val entranceTitleFreeTrialTmpl: String,
    val entranceDescription: String,
    val entranceLottie: String
) : Parcelable {

    /**
     * Each write here must match the read at the same position in createFromParcel, so adding,
     * removing or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundImage)
        parcel.writeParcelable(backgroundColor, flags)
        parcel.writeParcelable(accentColor, flags)
        parcel.writeParcelable(fontColor, flags)
        // writeParcelable accepts null and records that, so readParcelable later returns null for
        // a missing close icon colour.
        parcel.writeParcelable(closeIconColor, flags)
        parcel.writeString(title)
        // Stored as a string list, and read back with createStringArrayList, which builds a fresh
        // ArrayList.
        parcel.writeStringList(features)
        parcel.writeString(entranceTitleOffTmpl)
        parcel.writeString(entranceTitleFreeTrialTmpl)
        parcel.writeString(entranceDescription)
        parcel.writeString(entranceLottie)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashSaleTheme> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<FlashSaleTheme> {
        /**
         * Every read except closeIconColor uses !!, so a Parcel with a null in one of those
         * positions throws instead of building a partial theme.
         */
        override fun createFromParcel(parcel: Parcel): FlashSaleTheme {
            return FlashSaleTheme(
                parcel.readString()!!,
                parcel.readParcelable(FlashSaleTheme::class.java.classLoader)!!,
                parcel.readParcelable(FlashSaleTheme::class.java.classLoader)!!,
                parcel.readParcelable(FlashSaleTheme::class.java.classLoader)!!,
                parcel.readParcelable(FlashSaleTheme::class.java.classLoader),
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        /**
         * Gives Android an array of the requested size whose slots all start as null.
         */
        override fun newArray(size: Int): Array<FlashSaleTheme?> {
            return arrayOfNulls(size)
        }
    }
}
