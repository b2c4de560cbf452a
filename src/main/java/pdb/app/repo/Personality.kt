package pdb.app.repo

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import pdb.app.base.wigets.OptionPickerListView
import unnamed.TypingInfo

/**
 * A personality type that a user or a profile has in one typing system, e.g. "INTJ" in
 * "Four Letter" or "5w4" in "Enneagram". In a vote system's picker it is a leaf option, picked
 * under its system; its id is the type itself.
 */
@Keep
data class Personality(
    @SerializedName("personality") override val personality: String,
    @SerializedName("system") override val system: String,
) : TypingInfo, Parcelable, OptionPickerListView.Option {
    override fun name(): String = personality

    override fun id(): String = personality

    override fun system(): String = system

    override fun pickedOption(): List<OptionPickerListView.Option>? = null

    override fun subOptions(): List<OptionPickerListView.Option> = emptyList()

    override fun addPickedOption(option: OptionPickerListView.Option) = Unit

    override fun removePickedOption(option: OptionPickerListView.Option) = Unit

    override fun clearPicked() = Unit

    override fun describeContents(): Int = 0

    /** The personality's id on the personality site, and its page there; absent from older answers. */
    @SerializedName("id")
    var id: String? = null

    @SerializedName("jumpLink")
    var jumpLink: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personality)
        dest.writeString(system)
        dest.writeString(id)
        dest.writeString(jumpLink)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Personality> {
            override fun createFromParcel(source: Parcel) =
                Personality(source.readString().orEmpty(), source.readString().orEmpty()).also {
                    it.id = source.readString()
                    it.jumpLink = source.readString()
                }

            override fun newArray(size: Int): Array<Personality?> = arrayOfNulls(size)
        }
    }
}
