package unnamed

import android.view.View
import app.base.ui.popup.MenuPopup
import pdb.app.base.R as BaseR
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR

/**
 * A tap on a user's follow button: a user not yet followed is followed at once ([toggle] gets
 * [myUid]); a followed one ("following" or "friends") asks first, with an Unfollow menu at the
 * button.
 */
fun UserItem.onFollowClick(view: View, myUid: String, toggle: (String) -> Unit) {
    val status = followStatus()
    if (status != "following" && status != "friends") {
        toggle(myUid)
        return
    }
    val context = view.context
    val unfollow = MenuPopup.Menu(
        BaseR.id.common_cancel,
        context.getString(WordingR.string.common_Unfollow),
        color = context.getColorCompat(BaseR.color.sematic_error)
    )
    MenuPopup(context).showMenus(listOf(unfollow), listener = { toggle(myUid) }).showAt(view)
}
