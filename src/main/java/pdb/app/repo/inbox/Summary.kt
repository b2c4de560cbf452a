package pdb.app.repo.inbox

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Summary(
    @SerializedName("unreadAll")
    val unreadAll: Int = 0,
    @SerializedName("unreadReplyAndMention")
    val unreadReplyAndMention: Int = 0,
    @SerializedName("unreadSystem")
    val unreadSystem: Int = 0,
    @SerializedName("unreadFollower")
    val unreadFollower: Int = 0,
    @SerializedName("unreadLike")
    val unreadLike: Int = 0,
    @Expose(serialize = false, deserialize = false)
    val chatUnread: Int = 0,
    @Expose(serialize = true, deserialize = true)
    @SerializedName("unreadAward")
    val unreadAward: Int = 0
) {
    fun all(): Int {
        return unreadFollower + unreadLike + unreadSystem + unreadReplyAndMention + this.unreadAward + this.chatUnread
    }

    fun allNotify(): Int {
        return unreadFollower + unreadLike + unreadSystem + unreadReplyAndMention + this.unreadAward
    }
}
