/*
 * Describes a giftable award, with price and reward amounts kept as doubles and shown as whole
 * numbers rounded down. It is a Parcelable, so writeToParcel and AwardCreator must agree field for
 * field, with the nullable count sent as a presence flag followed by its value. Equality and
 * hashing cover every field.
 */
package pdb.app.repo.award

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.math.floor

@Keep
data class Award(
    val id: String,
    val preview: String?,
    val lottie: String?,
    val name: String,
    val title: String,
    val price: Double,
    val rewards: Double,
    val count: Int? = 0,
) : Parcelable {
    /**
     * floor rounds toward negative infinity before truncating, so 9.99 gives 9 and -1.5 gives -2.
     */
    val formatPrice: Int
        get() = floor(price).toInt()

    val formatReward: Int
        get() = floor(rewards).toInt()

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Award) return false

        if (id != other.id) return false
        if (preview != other.preview) return false
        if (lottie != other.lottie) return false
        if (name != other.name) return false
        if (title != other.title) return false
        // compareTo rather than == makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // how Double.hashCode treats them.
        if (price.compareTo(other.price) != 0) return false
        if (rewards.compareTo(other.rewards) != 0) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (preview?.hashCode() ?: 0)
        result = 31 * result + (lottie?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + rewards.hashCode()
        result = 31 * result + (count?.hashCode() ?: 0)
        return result
    }

    class AwardCreator : Parcelable.Creator<Award> {
        override fun createFromParcel(parcel: Parcel): Award {
            val receiver = parcel.run {
                // Reads in the exact order writeToParcel writes. id, name and title are non-null,
                // so a null string in any of those positions throws.
                Award(
                    readString()!!,
                    readString(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readDouble(),
                    readDouble(),
                    when (readInt()) {
                        // A zero flag means count was null; otherwise the next int is the count
                        // itself.
                        0 -> null
                        else -> readInt()
                    }
                )
            }

            return receiver
        }

        override fun newArray(size: Int): Array<Award?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(preview)
            writeString(lottie)
            writeString(name)
            writeString(title)
            writeDouble(price)
            writeDouble(rewards)
            // Presence flag first, then the value when present
            when (count) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(count)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Award> = AwardCreator()
    }
}
