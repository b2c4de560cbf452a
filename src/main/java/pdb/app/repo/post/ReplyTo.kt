/*
 * Holds the comment being replied to, deserialized by Gson, and presents it as a CommunityPost
 * whose votes, counts, timestamp and board are fixed placeholder values. The shown author comes
 * from the creator map once preParse has parsed it. Until then, or when parsing fails, the plain
 * author field is used, so preParse should run after deserialization and before any author lookup.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.analysis.Author
import pdb.app.repo.community.CommunityPost
import pdb.app.repo.user.UserItem
import unnamed.GsonProvider
import com.google.gson.annotations.SerializedName

@Keep
data class ReplyTo(
    @SerializedName(value = "comment", alternate = ["content"])
    val comment: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("author")
    val author: Author?,
    @SerializedName("creator")
    val creator: Map<String, Any>? = null,
) : CommunityPost {
    /**
     * Set only by preParse, and left unchanged when creator is null.
     */
    private var _aiCreator: UserItem? = null

    /**
     * A parsed creator wins over author.
     */
    private val _creator: UserItem?
        get() = _aiCreator ?: author

    // Converts the raw creator map into an AI friend or a regular author.
    fun preParse() {
        creator?.let { map ->
            _aiCreator =
                runCatching {
                    // The map is turned back into JSON and read again as a typed bean. A type of
                    // "community_ai_friend" selects AIFriendBean, and any other or missing type
                    // selects Author. Any exception makes the result null, so author is used.
                    when (map["type"]) {
                        "community_ai_friend" ->
                            GsonProvider.gson()
                                .fromJson(
                                    GsonProvider.gson().toJson(map),
                                    AIFriendBean::class.java,
                                )

                        else ->
                            GsonProvider.gson()
                                .fromJson(
                                    GsonProvider.gson().toJson(map),
                                    Author::class.java,
                                )
                    }
                }.getOrNull()
        }
    }

    override fun id(): String = id

    override fun isVoteDown(): Boolean = false

    override fun isVoteUp(): Boolean = false

    override fun voteUpCount(): Int = 0

    override fun voteDownCount(): Int = 0

    override fun isBoardDetailScene(): Boolean =
        true

    override fun title(): String? = null

    override fun timestamp(): Long = 0

    override fun content(): String = comment

    /**
     * Returns the plain comment text, with no spans added.
     */
    override fun richContent(): CharSequence = content()

    override fun commentCount(): Int = 0

    override fun boardId(): String = ""

    override fun author(): UserItem? = _creator

    /**
     * Gives an empty string when there is no creator.
     */
    override fun authorUserId(): String = _creator?.id ?: ""

    override fun authorUsername(): String = _creator?.name() ?: ""

}
