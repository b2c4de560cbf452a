/*
 * Wraps a profile and its optional board, and adds local counters on top of the comment and post
 * counts the server returned.
 */
package pdb.app.repo.profile

import androidx.annotation.Keep
import pdb.app.repo.board.Board
import com.google.gson.annotations.SerializedName

@Keep
data class ProfileData(
    @SerializedName("profile") val profile: Profile,
    @SerializedName("allowBoardConnecting") val allowBoardConnecting: Boolean,
    @SerializedName("board") val board: Board?,
    val fromServer: Boolean?
) {
    fun commentCount(): Int {
        return profile.commentCount + appendCommendCount
    }

    /**
     * Declared in the class body, so equals() ignores it and copy() resets it to 0.
     */
    private var appendCommendCount = 0
    fun increaseCommentCount(delta: Int = 1) {
        appendCommendCount += delta
    }

    /**
     * Returns the board count plus local additions; with no additions and a null board it returns
     * -1, but a null board with +2 gives 2.
     */
    fun postCount(): Int {
        return if (appendPostCount != 0) {
            (board?.postCount ?: 0) + appendPostCount
        } else board?.postCount ?: -1
    }

    private var appendPostCount = 0
    fun increasePostCount(delta: Int = 1) {
        appendPostCount += delta
    }
}
