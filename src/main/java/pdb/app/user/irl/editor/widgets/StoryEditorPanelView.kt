/*
 * A vertical bottom panel stacks a shared frame container above a two-tab strip for prompts and
 * styles. Selecting a tab creates the matching child panel on first use, shows it and hides the
 * other. The children's prompt, color and close events are forwarded to this view's own callbacks.
 * show() and hide() slide the whole panel by its measured height and publish the new state through
 * visibilityLiveData, and any running slide is cancelled first. attachLifecycle should run before
 * the prompt panel exists, because that panel copies the lifecycle only when it is created.
 */
package pdb.app.user.irl.editor.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.animation.doOnEnd
import androidx.core.view.get
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData

import com.google.android.material.shape.MaterialShapeDrawable

import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.TabViewV2

import unnamed.ColorOption
import unnamed.ColorPaletteKt
import unnamed.Interpolators
import unnamed.KeyboardUtils
import unnamed.PromptItem
import unnamed.StickerColor
import unnamed.dpF
import unnamed.dp as dpInt
import unnamed.findActivity
import unnamed.getColorCompat
import unnamed.getCpuFirst
import unnamed.roundCornersDefault
import unnamed.wrapInFrameLayout

class StoryEditorPanelView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attributeSet, style) {
    private var stylePanel: StylePickerPanel? = null
    /**
     * Both child panels live here. The tab listener keeps only the selected one visible.
     */
    private val container = FrameLayout(context)
    private val tabView = TabViewV2(context)
    private var promptPanel: PromptPanelView? = null
    private var lifecycle: Lifecycle? = null
    /**
     * Holds the running show or hide slide, so a new slide or a manual translation can cancel it
     * first.
     */
    private var animator: Animator? = null
    /**
     * Set from outside this class. It is read only when switching to the style tab, to decide
     * whether to close the keyboard.
     */
    var imeShow: Boolean = false
    var onPromptClicked: ((PromptItem) -> Unit)? = null
    var onColorClicked: ((ColorOption) -> Unit)? = null
    var onSliderChanged: ((Int, Int, Int) -> Unit)? = null
    /**
     * Changes as soon as show() or hide() is called, not when the slide finishes.
     */
    val visibilityLiveData = MutableLiveData(false)
    var tabPanelView: View? = null

