/*
 * Edit text used as a text sticker. It draws on a rounded GradientShadowDrawable, starts in the
 * first palette style, closes the keyboard on Done and can be told to ignore touches. Assigning
 * styleColor recolors the text and the drawable together, while setBorderColor changes only the
 * drawable.
 */
package pdb.app.user.irl.editor.widgets.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import pdb.app.base.wigets.PBDEditTextView

import unnamed.ColorOption
import unnamed.Corner as Corners
import unnamed.TextFontWeight as FontWeight
import unnamed.GradientShadowDrawable
import unnamed.ColorPaletteKt
import unnamed.dpToPxRounded
import unnamed.dpToPxSystem
import unnamed.hideKeyboard
import unnamed.setTypefaceWeight

class TextSticker @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : PBDEditTextView(context, attr, defStyleAttr) {
    var styleColor: ColorOption? = null
        set(value) {
            // A null value is stored but leaves the current colors unchanged. The safe cast skips
            // the drawable step if the background has been replaced.
            field = value
            value?.let {
                setTextColor(value.textColor)
                (background as? GradientShadowDrawable)?.run {
                    setColor2(value.color)
                }
            }
        }
    /**
     * When false, onTouchEvent returns false without handling the event, so the event is not
     * consumed here and goes on to the parent.
     */
    var enableTouch = true

    var editId = ""

    init {
        6.dpToPxRounded().let { padding ->
            setPadding(padding, padding, padding, padding)
        }
        clearFocus()
        imeOptions = EditorInfo.IME_ACTION_DONE
        minWidth = 14.dpToPxRounded()
        // Starts with the first style color, so buildPalette must not be empty or first()
        // throws.
        val defaultColor = ColorPaletteKt.buildPalette(context).first()
        background = GradientShadowDrawable(
            defaultColor.color,
            4.dpToPxSystem(),
            4.dpToPxSystem(),
            Corners.ALL.flag
        )
        setTextColor(defaultColor.textColor)
        // Consumes only the Done action; returning false for any other action leaves it to the
        // default handling.
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                true
            } else {
                false
            }
        }
        setTypefaceWeight(FontWeight.Medium)
    }

    fun setBorderColor(color: Int) {
        // A hard cast: the background must still be the GradientShadowDrawable set in init, or
        // this throws ClassCastException.
        val gradientShadowDrawable = background as GradientShadowDrawable
        gradientShadowDrawable.setColor2(color)
        background.invalidateSelf()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!enableTouch) return false
        return super.onTouchEvent(event)
    }
}
