/*
 * Builds a bottom sheet of rounded card groups from an array of ActionGroup passed in the fragment
 * arguments. newInstance stores the groups in the Bundle and keeps the click listener and layout
 * callback as plain fields. onCreateView reads the groups back and turns each cell into a
 * TextView, Button or inflated layout. It wraps semi-transparent groups in a blur layer, then
 * hands the root LinearLayout to the layout callback. A Button click goes to the click listener
 * and then dismisses the sheet, and both fields are cleared in onDestroyView.
 */
package pdb.app.base.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import kotlinx.parcelize.Parcelize
import pdb.app.base.R
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectFrameLayout
import pdb.app.wording.R.string
import unnamed.AppContext
import unnamed.applyAlpha
import unnamed.applyFontWeight
import unnamed.colorOf
import unnamed.dpToPx
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp
import unnamed.setImmersiveNavBar

class BottomAction : BaseBottomSheetDialogFragment(), View.OnClickListener {
    private var clickListener: View.OnClickListener? = null
    private var layoutCallback: ((LinearLayout) -> Unit)? = null

    /**
     * Ignores the padding handed in; the sheet's bottom spacing comes from the fixed 34dp bottom
     * padding set in onCreateView instead.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
    }

    /**
     * Marker for anything an ActionGroup can hold; being Parcelable lets whole groups travel
     * inside the fragment arguments.
     */
    interface CellItem : Parcelable

    interface PaddingCell : CellItem {
        val topPaddingDp: Int
        val bottomPaddingDp: Int
        val startPaddingDp: Int
        val endPaddingDp: Int

        /**
         * When true, onCreateView adds a 1px divider line directly above this cell inside its
         * group.
         */
        val showDivider: Boolean

        /**
         * 应用 PaddingCell 的内边距到指定的 View
         */
        fun applyPadding(view: View) {
            // Each dp value is converted to pixels and truncated by toInt, e.g. 18dp at a density
            // of 2.75 gives 49.5 and becomes 49px.
            view.setPadding(
                startPaddingDp.dpToPx(view.context).toInt(),
                topPaddingDp.dpToPx(view.context).toInt(),
                endPaddingDp.dpToPx(view.context).toInt(),
                bottomPaddingDp.dpToPx(view.context).toInt()
            )
        }
    }

    /**
     * One card in the sheet. bgColorRes is used as a color int, and its alpha byte decides whether
     * onCreateView adds a blur wrapper. The default values are evaluated when the group is
     * constructed, not when the sheet is shown.
     */
    @Parcelize
    data class ActionGroup(
        val actions: Array<out CellItem>,
        val topPaddingDp: Int = DEFAULT_PADDING_DP,
        val bgColorRes: Int = AppContext.applicationContext()
            .getColorCompat(R.color.bg_02).applyAlpha(0.85f)
    ) : Parcelable {
        /**
         * Arrays compare by reference in a generated equals, so actions are compared by content
         * here; topPaddingDp and bgColorRes are ignored, so groups differing only in those are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionGroup

            if (!actions.contentEquals(other.actions)) return false

            return true
        }

        /**
         * Hashes only actions, matching the fields that equals compares.
         */
        override fun hashCode(): Int {
            return actions.contentHashCode()
        }
    }

    /**
     * A clickable row; id becomes the Button's view id, which is what the click listener receives
     * to tell buttons apart.
     */
    @Parcelize
    data class ButtonCell(
        val id: Int,
        val text: String,
        val textSize: Float = 18f,
        val fontWeight: Int = 400,
        val textColor: Int = AppContext.applicationContext().getColorCompat(R.color.gray_02),
        override val topPaddingDp: Int = 18,
        override val bottomPaddingDp: Int = 18,
        override val startPaddingDp: Int = 16,
        override val endPaddingDp: Int = 16,
        override val showDivider: Boolean = false,
    ) : PaddingCell

    /**
     * A non-clickable centered label, with smaller text and less vertical padding than ButtonCell
     * by default.
     */
    @Parcelize
    data class TextCell(
        val id: Int,
        val text: String,
        val textSize: Float = 13f,
        val fontWeight: Int = 400,
        val textColor: Int = AppContext.applicationContext().getColorCompat(R.color.gray_04),
        override val topPaddingDp: Int = 12,
        override val bottomPaddingDp: Int = 12,
        override val startPaddingDp: Int = 16,
        override val endPaddingDp: Int = 16,
        override val showDivider: Boolean = false,
    ) : PaddingCell

    /**
     * Inflates the given layout as a row; it gets no padding, divider or click handling from this
     * class.
     */
    @Parcelize
    data class CustomContent(
        @LayoutRes val layoutResId: Int,
    ) : CellItem

