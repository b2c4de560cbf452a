package pdb.app.repo.inbox

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import unnamed.PressableSpan as ClickableSpanListener
import unnamed.EventBus
import unnamed.UsersEvent
import pdb.app.repo.user.UserItem as UserNode

class UsersSpan(val users: List<UserNode>, val title: String) : URLSpan(""),
    ClickableSpanListener {

    override fun onClick(widget: View) {
        EventBus.post(UsersEvent(users, title))
    }

    override fun setPressed(pressed: Boolean) {

    }

    override fun onLongClick(widget: View) {

    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = false
    }
}
