/*
 * Builds a section header inside a FrameLayout: a bold title at the start edge and an initially
 * hidden "view all" action at the end edge. setupViewAll stores a link and shows the action only
 * when that link is non-empty. Tapping the action parses the stored link into a Uri and passes it
 * to Router.tryRoute.
 */
package pdb.app.personality.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.widget.TextViewCompat

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.wigets.PBDTextView
import pdb.app.wording.R as WordingR

import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

/**
 * @param context 定义本 [ContentTitleView] 用于获取 [Context] 的持有容器。
 * @param attributeSet 可由 XML 文件定义的属性集合容器。
 * @param style 默认样式属性。
 * @see PBDTextView
 * @see TextViewCompat
 * @see View.setCompoundDrawablesRelativeWithIntrinsicBounds
 * @see TextViewCompat.setCompoundDrawableTintList
 * @see ViewGroup.setPadding
 * @see FrameLayout.LayoutParams.gravity
 * @see FrameLayout.LayoutParams.setMarginStart
 * @see FrameLayout.addView
 */
class ContentTitleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : FrameLayout(context, attributeSet, style) {
    val tvTitle = PBDTextView(context)
    val tvAction = PBDTextView(context)
    private var targetLink: String? = null

    init {
        tvTitle.setTextSize(20f)
        tvTitle.setFontWeight(600)
        tvTitle.setTextColor(context.getColorCompat(R.color.gray_01))

        tvAction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_24, 0)
        tvAction.setTextColor(context.getColorCompat(R.color.pbdgreen_04))
        // The arrow drawable takes the action's text color list as its tint, so this must run
        // after setTextColor or the arrow keeps its old tint.
        TextViewCompat.setCompoundDrawableTintList(tvAction, tvAction.textColors)
        tvAction.setTextSize(14f)
        tvAction.setFontWeight(600)
        // Stays hidden until setupViewAll receives a non-empty link.
        tvAction.visibility = View.GONE

        addView(tvTitle, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            marginStart = dpToPxSystemRounded(4)
        })
        addView(tvAction, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        })
        tvAction.setOnClickListener { openLink() }
        tvAction.gravity = Gravity.CENTER_VERTICAL
        // Only the bottom padding is replaced, with 16dp; any padding from XML on the other sides
        // is kept.
        setPadding(paddingLeft, paddingTop, paddingRight, dpToPxSystemRounded(16))
    }

    fun setupViewAll(link: String?) {
        targetLink = link
        tvAction.setText(WordingR.string.common_view_all)
        // Both null and "" hide the action, yet the label text is still set.
        tvAction.visibility = if (link.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun openLink() {
        // With no stored link, a tap does nothing.
        val link = targetLink ?: return
        Router.tryRoute(Uri.parse(link))
    }
}
