/*
 * A horizontal row of a 12dp pronoun icon, a text view and, added on the first non-empty
 * setPronounText call, a purple text whose click routes to the most recent URL. setTextEmptyGone
 * hides the whole row only when all three parts are empty or hidden.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.PDBImageView
import unnamed.dp
import unnamed.getColorCompat

class PronounTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

  /**
   * Built with this layout's own attrs and defStyleAttr, so XML text attributes apply to it.
   */
  val textView = PBDTextView(context, attrs, defStyleAttr)
  val ivPronoun = PDBImageView(context)
  private var extraTextView: PBDTextView? = null
  private var routeUrl: String? = null

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    addView(
      ivPronoun,
      LayoutParams(12.dp, 12.dp).apply {
        marginEnd = 4.dp
      }
    )
    addView(textView)
  }

  fun setPronounText(content: String?, routeUrl: String?) {
    // An empty call only hides the extra text; the stored routeUrl stays as it was.
    if (content.isNullOrEmpty()) {
      extraTextView?.visibility = View.GONE
      return
    }

    this.routeUrl = routeUrl

    // Created once and reused, so repeated calls neither add views nor stack listeners.
    var extraTextView = this.extraTextView
    if (extraTextView == null) {
      extraTextView = PBDTextView(context).apply {
        textSize = 12f
        setTextColor(context.getColorCompat(R.color.purple_04))
        setFontWeight(600)
        setOnClickListener {
          // Reads the field on each click, so a later setPronounText changes the target without a
          // new listener.
          this@PronounTextView.routeUrl?.let { Router.tryRoute(it) }
        }
      }
      this.extraTextView = extraTextView
      addView(
        extraTextView,
        LayoutParams(
          LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT
        ).apply {
          marginStart = 4.dp
        }
      )
    }
    extraTextView.visibility = View.VISIBLE
    extraTextView.text = content
  }

  fun setTextEmptyGone(text: CharSequence?) {
    textView.text = text
    // True when any part shows something; e.g. empty text with a visible icon keeps the row
    // VISIBLE.
    val invisible = (ivPronoun.visibility == View.VISIBLE) ||
      (!text.isNullOrEmpty()) ||
      (extraTextView?.visibility == View.VISIBLE)
    visibility = if (invisible) View.VISIBLE else View.GONE
  }
}
