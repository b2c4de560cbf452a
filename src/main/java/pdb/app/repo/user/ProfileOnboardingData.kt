/*
 * Holds three onboarding flags and makes them Parcelable by hand, so the object can travel inside
 * an Android Parcel. writeToParcel stores each flag as an int. ParcelCreator, reached through
 * CREATOR, rebuilds the object by reading those ints back in the same order.
 */
package pdb.app.repo.user

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ProfileOnboardingData(
    val needUploadIRL : Boolean,
    val needBio : Boolean,
    val needIRLTrack : Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is needUploadIRL, needBio, then needIRLTrack, and createFromParcel reads in
     * that same order. Changing only one side would swap flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (needUploadIRL) 1 else 0)
        dest.writeInt(if (needBio) 1 else 0)
        dest.writeInt(if (needIRLTrack) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<ProfileOnboardingData> {
        /**
         * Any nonzero int reads back as true.
         */
        override fun createFromParcel(parcel: Parcel): ProfileOnboardingData = ProfileOnboardingData(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<ProfileOnboardingData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileOnboardingData> = ParcelCreator()
    }

}
