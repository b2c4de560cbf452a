package unnamed

import pdb.app.network.Language

/**
 * An AI friend as an author of posts and comments and as an entry of the AI friend lists: who it
 * is, who made it, and whether the current user follows it.
 */
interface AiAuthor {
    val id: String
    val name: String
    val bio: String
    val isBestAI: Boolean
    val language: Language?

    fun getCoverURL(): String

    fun getCreatorId(): String?

    fun getFollowerCount(): Int

    fun isFollowed(): Boolean

    fun setFollowed(followed: Boolean)
}
