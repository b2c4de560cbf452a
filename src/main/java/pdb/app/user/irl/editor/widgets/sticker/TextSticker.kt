package pdb.app.user.irl.editor.widgets.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import pdb.app.base.wigets.PBDEditTextView

import unnamed.ColorOption
import unnamed.ColorOptionFactory
import unnamed.Corners
import unnamed.TextFontWeight as FontWeight
import unnamed.GradientShadowDrawable
import unnamed.dpToPx
import unnamed.dpToPxSystem
import unnamed.hideKeyboard
import unnamed.setFont

class TextSticker @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : PBDEditTextView(context, attr, defStyleAttr) {
    /**
     * Null leaves the current text and background colors untouched.
     */
    var styleColor: ColorOption? = null
        set(value) {
            field = value
            value?.let {
                setTextColor(value.textColor)
                (background as? GradientShadowDrawable)?.run {
                    setColor2(value.color)
                }
            }
        }
    var enableTouch = true

    var editId = ""

    init {
        6.dpToPx().let { padding ->
            setPadding(padding, padding, padding, padding)
        }
        clearFocus()
        imeOptions = EditorInfo.IME_ACTION_DONE
        minWidth = 14.dpToPx()
        // Starts with the first style color, so getStyleColors must not be empty or first()
        // throws.
        val defaultColor = ColorOptionFactory.getStyleColors(context).first()
        background = GradientShadowDrawable(
            defaultColor.color,
            4.dpToPxSystem(),
            4.dpToPxSystem(),
            Corners.ALL.flag
        )
        setTextColor(defaultColor.textColor)
        setOnEditorActionListener { _, _, event ->
            if (event?.action == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                true
            } else {
                false
            }
        }
        setFont(FontWeight.Medium)
    }

    fun setBorderColor(color: Int) {
        // Throws if the background has been replaced by anything other than a
        // GradientShadowDrawable.
        val gradientShadowDrawable = background as GradientShadowDrawable
        gradientShadowDrawable.setColor2(color)
        background.invalidateSelf()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When touch is off, events go to the parent, so the sticker can be dragged without
        // placing the cursor.
        if (!enableTouch) return false
        return super.onTouchEvent(event)
    }
}