    /**
     * Both child panels forward their close buttons here. Replacing this lambda changes what they
     * do, and null makes them do nothing.
     */
    var onCloseClick: (() -> Unit)? = { hide() }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.content_bg)
        // A click listener makes the view clickable, so taps on the panel are consumed and don't
        // reach views underneath.
        setOnClickListener { }
        addView(container, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        setupTabs()
    }

    /**
     * Creates the panel once, adds it to the container, loads the palette and preselects the first
     * color. Clicks read onColorClicked and onCloseClick when they happen, so later reassignments
     * still take effect.
     */
    private fun ensureStylePanel(): StylePickerPanel {
        if (stylePanel == null) {
            stylePanel = StylePickerPanel(context).also {
                container.addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                it.setColors(
                    ColorPaletteKt.buildPalette(context)
                )
                it.selectPosition(0)
                it.onColorClicked = { option ->
                    onColorClicked?.invoke(option)
                }
                it.onCloseClick = {
                    onCloseClick?.invoke()
                }
            }
        }
        return stylePanel!!
    }

    /**
     * Creates the style panel if needed but does not switch tabs or change which panel is visible.
     */
    fun showColorLabel(colorLabel: StickerColor) {
        ensureStylePanel().selectColorLabel(colorLabel)
    }


    private fun setupTabs() {
        tabView.id = pdb.app.user.R.id.storyEditorTab
        tabView.creator = { createTabContainer(tabView, it) }
        tabView.inactiveBinder = { bindInactiveTab(it) }
        tabView.activeBinder = { bindActiveTab(tabView, it) }
        addView(tabView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER_HORIZONTAL
            // The tab strip stays 36dp clear of the bottom and is inset 12dp on each side.
            it.bottomMargin = 36.dpInt
            it.marginStart = 12.dpInt
            it.marginEnd = it.marginStart
        })
        tabView.setTabs(
            listOf(
                PanelTab(context.getString(pdb.app.wording.R.string.prompt), R.drawable.ic_prompt),
                PanelTab(
                    context.getString(pdb.app.wording.R.string.common_style), pdb.app.user.R.drawable.ic_style
                )
            )
        )
        tabView.enableReselected = true
        tabView.onTabSelectedListener = { _, tab ->
            when ((tab as PanelTab).icon) {
                R.drawable.ic_prompt -> {
                    ensurePromptPanel().visibility = View.VISIBLE
                    stylePanel?.visibility = View.GONE
                }

                pdb.app.user.R.drawable.ic_style -> {
                    ensureStylePanel().visibility = View.VISIBLE
                    promptPanel?.visibility = View.GONE
                    // Hides the keyboard when it is showing.
                    if (imeShow) {
                        KeyboardUtils.hideKeyboard(context.findActivity())
                    }
                }
            }
        }
    }

    /**
     * Slides in from translationY = measuredHeight to 0 over 250ms. For example, a 400px-tall
     * panel moves 400 → 0.
     */
    fun show() {
        visibilityLiveData.value = true
        cancelAnimation()
        animator = ObjectAnimator.ofPropertyValuesHolder(
            this, PropertyValuesHolder.ofFloat(TRANSLATION_Y, measuredHeight.toFloat(), 0f)
        ).apply {
            // Animator has no visibility property, so this sets the panel's own visibility. It
            // becomes visible before the slide starts.
            visibility = View.VISIBLE
            duration = 250
            interpolator = Interpolators.showInterpolator()
            start()
        }
    }

    fun showPromptTab() {
        tabView.selectTab(0)
    }

    fun showStyleTab() {
        tabView.selectTab(1)
    }

    /**
     * Cancels the slide first so the animator cannot overwrite this value on its next frame.
     */
    fun setPanelTranslationY(i: Int) {
        cancelAnimation()
        translationY = i.toFloat()
    }

    /**
     * True if tabPanelView is shifted up (negative translationY), or if this panel is visible and
     * fully slid in. A visible panel still at translationY 120 during a slide gives false, unless
     * the first condition holds.
     */
    val shouldHide: Boolean
        get() {
            if ((tabPanelView?.translationY
                    ?: 0f) < 0f || (visibility == View.VISIBLE && translationY <= 0f)
            ) {
                return true
            }
            return false
        }

    /**
     * Animator.cancel() also fires end listeners. Cancelling a hide therefore runs its doOnEnd and
     * sets GONE, which show() then overrides with VISIBLE.
     */
    fun cancelAnimation() {
        animator?.cancel()
        animator = null
    }

    /**
     * Always starts from 0, so a panel that is partly slid jumps back to 0 first. It then
     * accelerates down by measuredHeight over 150ms and becomes GONE at the end.
     */
    fun hide() {
        visibilityLiveData.value = false
        cancelAnimation()
        animator = ObjectAnimator.ofPropertyValuesHolder(
            this, PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0f, measuredHeight.toFloat())
        ).apply {
            doOnEnd {
                this@StoryEditorPanelView.visibility = GONE
            }
            duration = 150
            interpolator = AccelerateInterpolator()
            start()
        }
    }

    fun attachLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        // Selecting the prompt tab after storing the lifecycle lets the prompt panel, if created
        // now, receive it.
        showPromptTab()
    }

    private val isBackgroundHidden: Boolean
        get() = visibility == View.VISIBLE && container.visibility != View.VISIBLE && background?.alpha == 0

    fun setBottomPadding(i: Int) {
        // Only the tab strip's bottom padding changes. The other sides keep their current values.
        tabView.setPadding(tabView.paddingLeft, tabView.paddingTop, tabView.paddingRight, i)
    }

    /**
     * The lifecycle is copied once, at creation. Shuffle clicks are set to do nothing.
     */
    private fun ensurePromptPanel(): PromptPanelView {
        if (promptPanel == null) {
            promptPanel = PromptPanelView(context).also {
                it.lifecycle = lifecycle
                container.addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                it.onShuffleClicked = {}
                it.onPromptClicked = { prompt ->
                    onPromptClicked?.invoke(prompt)
                }
                it.onCloseClick = {
                    onCloseClick?.invoke()
                }
            }
        }
        return promptPanel!!
    }

    /**
     * Equality uses both name and icon, and hashCode combines the same two fields.
     */
    class PanelTab(val name: String, val icon: Int) : TabViewV2.TabItem {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PanelTab) return false

            if (name != other.name) return false
            if (icon != other.icon) return false

            return true
        }

        override fun hashCode(): Int {
            // Int.hashCode() is the value itself. For example, a name hash of 10 and icon 5 give
            // 10 * 31 + 5 = 315.
            return name.hashCode() * 31 + icon.hashCode()
        }

        override fun toString(): String {
            return "PanelTab(name=$name, icon=$icon)"
        }
    }

    companion object {
        private fun createTabContainer(tabView: TabViewV2, tab: TabViewV2.TabItem): FrameLayout {
            return wrapInFrameLayout(
                tabView.context,
                { createTabLabel(tabView, it) },
                ::createTabLayoutParams
            ).also {
                // Both binders cast the background to MaterialShapeDrawable, so it must stay that
                // type. Tabs start with a transparent fill.
                it.background = MaterialShapeDrawable().apply {
                    setCornerSize(16.dpF)
                    setStrokeWidth(0f)
                    setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
                }
                // Multiplies before dividing so integer truncation happens once. If getCpuFirst()
                // returns 1080, the width is 167400 / 375 = 446 (from 446.4).
                it.layoutParams = LinearLayout.LayoutParams(
                    (getCpuFirst() * 155 / 375), WRAP_CONTENT
                ).also { layoutParams ->
                    layoutParams.marginStart = 8.dpInt
                    layoutParams.marginEnd = layoutParams.marginStart
                }
                it.roundCornersDefault()
            }
        }

        private fun createTabLayoutParams(): FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            WRAP_CONTENT, WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        /**
         * The label starts without text or icon. bindInactiveTab assigns them from the tab's tag.
         */
        private fun createTabLabel(tabView: TabViewV2, container: FrameLayout): View {
            return PBDTextView(tabView.context).also {
                it.setTextColor(it.context.getColorCompat(R.color.gray_01))
                it.textSize = 14f
                it.gravity = Gravity.CENTER
                it.compoundDrawablePadding = 8.dpInt
                val verticalPadding = 11.dpInt
                it.setPadding(it.paddingLeft, verticalPadding, it.paddingRight, verticalPadding)
                it.setFontWeight(600)
            }
        }

        /**
         * Only the fill and text color change here, to bg_03 and gray_01. The icon tint follows
         * the text color.
         */
        private fun bindActiveTab(
            tabView: TabViewV2,
            itemView: View
        ) {
            (itemView.background as MaterialShapeDrawable).setFillColor(
                ColorStateList.valueOf(tabView.context.getColorCompat(R.color.bg_03))
            )
            (itemView as ViewGroup)[0].let { view ->
                view as PBDTextView
                view.setTextColor(view.context.getColorCompat(R.color.gray_01))
                TextViewCompat.setCompoundDrawableTintList(
                    view, view.textColors
                )
            }
        }

        /**
         * Expects itemView.tag to hold the PanelTab and the first child to be a PBDTextView,
         * otherwise the casts throw.
         */
        private fun bindInactiveTab(itemView: View) {
            (itemView.background as MaterialShapeDrawable).setFillColor(
                ColorStateList.valueOf(Color.TRANSPARENT)
            )
            (itemView.tag as PanelTab).let { tag ->
                (itemView as ViewGroup)[0].let { view ->
                    view as PBDTextView
                    view.text = tag.name
                    // The icon goes on the left; the 0s leave the other sides without drawables.
                    view.setCompoundDrawablesWithIntrinsicBounds(tag.icon, 0, 0, 0)
                    // Inactive tabs use gray_03, and the tint line below makes the icon match.
                    view.setTextColor(view.context.getColorCompat(R.color.gray_03))
                    TextViewCompat.setCompoundDrawableTintList(
                        view, view.textColors
                    )
                }
            }
        }
    }
}
