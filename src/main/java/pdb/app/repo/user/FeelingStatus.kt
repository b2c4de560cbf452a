package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The field also accepts "status" as an alternate key when "relationshipStatus" is absent.
 */
@Keep
data class FeelingStatus(
    @SerializedName("relationshipStatus", alternate = ["status"])
    val status: Int
) {
    /**
     * Named factories for status values 0, 1 and 2; their meanings aren't defined here.
     */
    companion object StatusFactory {
        fun ofStatusZero() = FeelingStatus(0)
        fun ofStatusOne() = FeelingStatus(1)
        fun ofStatusTwo() = FeelingStatus(2)

        /** The statuses the user page names: hidden (the default), me time and in a relation. */
        val feelingStatusHide = ofStatusZero()
        val feelingStatusMind = ofStatusOne()
        val feelingStatusInRelation = ofStatusTwo()

        /** The status under which the stories show without the me-time overlay: the default one, 0. */
        fun meTime() = feelingStatusHide

        /** The status under which the friends tab shows its banner: the default one, 0. */
        fun bannerStatus() = ofStatusZero()
    }
}
