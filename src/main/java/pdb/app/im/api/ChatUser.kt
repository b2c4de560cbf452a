/*
 * Represents a chat participant that Gson fills from JSON and that can be passed through an
 * Android Parcel. It converts to a BadgeUser when role badges are supplied.
 */
package pdb.app.im.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pdb.app.network.bean.Image
import pdb.app.repo.analysis.UserRoleBadge

import unnamed.BadgeUser
import com.google.gson.annotations.SerializedName

@Keep
data class ChatUser(
  @SerializedName("id")
  val id: String,
  @SerializedName("image")
  val image: Image?,
  @SerializedName("lastSeen")
  val lastSeen: Long,
  @SerializedName("name")
  val name: String,
) : Parcelable {

  fun toBadgeUser(badges: List<UserRoleBadge>? = null) = BadgeUser(id, image, lastSeen, name, badges)

  /**
   * Field order here must match createFromParcel exactly, because a Parcel is read back in
   * sequence.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeParcelable(image, flags)
    parcel.writeLong(lastSeen)
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ChatUser> {
    override fun createFromParcel(parcel: Parcel): ChatUser {
      // Reads id and name with !!, so a parcel holding null strings in those slots throws.
      return ChatUser(
        parcel.readString()!!,
        parcel.readParcelable(ChatUser::class.java.classLoader),
        parcel.readLong(),
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ChatUser?> {
      return arrayOfNulls(size)
    }
  }
}
