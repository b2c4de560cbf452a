/*
 * Holds one chat image's URLs, width-to-height ratio, size, type and giphy flag as a PreviewImage
 * that can be parceled. equals and hashCode both use all seven properties, so two instances with
 * the same values are interchangeable as map keys. writeToParcel and MessageImageCreator must keep
 * the same field order.
 */
package pdb.app.im

import android.os.Parcel
import android.os.Parcelable

import pdb.app.repo.common.PreviewImage

class MessageImage(
    override val thumbUrl: String?,
    override val originUrl: String,
    override val whRatio: Float,
    override val width: Int,
    override val height: Int,
    override val type: String,
    override val isGiphy: Boolean,
) : PreviewImage, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageImage) return false

        if (thumbUrl != other.thumbUrl) return false
        if (originUrl != other.originUrl) return false
        if (whRatio.compareTo(other.whRatio) != 0) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (type != other.type) return false
        if (isGiphy != other.isGiphy) return false

        return true
    }

    override fun hashCode(): Int {
        // A null thumbUrl adds 0, and each later field is folded in as 31 * result + its hash.
        var result = thumbUrl?.hashCode() ?: 0
        result = 31 * result + originUrl.hashCode()
        result = 31 * result + whRatio.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + isGiphy.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageImage(thumbUrl=$thumbUrl, originUrl=$originUrl, whRatio=$whRatio, width=$width, height=$height, type=$type, isGiphy=$isGiphy)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbUrl)
        parcel.writeString(originUrl)
        parcel.writeFloat(whRatio)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(type)
        // The Boolean is written as an int, and createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (isGiphy) 1 else 0)
    }

    class MessageImageCreator : Parcelable.Creator<MessageImage> {
        override fun createFromParcel(parcel: Parcel): MessageImage {
            return MessageImage(
                thumbUrl = parcel.readString(),
                originUrl = parcel.readString()!!,
                whRatio = parcel.readFloat(),
                width = parcel.readInt(),
                height = parcel.readInt(),
                type = parcel.readString()!!,
                isGiphy = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MessageImage?> {
            return arrayOfNulls<MessageImage>(size)
        }
    }

    companion object {
        /**
         * Android looks up the creator through a static CREATOR field, and JvmField exposes this
         * property as that plain field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MessageImage> = MessageImageCreator()
    }
}
