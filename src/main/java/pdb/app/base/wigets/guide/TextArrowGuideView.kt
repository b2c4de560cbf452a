/*
 * Builds a guide caption: a title, an action button 12dp below it, and an arrow image, all created
 * in code inside a RelativeLayout. The owning overlay passes its advance listener through
 * setClickAction, which puts it on the action button. With fullClickSpace, taps anywhere on the
 * view are forwarded to that button. setTexts and alignArrow return the view so calls can chain.
 */
package pdb.app.base.wigets.guide

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import unnamed.ClickActionView
import unnamed.DisplayUtils
import unnamed.getColorCompat

@Suppress("SpellCheckingInspection", "CanBeParameter", "MemberVisibilityCanBePrivate")
class TextArrowGuideView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = 1,
  val fullClickSpace: Boolean = false
) : RelativeLayout(context, attributeSet, style), ClickActionView {

  private val titleView: PBDTextView
  private val actionView: PBDTextView
  private val arrowView: ImageView

  init {
    titleView = PBDTextView(context)
    actionView = PBDTextView(context)
    arrowView = ImageView(context)

    titleView.setTextSize(16f)
    titleView.setFontWeight(500)
    titleView.setTextColor(getColorCompat(context, R.color.solid_white_96))

    actionView.setTextSize(14f)
    actionView.setTextColor(getColorCompat(context, R.color.solid_white_85))

    // The action button gets 7dp of vertical and 26dp of horizontal padding around its text, over
    // the bg_guide_action background.
    val linePadding = DisplayUtils.dpToPxRounded(7, context)
    val horizontalPadding = DisplayUtils.dpToPxRounded(26, context)
    actionView.setPadding(horizontalPadding, linePadding, horizontalPadding, linePadding)
    actionView.setBackgroundResource(R.drawable.bg_guide_action)

    // Fixed ids are needed because RelativeLayout rules refer to siblings by id. The action rule
    // below uses the title id, and alignArrow uses the arrow id.
    val titleViewId = R.id.tvText
    titleView.id = titleViewId
    actionView.id = R.id.tvAction
    arrowView.id = R.id.ivArrow

    arrowView.setImageResource(R.drawable.ic_guide_arrow)

    val titleParams = LayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT,
    )
    addView(titleView, titleParams)

    val actionParams = LayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT,
    )
    actionParams.addRule(BELOW, titleViewId)
    actionParams.topMargin = DisplayUtils.dpToPxRounded(12, context)
    addView(actionView, actionParams)

    // The arrow is added with default params and no rules, so until alignArrow runs it sits in the
    // top start corner, the same spot as the title.
    addView(arrowView)

    // With fullClickSpace, a tap anywhere on the view acts like a tap on the action button, so the
    // listener from setClickAction fires.
    if (fullClickSpace) {
      setOnClickListener {
        actionView.performClick()
      }
    }
  }

  /**
   * The action label defaults to the shared common_got_it string.
   */
  fun setTexts(
    @StringRes title: Int,
    @StringRes action: Int = pdb.app.wording.R.string.common_got_it
  ): TextArrowGuideView {
    titleView.setText(title)
    actionView.setText(action)

    return this
  }

  /**
   * Moves the arrow above the title. The title is placed below the arrow, and the arrow is turned
   * a quarter turn counter-clockwise, pushed 4dp down and aligned to the end edge. Calling it
   * again reapplies the same rules.
   */
  fun alignArrow(): TextArrowGuideView {
    val textLayoutParams = titleView.layoutParams as LayoutParams
    textLayoutParams.marginEnd = 0
    textLayoutParams.addRule(BELOW, R.id.ivArrow)
    titleView.layoutParams = textLayoutParams

    arrowView.rotation = -90f
    val arrowLayoutParams = arrowView.layoutParams as LayoutParams
    arrowLayoutParams.topMargin = DisplayUtils.dpToPxRounded(4, context)
    arrowLayoutParams.addRule(ALIGN_PARENT_END)
    arrowView.layoutParams = arrowLayoutParams

    return this
  }

  /**
   * GuideView calls this for a step whose content is this view. Only the action button gets the
   * listener, not the whole view.
   */
  override fun setClickAction(clickListener: OnClickListener) {
    actionView.setOnClickListener(clickListener)
  }
}
