package unnamed

import pdb.app.network.Language

/**
 * An AI friend as an author of posts and comments and as an entry of the AI friend lists: who it
 * is, who made it, and whether the current user follows it.
 */
interface AiAuthor : AdapterItem {
    val id: String
    val name: String
    val bio: String
    val isBestAI: Boolean
    val language: Language?

    val coverURL: String

    val creatorId: String?

    val followerCount: Int

    var isFollowed: Boolean

    /** The AI friend row of the AI friends list. */
    override fun viewType(): Int = 0
}
