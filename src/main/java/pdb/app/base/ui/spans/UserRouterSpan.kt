/*
 * Clickable link span that opens a user or AI-friend screen by id, drawn without underline and
 * optionally recolored.
 */
package pdb.app.base.ui.spans

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import pdb.app.base.router.Router
import unnamed.PressableSpan as PressAware

class UserRouterSpan(
  val userId: String,
  val color: Int?,
  val isAI: Boolean = false,
) : URLSpan(""), PressAware {

  override fun setPressed(pressed: Boolean) {}

  override fun onClick(widget: View) {
    // Clicks on a span with no user id open nothing.
    if (userId.isEmpty()) return
    if (isAI) {
      Router.toAIFriend(userId)
    } else {
      Router.toUser(userId)
    }
  }

  override fun onLongClick(widget: View) {}

  override fun updateDrawState(ds: TextPaint) {
    ds.isUnderlineText = false
    // A null color leaves the paint color untouched.
    color?.run {
      ds.color = this
    }
  }
}
