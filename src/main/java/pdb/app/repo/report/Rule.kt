/*
 * Describes one report rule and its example cases. Gson reads it from the payload by its
 * SerializedName keys, and Android components pass it to each other as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order.
 */
package pdb.app.repo.report

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Rule(
    @SerializedName("cases") val cases: List<String>,
    @SerializedName("createDate") val createDate: Long,
    @SerializedName("description") val description: String,
    @SerializedName("id") val id: String,
    @SerializedName("ruleName") val ruleName: String,
    @SerializedName("ruleType") val ruleType: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(cases)
        dest.writeLong(createDate)
        dest.writeString(description)
        dest.writeString(id)
        dest.writeString(ruleName)
        dest.writeString(ruleType)
    }

    /**
     * Named CREATOR so Android finds it as the Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<Rule> {
        override fun createFromParcel(parcel: Parcel): Rule {
            // Arguments are read in write order, and a null string read here throws
            // NullPointerException.
            return Rule(
                parcel.createStringArrayList()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Rule?> {
            return arrayOfNulls(size)
        }
    }
}
