package unnamed

import android.app.AlertDialog
import android.content.Context
import pdb.app.repo.user.UserItem
import pdb.app.wording.R.string

/** Whether the signed-in user follows this user ("following", or "friends" for a mutual follow). */
fun UserItem.isMyFollowing(): Boolean = followStatus() == "following" || followStatus() == "friends"

/**
 * Runs [toggle] for a follow at once; an unfollow asks first. Nothing happens on the card of the
 * signed-in user ([myUid]) itself.
 */
fun UserItem.confirmFollowToggle(context: Context, myUid: String, toggle: () -> Unit) {
    if (id == myUid) return
    if (!isMyFollowing()) {
        toggle()
        return
    }
    AlertDialog.Builder(context)
        .setMessage(name())
        .setPositiveButton(string.common_Unfollow) { _, _ -> toggle() }
        .setNegativeButton(string.common_cancel, null)
        .show()
}
