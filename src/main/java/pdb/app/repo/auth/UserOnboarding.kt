/*
 * Holds the server's onboarding checklist as boolean flags and decides from them whether a user
 * must still go through onboarding. The flags travel between Android components as a Parcelable,
 * written and read back as eight ints in constructor order. Hand-written equals and hashCode
 * compare instances by value over all eight flags. A shared all-false instance stands for a
 * finished onboarding.
 */
package pdb.app.repo.auth

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import unnamed.Flag

@Keep
data class UserOnboarding(
    val needBirthYearRecording: Boolean,
    val needGenderRecording: Boolean,
    @Flag
    val needProfileEditing: Boolean,
    val needInterestsSelecting: Boolean,
    val needUsernameEditing: Boolean = false,
    val needMBTIRecording: Boolean = false,
    val needOnboardingBubble: Boolean = false,
    val needUploadIRL: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserOnboarding) return false

        if (needBirthYearRecording != other.needBirthYearRecording) return false
        if (needGenderRecording != other.needGenderRecording) return false
        if (needProfileEditing != other.needProfileEditing) return false
        if (needInterestsSelecting != other.needInterestsSelecting) return false
        if (needUsernameEditing != other.needUsernameEditing) return false
        if (needMBTIRecording != other.needMBTIRecording) return false
        if (needOnboardingBubble != other.needOnboardingBubble) return false
        return needUploadIRL == other.needUploadIRL

    }

    /**
     * Folds the eight flags with the usual multiply-by-31 step, so equal instances always hash
     * alike. Keep it in step with equals when a flag is added.
     */
    override fun hashCode(): Int {
        var result = needBirthYearRecording.hashCode()
        result = 31 * result + needGenderRecording.hashCode()
        result = 31 * result + needProfileEditing.hashCode()
        result = 31 * result + needInterestsSelecting.hashCode()
        result = 31 * result + needUsernameEditing.hashCode()
        result = 31 * result + needMBTIRecording.hashCode()
        result = 31 * result + needOnboardingBubble.hashCode()
        result = 31 * result + needUploadIRL.hashCode()
        return result
    }

    /**
     * needInterestsSelecting counts here but not in needOnBoardingOne, and needProfileEditing
     * counts in neither. For example, with only interests pending this returns true and
     * needOnBoardingOne returns false.
     */
    fun needOnBoarding(uid: String): Boolean = needOnBoardingOne(uid) || needInterestsSelecting

    /**
     * True when any listed flag is set. The MBTI flag counts only if OnBoarding.isSkipMBTI returns
     * false for this uid, and that call is made only when needMBTIRecording is true.
     */
    fun needOnBoardingOne(uid: String): Boolean =
        needGenderRecording
                || needBirthYearRecording
                || (needMBTIRecording && !OnBoarding.isSkipMBTI(uid))
                || needUsernameEditing
                || needOnboardingBubble
                || needUploadIRL

    class UserOnboardingCreator : Parcelable.Creator<UserOnboarding> {
        override fun createFromParcel(parcel: Parcel): UserOnboarding {
            // Positional reads must follow the order writeToParcel writes, which is the
            // constructor's parameter order. Any nonzero int becomes true.
            return UserOnboarding(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<UserOnboarding?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes each flag as 1 or 0 in constructor order, so adding or reordering a flag means
     * changing createFromParcel the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(if (needBirthYearRecording) 1 else 0)
            writeInt(if (needGenderRecording) 1 else 0)
            writeInt(if (needProfileEditing) 1 else 0)
            writeInt(if (needInterestsSelecting) 1 else 0)
            writeInt(if (needUsernameEditing) 1 else 0)
            writeInt(if (needMBTIRecording) 1 else 0)
            writeInt(if (needOnboardingBubble) 1 else 0)
            writeInt(if (needUploadIRL) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserOnboarding> = UserOnboardingCreator()

        /**
         * Every flag is false, so needOnBoarding on this instance returns false for any uid
         * without consulting OnBoarding.
         */
        private val DONE = UserOnboarding(
            needGenderRecording = false,
            needBirthYearRecording = false,
            needProfileEditing = false,
            needUsernameEditing = false,
            needMBTIRecording = false,
            needInterestsSelecting = false,
            needOnboardingBubble = false,
            needUploadIRL = false
        )

        /**
         * Returns the same shared instance on every access.
         */
        val done: UserOnboarding
            get() = DONE
    }
}
