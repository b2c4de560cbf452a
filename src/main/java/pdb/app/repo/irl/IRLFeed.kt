/*
 * Holds one user's feed entry with its stories and reaction state, and turns the stories into
 * profile stories.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

import pdb.app.repo.user.User
import unnamed.ProfileStory

@Keep
data class IRLFeed(
    val user: User,
    val irls: List<Story>?,
    val voted: Boolean?,
    val track: IRLTrack?,
    val fromLargeRegion: Boolean? = false,
    val filterRelation: IRLFilterRelation,
    val hasChannel: Boolean? = false,
    val source: String?,
    val sourceDisplay: String?,
    val hasRewindNotification: Boolean? = false
) {
    /**
     * A null voted counts as not reacted.
     */
    fun isReacted(): Boolean {
        return voted == true
    }

    /**
     * A null irls list gives an empty result.
     */
    fun stories(): List<ProfileStory> {
        return irls?.map { ProfileStory(it, null, user.id) } ?: emptyList()
    }
}
