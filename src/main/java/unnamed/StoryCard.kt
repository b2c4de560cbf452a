/*
 * Card item wrapping a Story; its id defaults to the story's id, and every display flag defaults
 * to off.
 */
package unnamed

import android.net.Uri
import pdb.app.repo.irl.Story

data class StoryCard(
    val story: Story,
    override val id: String = story.id,
    val uri: Uri? = null,
    val isBlur: Boolean = false,
    val showMusicEntrance: Boolean = false,
    val showCoverBorder: Boolean = false,
    val verifyText: String? = null,
    val isFirst: Boolean = false,
) : CardItem
