package pdb.app.repo.inbox

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.ReqBody as Sourced

@Keep
data class InboxSource(
    @SerializedName("source")
    val source: Int
) : Sourced {
    companion object {
        private val ALL = InboxSource(0)
        private val SYSTEM = InboxSource(1)
        private val USER = InboxSource(2)
        const val TYPE_REPLIES = 2
        const val TYPE_LIKE = 4
        const val TYPE_FOLLOWER = 5
        const val TYPE_AWARD = 10

        fun getAll() = ALL

        fun getSystem() = SYSTEM

        fun getUser() = USER
    }
}
