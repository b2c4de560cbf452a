package unnamed

import pdb.app.repo.community.CommunityPost

object VoteHelper {
    /** The post's text as copied or translated from its menu: the title, then the content, each only when present. */
    fun contentText(post: CommunityPost): String =
        listOf(post.title(), post.content()).filter { !it.isNullOrBlank() }.joinToString("\n")
}
