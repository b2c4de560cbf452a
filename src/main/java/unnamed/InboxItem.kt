package unnamed

import android.content.Context
import android.widget.TextView
import pdb.app.repo.inbox.InboxSource
import pdb.app.repo.user.UserItem

/**
 * A notification of the inbox: who it is from, what it is about (the target, and the content it
 * was done on), how its row shows it, and where a tap on it leads.
 */
interface InboxItem : AdapterItem {
    val id: String

    fun source(): InboxSource

    fun targetType(): String?

    fun timestamp(): Long

    fun title(context: Context): String

    fun content(): String?

    /** The row's icon: a drawable resource id or an image model. */
    fun icon(): Any

    fun <T> targetContentObj(): T?

    fun <T> targetOpContentObj(): T?

    fun users(): List<UserItem>

    fun isUnknownMessage(): Boolean

    /** Whether the award of the notification was thanked for; null when it carries no award. */
    fun isAwardThanked(): Boolean?

    fun userTitle(textView: TextView, context: Context, isPro: Boolean): CharSequence?

    fun userSubTitle(): CharSequence?

    fun tryRouter()

    /** The inbox lists show notifications as message rows (view type 2). */
    override fun viewType(): Int = 2
}