    /**
     * Forwards the clicked Button to the listener first, then dismisses; allowing state loss keeps
     * the dismiss from throwing when state has already been saved.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        clickListener?.onClick(v)
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setImmersiveNavBar(colorOf(R.color.bg_02).applyAlpha(.01f))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val container = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Fixed 34dp bottom padding under the last group, while the existing left, top and
            // right padding are kept.
            val bottomPadding = 34.dpToPxSystemRounded()
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
            background = null
        }
        // 获取传递过来的 Action 组列表
        val actionGroups = requireArguments().getParcelableArray(ARG_ITEMS)
        // A missing array yields a sheet with no groups; every element is cast to ActionGroup, so
        // any other Parcelable throws ClassCastException.
        actionGroups?.forEach {
            val actionGroup = it as ActionGroup
            // 遍历每个组
            // 为每个 Group 创建一个独立的容器 LinearLayout
            val groupContainer = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                val color = actionGroup.bgColorRes
                setBackgroundColor(color)
            }
            // 遍历当前组内的所有 CellItem
            actionGroup.actions.forEach { item ->
                (item as? PaddingCell)?.let {
                    // Dividers exist only for PaddingCell items and are inserted before the cell,
                    // so a divider on a group's first cell sits at the card's top edge.
                    if (it.showDivider) {
                        val dividerParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1
                        )
                        val view = View(requireContext())
                        val dividerColor = colorOf(R.color.bg_03).applyAlpha(0.3f)
                        view.setBackgroundColor(dividerColor)
                        groupContainer.addView(view, dividerParams)
                    }
                }
                when (item) {
                    is TextCell -> {
                        groupContainer.addView(TextView(requireContext()).apply {
                            id = item.id
                            text = item.text
                            textSize = item.textSize
                            setTextColor(item.textColor)
                            gravity = Gravity.CENTER
                            applyFontWeight(item.fontWeight)
                            item.applyPadding(this)
                        }, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        ))
                    }

                    is ButtonCell -> {
                        groupContainer.addView(Button(requireContext()).apply {
                            id = item.id
                            text = item.text
                            textSize = item.textSize
                            setTextColor(item.textColor)
                            // All buttons share this fragment as their listener, which routes
                            // every click through onClick.
                            setOnClickListener(this@BottomAction)
                            setBackground(null)
                            gravity = Gravity.CENTER
                            isAllCaps = false
                            applyFontWeight(item.fontWeight)
                            item.applyPadding(this)
                        }, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        ))
                    }

                    is CustomContent -> {
                        // Passing container only supplies parent layout params during inflation;
                        // attachToRoot is false and the view is added to the group instead.
                        groupContainer.addView(
                            layoutInflater.inflate(item.layoutResId, container, false),
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }
            // 背景半透明时外面再套一层背景模糊
            val alpha = (actionGroup.bgColorRes shr 24) and 0xff
            // Alpha is the top byte of the ARGB color: 0xD9FFFFFF gives 0xD9 = 217, so that group
            // is wrapped in a blur layer, while an opaque 0xFF color gives 255 and the group is
            // added directly.
            val view = if (alpha < 255) {
                BackdropVisualEffectFrameLayout(requireContext()).also {
                    it.setVisualEffect(FastBlurEffect())
                    it.setSimpleSize(20f)
                    it.addView(
                        groupContainer, FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            } else {
                groupContainer
            }
            // Corners are rounded on the outermost view, so the blur wrapper is clipped as well
            // when present.
            view.roundCornersDp(16)
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.marginStart = 8.dpToPxSystemRounded()
            layoutParams.marginEnd = layoutParams.marginStart
            // topPaddingDp becomes the gap above the card, between groups, not padding inside it.
            layoutParams.topMargin = actionGroup.topPaddingDp.dpToPxSystemRounded()
            container.addView(view, layoutParams)
        }
        // Runs after every group has been added, so the callback sees the complete layout.
        layoutCallback?.invoke(container)
        return container
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the references the caller supplied once the view is gone; a later onCreateView
        // on this instance runs without them.
        layoutCallback = null
        clickListener = null
    }

    fun setClickListener(listener: View.OnClickListener?) {
        this.clickListener = listener
    }

    fun setLayoutCallback(callback: ((LinearLayout) -> Unit)?) {
        this.layoutCallback = callback
    }

    companion object {
        private const val DEFAULT_PADDING_DP = 8
        private const val ARG_ITEMS = "arg_items"

        /**
         * A single medium-weight Cancel button with id R.id.common_cancel; its background is bg_02
         * without the reduced alpha used by the ActionGroup default.
         */
        fun createCancelGroup(context: Context, textColorInt: Int? = null) = ActionGroup(
            arrayOf(
                ButtonCell(
                    R.id.common_cancel, context.getString(string.common_cancel),
                    textColor = textColorInt ?: context.getColorCompat(R.color.gray_01),
                    fontWeight = 500
                )
            ),
            bgColorRes = context.getColorCompat(R.color.bg_02),
        )

        /**
         * Shows the sheet under the fixed tag "BottomAction".
         */
        fun BottomAction.show(fm: FragmentManager) {
            this.show(fm, "BottomAction")
        }

        fun newInstance(
            groups: Array<ActionGroup>,
            callback: ((LinearLayout) -> Unit)? = null,
            clickListener: View.OnClickListener? = null
        ): BottomAction {
            return BottomAction().apply {
                this.setClickListener(clickListener)
                this.setLayoutCallback(callback)
                val args = Bundle()
                // Only the groups go into the arguments, so they survive fragment recreation while
                // the two fields above do not.
                args.putParcelableArray(ARG_ITEMS, groups)
                arguments = args
            }
        }
    }
}
