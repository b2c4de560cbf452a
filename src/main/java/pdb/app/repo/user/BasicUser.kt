/*
 * Holds a user's id, name, cover URL, gender image URL, region, follow and block statuses, and
 * mbti. It exposes them through UserItem, with fallbacks where a value is missing, and writes them
 * to and reads them from an Android Parcel. Gson can fill the two relation fields by their
 * serialized names, and updateRelationState later changes them in place. equals and hashCode
 * compare all eight fields, so a relation update changes the result of both.
 */
package pdb.app.repo.user

import android.os.Parcel
import android.os.Parcelable
import pdb.app.network.bean.Image
import com.google.gson.annotations.SerializedName

class BasicUser(
    override val id: String,
    private val name: String?,
    private val coverUrl: String?,
    private val genderUrl: String? = null,
    private val region: String? = null,
    @SerializedName("followRelationStatus")
    private var followRelationStatus: String? = null,
    @SerializedName("blockRelationStatus")
    private var blockRelationStatus: String? = null,
    private var mbti: String? = null
) : UserItem, Parcelable {

    override fun coverUrl(): String? = coverUrl

    override fun desc(): String = ""

    /**
     * Wraps the gender URL in a GenderStatus with an empty first argument and an empty list; a
     * null URL gives null instead of an empty status.
     */
    override fun genderStatus(): GenderStatus? =
        genderUrl?.let { GenderStatus("", Image(it), emptyList()) }

    override fun region(): UserRegion? =
        region?.let { UserRegion("", true, it) }

    /**
     * A missing status reads as "none", so callers never get null here; blockStatus below follows
     * the same rule.
     */
    override fun followStatus(): String = followRelationStatus ?: "none"

    override fun blockStatus(): String = blockRelationStatus ?: "none"

    /**
     * With no mbti set, this falls back to the UserItem default.
     */
    override fun mbti() = mbti ?: super.mbti()

    override fun name(): String = name ?: ""

    override fun personalities(): String? = null

    override fun showChatIcon(): Boolean = false

    override fun showOnline(): Boolean = false

    /**
     * A null argument leaves that status unchanged, so each status can be set alone; for example,
     * updateRelationState("following", null) changes only the follow status.
     */
    override fun updateRelationState(
        following: String?,
        blocking: String?
    ) {
        following?.let { followRelationStatus = it }
        blocking?.let { blockRelationStatus = it }
    }

    /**
     * Writes the eight fields in constructor order, and createFromParcel reads them back in that
     * same order, so adding or reordering a field means changing both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(coverUrl)
        parcel.writeString(genderUrl)
        parcel.writeString(region)
        parcel.writeString(followRelationStatus)
        parcel.writeString(blockRelationStatus)
        parcel.writeString(mbti)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicUser) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (coverUrl != other.coverUrl) return false
        if (genderUrl != other.genderUrl) return false
        if (region != other.region) return false
        if (followRelationStatus != other.followRelationStatus) return false
        if (blockRelationStatus != other.blockRelationStatus) return false
        if (mbti != other.mbti) return false

        return true
    }

    /**
     * Mixes all eight fields with the multiplier 31, counting nulls as 0, to stay consistent with
     * equals. Because the relation fields are var, the hash changes after updateRelationState,
     * which matters if the user is stored as a key in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (coverUrl?.hashCode() ?: 0)
        result = 31 * result + (genderUrl?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (followRelationStatus?.hashCode() ?: 0)
        result = 31 * result + (blockRelationStatus?.hashCode() ?: 0)
        result = 31 * result + (mbti?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BasicUser(id=$id, name=$name, coverUrl=$coverUrl, genderUrl=$genderUrl, region=$region, followRelationStatus=$followRelationStatus, blockRelationStatus=$blockRelationStatus, mbti=$mbti)"
    }

    companion object CREATOR : Parcelable.Creator<BasicUser> {
        override fun createFromParcel(parcel: Parcel): BasicUser {
            return BasicUser(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BasicUser?> {
            return arrayOfNulls(size)
        }
    }
}
