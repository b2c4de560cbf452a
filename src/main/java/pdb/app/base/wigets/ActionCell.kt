package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.annotation.ColorInt
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import pdb.app.base.R
import pdb.app.base.databinding.ViewActionCellBinding
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.removeFromParent

/**
 * A settings row: the action title on the start side (with an optional line under it), and on
 * the end side a value text, an optional custom view and a chevron. Attributes: ac_text (title),
 * ac_default_value_text, ac_show_arrow (default true), ac_show_divider, ac_custom_value_layout,
 * ac_action_value_default_color and ac_action_value_active_color (value text color without and
 * with a value set).
 */
class ActionCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding: ViewActionCellBinding

    /** The view shown before the chevron, if one was added. */
    var customView: View? = null
        private set

    private var defaultValueText: CharSequence? = null
    private var valueDefaultColor = context.getColorCompat(R.color.gray_03)
    private var valueActiveColor = context.getColorCompat(R.color.gray_02)
    private val divider = View(context)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_action_cell, this, true)
        binding = ViewActionCellBinding.bind(this)
        val padding = 16.dpToPxRounded(context)
        setPadding(padding, 14.dpToPxRounded(context), padding, 14.dpToPxRounded(context))
        minimumHeight = 52.dpToPxRounded(context)

        binding.arrow.id = R.id.ivArrow
        binding.arrow.setImageResource(R.drawable.ic_arrow_right)
        binding.arrow.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_END)
            addRule(CENTER_VERTICAL)
        }
        binding.actionValue.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(START_OF, R.id.ivArrow)
            addRule(CENTER_VERTICAL)
            marginEnd = 4.dpToPxRounded(context)
        }
        binding.actionValue.gravity = Gravity.END
        binding.action.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_START)
            addRule(START_OF, R.id.tvActionValue)
        }
        binding.action.textSize = 16f
        binding.action.setTextColor(context.getColorCompat(R.color.gray_01))
        binding.actionBottomValue.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(BELOW, R.id.tvAction)
            addRule(ALIGN_PARENT_START)
            addRule(START_OF, R.id.tvActionValue)
        }
        binding.actionBottomValue.textSize = 13f
        binding.actionBottomValue.setTextColor(context.getColorCompat(R.color.gray_03))
        binding.actionBottomValue.isVisible = false
        binding.actionValue.textSize = 15f

        var showArrow = true
        var showDivider = false
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ActionCell).apply {
                binding.action.text = getString(R.styleable.ActionCell_ac_text)
                defaultValueText = getString(R.styleable.ActionCell_ac_default_value_text)
                showArrow = getBoolean(R.styleable.ActionCell_ac_show_arrow, true)
                showDivider = getBoolean(R.styleable.ActionCell_ac_show_divider, false)
                valueDefaultColor = getColor(R.styleable.ActionCell_ac_action_value_default_color, valueDefaultColor)
                valueActiveColor = getColor(R.styleable.ActionCell_ac_action_value_active_color, valueActiveColor)
                val customLayout = getResourceId(R.styleable.ActionCell_ac_custom_value_layout, 0)
                if (customLayout != 0) {
                    addCustomView(LayoutInflater.from(context).inflate(customLayout, this@ActionCell, false))
                }
                recycle()
            }
        }
        showArrow(showArrow)
        setValue(null)
        divider.setBackgroundResource(R.color.gray_06)
        addView(divider, LayoutParams(LayoutParams.MATCH_PARENT, 1).apply { addRule(ALIGN_PARENT_BOTTOM) })
        divider.isVisible = showDivider
    }

    /** The title. */
    var actionText: CharSequence?
        get() = binding.action.text
        @JvmName("assignActionText")
        set(value) {
            binding.action.text = value
        }

    fun setActionText(text: CharSequence?) {
        binding.action.text = text
    }

    /** The value on the end side; null or empty shows the default value text (ac_default_value_text). */
    fun setValue(value: CharSequence?) {
        val hasValue = !value.isNullOrEmpty()
        binding.actionValue.text = if (hasValue) value else defaultValueText
        binding.actionValue.setTextColor(if (hasValue) valueActiveColor else valueDefaultColor)
        binding.actionValue.isVisible = !binding.actionValue.text.isNullOrEmpty()
    }

    fun setValueText(value: CharSequence?) = setValue(value)

    /** Sets the value; with [highlight] it shows in the active colour even when it is the default text. */
    fun setValueText(value: CharSequence?, highlight: Boolean) {
        setValue(value)
        if (highlight) binding.actionValue.setTextColor(valueActiveColor)
    }

    /** A status text on the end side in the inactive colour (e.g. "Connect"), with or without the chevron. */
    fun showLabel(text: CharSequence?, arrow: Boolean = true) {
        binding.actionValue.text = text
        binding.actionValue.setTextColor(valueDefaultColor)
        binding.actionValue.isVisible = !text.isNullOrEmpty()
        showArrow(arrow)
    }

    /** A value on the end side in the active colour, with or without the chevron. */
    fun showValue(text: CharSequence?, arrow: Boolean = true) {
        setValue(text)
        showArrow(arrow)
    }

    private var badge: TextView? = null

    /** A small label after the title (e.g. "Premium") in [color]; null removes it. */
    fun setBadge(text: CharSequence?, @ColorInt color: Int) {
        if (text.isNullOrEmpty()) {
            badge?.isVisible = false
            return
        }
        val view = badge ?: TextView(context).also {
            it.id = generateViewId()
            it.textSize = 11f
            val padding = 6.dpToPxRounded(context)
            it.setPadding(padding, 1.dpToPxRounded(context), padding, 1.dpToPxRounded(context))
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                addRule(END_OF, R.id.tvAction)
                addRule(ALIGN_BASELINE, R.id.tvAction)
                marginStart = 6.dpToPxRounded(context)
            })
            badge = it
        }
        view.text = text
        view.setTextColor(color)
        view.background = GradientDrawable().apply {
            cornerRadius = 99f
            setStroke(1.dpToPxRounded(context), color)
        }
        view.isVisible = true
    }

    /** The line under the title; null or empty hides it. */
    fun setSubtext(text: CharSequence?) {
        binding.actionBottomValue.text = text
        binding.actionBottomValue.isVisible = !text.isNullOrEmpty()
    }

    /** Keeps the value on the end side to at most [lines] lines. */
    fun setValueMaxLine(lines: Int) {
        binding.actionValue.maxLines = lines
    }

    /** The line under the title; with [highlight] in the value's active colour. */
    fun setSubtext(text: CharSequence?, highlight: Boolean) {
        setSubtext(text)
        binding.actionBottomValue.setTextColor(if (highlight) valueActiveColor else context.getColorCompat(R.color.gray_03))
    }

    fun showArrow(show: Boolean) {
        binding.arrow.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Puts [view] before the chevron (replacing an earlier one), with the given size in px. */
    fun addEndView(view: View, width: Int? = null, height: Int? = null) {
        customView?.removeFromParent()
        view.removeFromParent()
        if (view.id == View.NO_ID) view.id = generateViewId()
        customView = view
        addView(view, LayoutParams(width ?: ViewGroup.LayoutParams.WRAP_CONTENT, height ?: ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(START_OF, R.id.ivArrow)
            addRule(CENTER_VERTICAL)
        })
        binding.actionValue.layoutParams = (binding.actionValue.layoutParams as LayoutParams).apply {
            addRule(START_OF, view.id)
        }
    }

    fun addCustomView(view: View, width: Int? = null, height: Int? = null) = addEndView(view, width, height)

    /** A touch ripple over the cell, or (false) none: a plain row whose own views show the choice. */
    fun enableRipple(enable: Boolean) {
        foreground = if (enable) {
            val value = android.util.TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            androidx.core.content.ContextCompat.getDrawable(context, value.resourceId)
        } else null
    }

    fun setEndView(view: View) = addEndView(view)

    /** Puts [view] (a switch, tabs, ...) before the chevron and returns it. */
    fun setAccessory(view: View): View = view.also { addEndView(it) }
}
