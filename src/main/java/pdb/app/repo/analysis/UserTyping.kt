/*
 * Gson-mapped pair of personality and system strings that also implements TypingInfo and a
 * hand-written Parcelable. writeToParcel writes personality and then system, and CREATOR reads
 * them back in the same order, so the two must change together.
 */
package pdb.app.repo.analysis

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.TypingInfo

@Keep
data class UserTyping(
    @SerializedName("personality") override val personality: String,
    @SerializedName("system") override val system: String,
) : Parcelable, TypingInfo {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personality)
        dest.writeString(system)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserTyping> {
            // The !! assertions throw if the parcel holds null strings.
            override fun createFromParcel(source: Parcel) = UserTyping(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int): Array<UserTyping?> = arrayOfNulls(size)
        }
    }
}
