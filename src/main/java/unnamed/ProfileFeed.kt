/*
 * Holds one author's feed entry of profile stories, with track, filter relation and optional
 * source labels. Reaction, original channel, channel info and finished flags are vars, so they
 * change in place and data-class equality uses their current values.
 */
package unnamed

import pdb.app.repo.irl.ChatChannelInfo
import pdb.app.repo.irl.IRLFilterRelation
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.Story
import pdb.app.repo.user.UserItem

    data class ProfileFeed(
    override val id: String,
    val stories: List<ProfileStory>,
    val author: UserItem,
    val track: IRLTrack?,
    var isReacted: Boolean = false,
    var original: ChatChannelSource? = null,
    var chatChannelInfo: ChatChannelInfo? = null,
    val filterRelation: IRLFilterRelation,
    val source: String? = null,
    val sourceDisplay: String? = null,
    val hasRewindNotification: Boolean? = false,
    /** Whether the viewer went through all of this person's stories. */
    var isFinished: Boolean = false,
) : FeedItem
