package unnamed

import android.content.Context
import pdb.app.base.R
import pdb.app.repo.community.CommunityPost

object VoteHelper {
    /** The post's text as copied or translated from its menu: the title, then the content, each only when present. */
    fun contentText(post: CommunityPost): String =
        listOf(post.title(), post.content()).filter { !it.isNullOrBlank() }.joinToString("\n")

    /** The colour of a post's vote count: the accent once the viewer voted it up, grey otherwise. */
    fun voteColor(post: CommunityPost, context: Context): Int =
        getColorCompat(context, if (post.isVoteUp()) R.color.pbdgreen_04 else R.color.gray_03)
}
