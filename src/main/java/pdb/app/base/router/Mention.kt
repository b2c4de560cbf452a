/*
 * A Parcelable mention holding an id, name, type and optional cover URL. Unmarshalling is
 * delegated to MentionCreator, which must read fields in the order writeToParcel writes them.
 */
package pdb.app.base.router

import android.os.Parcel
import android.os.Parcelable

data class Mention(
    val id: String,
    val name: String,
    val type: String,
    val coverUrl: String?
) : Parcelable {

    /**
     * Android finds CREATOR by name; delegation hands every call to a new MentionCreator.
     */
    companion object CREATOR : Parcelable.Creator<Mention> by MentionCreator()

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Mention) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (coverUrl != other.coverUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        return result
    }

    /**
     * id, name, type and coverUrl must stay in this order, because MentionCreator reads them back
     * positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(coverUrl)
    }

}
