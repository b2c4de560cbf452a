/*
 * Models a board as Gson reads it from JSON, and serves it to screens through the BoardScene
 * overrides. The join status is kept in the userBoardRelation string: joinState() maps it to a
 * number from 0 to 3, and updateJoinState() rewrites it. Local joins and leaves also move a
 * private counter, which memberCount() adds to the server's count, so the shown total follows the
 * user's actions without a reload.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.repo.analysis.Author
import com.google.gson.annotations.SerializedName

@Keep
data class BasicBoardData(
    @SerializedName("boardConstraints") val boardConstraints: List<String>?,
    @SerializedName("boardModPrivileges") val boardModPrivileges: List<String>?,
    @SerializedName("id") override val id: String,
    @SerializedName("image") val image: Image?,
    @SerializedName("isBanned") val _isBanned: Boolean,
    @SerializedName("isBoardMod") val isBoardMod: Boolean,
    @SerializedName("isModerated") val isModerated: Boolean,
    @SerializedName("memberCount") val memberCount: Int,
    @SerializedName("name") val name: String,
    @SerializedName("postCount") val postCount: Int,
    @SerializedName("relatedBoards") val relatedBoards: List<RelatedBoard>?,
    @SerializedName("source") val source: Source?,
    @SerializedName("wiki") val wiki: String,
    @SerializedName("userBoardRelation") private var userBoardRelation: String,
    @SerializedName("joinBoardStrategy") private val joinBoardStrategy: String,
    @SerializedName("canPostImage") override val canPostImage: Boolean = false,
    @SerializedName("canPostAudio") override val canPostAudio: Boolean = false,
    @SerializedName("topMembers") val topMembers: List<Author>? = null,
) : BoardScene {
    //id
    fun id() = id

    //所属子分类名称
    fun ownSubcategoryName() = source?.subcategoryName

    fun postCount() = postCount

    //封面
    override fun coverUrl() = image?.picURL

    //介绍
    fun wiki() = wiki

    //加入策略
    override fun joinBoardStrategy() = joinBoardStrategy

    //加入状态
    override fun joinState() = when {
        // Checked first, so a ban wins over any relation: a banned user whose relation is "joined"
        // still gets 3.
        isBanned() -> 3
        userBoardRelation == "joined" -> 2
        userBoardRelation == "joinPending" -> 1
        else -> 0
    }

    //相关版块封面
    fun relativeBoardCovers() = relatedBoards?.map {
        // Boards without an image give null entries, so the result keeps the same size and order
        // as relatedBoards.
        it.image?.picURL
    }

    //相关分类id
    fun relativeCategoryId() = source?.categoryID

    //相关profile id
    fun relativeProfileId() = source?.profileID

    //相关profile组id
    fun relativeProfileListId() = source?.subcategoryID

    //来源类型
    fun sourceType() = source?.type

    //是否被封禁
    override fun isBanned() = _isBanned

    //视图类型
    override fun getViewType() = 2

    //未读信息
    override fun unreadCount(): Int? = null

    //版块限制
    override fun boardConstraints() = boardConstraints

    //简介
    override fun desc() = wiki

    //名称
    override fun name() = name

    //成员量
    private var localIncreaseMember = 0
    /**
     * For example, a server count of 10 after one local join gives 11, and a join followed by a
     * leave brings it back to 10.
     */
    override fun memberCount() = (memberCount + localIncreaseMember).toLong()

    /**
     * Local join changes adjust the member count by one when the joined status changes. State 2
     * adds one unless already joined, and any state other than 1 or 2 takes one away only when
     * leaving a joined relation.
     */
    override fun updateJoinState(state: Int) {
        // State 1 only sets the pending relation and leaves the counter alone, so the +1 comes
        // later, when pending turns into joined.
        userBoardRelation = when (state) {
            1 -> "joinPending"
            2 -> {
                // The guard stops a repeated state 2 from counting the user twice.
                if (userBoardRelation != "joined") localIncreaseMember += 1
                "joined"
            }

            else -> {
                if (userBoardRelation == "joined") localIncreaseMember -= 1
                "none"
            }
        }
    }
}
