/*
 * Carries the parameters for sending or editing a comment or reply, and lets them pass between
 * Android components as a Parcelable. writeToParcel and ParcelCreator use one fixed field order.
 * Booleans travel as ints. The three nullable lists go through copyToParcel and readFromParcel,
 * which keep null distinct from empty.
 */
package pdb.app.profilebase.comment

import android.os.Parcel
import android.os.Parcelable
import pdb.app.base.router.BasicCoverNameInfo

data class SendInfo(
    val fromId: String,
    val resourceId: String,
    val replyId: String? = null,
    val content: String? = null,
    val isReplyPage: Boolean = false,
    val parentId: String? = null,
    val isEdit: Boolean = false,
    var idCoverNameInfo: BasicCoverNameInfo? = null,
    var replyToIdInfo: BasicCoverNameInfo? = null,
    var images: List<Parcelable?>? = null,
    var audioMetadata: List<Parcelable?>? = null,
    val functionList: List<Parcelable?>? = null,
) : Parcelable {


    /**
     * A Parcel is read back in the order it was written, so this sequence must match
     * createFromParcel exactly. Adding a field means changing both places in the same spot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val sendInfo = this
        dest.writeString(sendInfo.fromId)
        dest.writeString(sendInfo.resourceId)
        dest.writeString(sendInfo.replyId)
        dest.writeString(sendInfo.content)
        // Written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (sendInfo.isReplyPage) 1 else 0)
        dest.writeString(sendInfo.parentId)
        dest.writeInt(if (sendInfo.isEdit) 1 else 0)
        dest.writeParcelable(sendInfo.idCoverNameInfo, flags)
        dest.writeParcelable(sendInfo.replyToIdInfo, flags)
        // For example, two images a and b are written as 1, 2, a, b, while a null list is written
        // as just 0.
        sendInfo.images.copyToParcel(dest, flags)
        sendInfo.audioMetadata.copyToParcel(dest, flags)
        sendInfo.functionList.copyToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<SendInfo> {
        override fun createFromParcel(parcel: Parcel): SendInfo {
            return SendInfo(
                fromId = parcel.readString()!!,
                resourceId = parcel.readString()!!,
                replyId = parcel.readString(),
                content = parcel.readString(),
                isReplyPage = parcel.readInt() != 0,
                parentId = parcel.readString(),
                isEdit = parcel.readInt() != 0,
                idCoverNameInfo = parcel.readParcelable(SendInfo::class.java.classLoader),
                replyToIdInfo = parcel.readParcelable(SendInfo::class.java.classLoader),
                images = parcel.readFromParcel(SendInfo::class.java.classLoader),
                audioMetadata = parcel.readFromParcel(SendInfo::class.java.classLoader),
                functionList = parcel.readFromParcel(SendInfo::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<SendInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendInfo> = ParcelCreator()
    }
}

// Writes a presence flag (0 for null, 1 otherwise), then the size and each item.
private fun List<Parcelable?>?.copyToParcel(dest: Parcel, flags: Int) {
    if (this == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(size)
        for (item in this) {
            dest.writeParcelable(item, flags)
        }
    }
}

// Reads a list written by copyToParcel; a zero presence flag yields null.
private fun Parcel.readFromParcel(classLoader: ClassLoader?): ArrayList<Parcelable?>? {
    if (readInt() == 0) {
        return null
    }
    // The size comes from the value written by copyToParcel, so a count of zero gives an empty
    // list.
    val count = readInt()
    val list = ArrayList<Parcelable?>(count)
    var index = 0
    while (index != count) {
        list.add(readParcelable(classLoader))
        index++
    }
    return list
}
