/*
 * Ties a story to its user ID and optional Uri as a feed item.
 */
package unnamed

import android.net.Uri
import pdb.app.repo.irl.Story

data class ProfileStory(
    val story: Story,
    val uri: Uri? = null,
    val userId: String,
) : StoryFeedItem
