/*
 * URLSpan whose click goes to interceptorClick when one is given, otherwise to Router.tryRoute,
 * with URLSpan's default click used only when routing returns false.
 */
package pdb.app.base.wigets

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import pdb.app.base.router.Router
import unnamed.PressableSpan

/**
 * 可路由的 ClickableSpan
 * 如果路由失败，则交给 URLSpan 默认处理（打开浏览器），
 * 也可以传入 interceptorClick 来拦截点击并做其他事情
 */
class RouterURLSpan(
  url: String, private val interceptorClick: ((url: String) -> Unit)? = null,
  private val underlineText: Boolean = true
) : URLSpan(url), PressableSpan {
  override fun onClick(widget: View) {
    if (interceptorClick != null) {
      interceptorClick.invoke(url)
    } else if (!Router.tryRoute(url)) {
      super.onClick(widget)
    }
  }

  /**
   * Long-click and press changes do nothing for this span.
   */
  override fun onLongClick(widget: View) {
  }

  override fun setPressed(isSelected: Boolean) {
  }

  /**
   * super is not called, so only the underline is set here and the span does not apply a link
   * colour.
   */
  override fun updateDrawState(ds: TextPaint) {
    ds.isUnderlineText = underlineText
  }
}
