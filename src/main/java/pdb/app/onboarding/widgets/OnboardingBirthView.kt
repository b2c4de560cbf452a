/*
 * Collects a four-digit birth year through four one-character number fields placed in a row
 * between a header and a warning text. Each field gets a DigitTextWatcher: once the field receives
 * a character, it moves focus to the next field and joins the texts of all four. When the joined
 * string is four characters long, it is passed to onInputDone. A key listener moves focus back one
 * field when delete is pressed on an empty field. bindLifecycle hands the lifecycle's coroutine
 * scope to the first field through delayShowIme, and clearInputs empties the fields and hides the
 * keyboard.
 */
package pdb.app.onboarding.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import pdb.app.base.R
import pdb.app.base.wigets.PBDEditTextView
import pdb.app.base.wigets.PBDTextView
import pdb.app.onboarding.R.drawable

import unnamed.delayShowIme as bindInputScope
import unnamed.getColorCompat
import unnamed.hideKeyboard
import unnamed.dpToPxRounded as toDp
import unnamed.withAlpha

class OnboardingBirthView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
) : LinearLayout(context, attributeSet, style) {
    private val firstDigit = PBDEditTextView(context)
    private val secondDigit = PBDEditTextView(context)
    private val thirdDigit = PBDEditTextView(context)
    private val fourthDigit = PBDEditTextView(context)

    /**
     * Receives the joined year, so typing 1, 9, 9, 5 gives "1995". It fires again on every change
     * that leaves all four fields filled, so retyping one digit of a complete year reports the
     * year again.
     */
    var onInputDone: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL

        val headerView = PBDTextView(context).apply {
            textSize = 20f
            setFontWeight(600)
            setTextColor(context.getColorCompat(R.color.white))
            setText(pdb.app.wording.R.string.onboarding_birth_year)
        }
        addView(headerView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        // The order of this list sets both the focus order and the order of digits in the joined
        // year.
        val digits = listOf(firstDigit, secondDigit, thirdDigit, fourthDigit)
        val digitsView = LinearLayout(context).apply {
            orientation = HORIZONTAL
            digits.forEachIndexed { index, editText ->
                editText.apply {
                    textSize = 20f
                    background = ContextCompat.getDrawable(context, drawable.bg_onboarding_birth_input)
                    inputType = InputType.TYPE_CLASS_NUMBER
                    // Each field holds at most one character. The joined string therefore reaches
                    // length 4 only when every field is filled.
                    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
                    minWidth = 36.toDp()
                    minHeight = 44.toDp()
                    gravity = Gravity.CENTER

                    val textColor = context.getColorCompat(R.color.white)
                    setTextColor(textColor)
                    setHintTextColor(textColor.withAlpha(0.3f))
                    hint = "Y"

                    setPadding(
                        14.5.toDp(),
                        12.toDp(),
                        14.5.toDp(),
                        12.toDp(),
                    )

                    // Setup textwatcher
                    addTextChangedListener(DigitTextWatcher(editText, digits, index, this@OnboardingBirthView))

                    // Handle backspace
                    setOnKeyListener { v, keyCode, event ->
                        when (keyCode) {
                            // Consumes delete only when the field is already empty and moves focus
                            // to the previous field. On the first field, getOrNull(-1) is null, so
                            // that field just loses focus. Returning false when the field has text
                            // lets the edit text remove the character normally.
                            KeyEvent.KEYCODE_DEL -> {
                                if (editText.text.isNullOrEmpty()) {
                                    editText.clearFocus()
                                    digits.getOrNull(index - 1)?.requestFocus()
                                    return@setOnKeyListener true
                                }
                                return@setOnKeyListener false
                            }
                            else -> return@setOnKeyListener false
                        }
                    }
                    // Places the field in the horizontal row with 8dp on each side.
                    addView(editText, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        val margin = 8.toDp()
                        marginStart = margin
                        marginEnd = margin
                    })
                }
            }
        }
        addView(digitsView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = 56.toDp()
        })

        val warningView = PBDTextView(context).apply {
            textSize = 12f
            setTextColor(context.getColorCompat(R.color.sematic_error))
            setText(pdb.app.wording.R.string.onboarding_birth_year_warning)
        }
        addView(warningView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = 20.toDp()
        })

        // The first field is focused at creation, so typing starts at the first digit.
        firstDigit.requestFocus()
    }

    /**
     * Setting each text to null triggers afterTextChanged with empty text. The watcher ignores
     * empty text, so clearing moves no focus and fires no onInputDone.
     */
    fun clearInputs() {
        fourthDigit.text = null
        thirdDigit.text = null
        secondDigit.text = null
        firstDigit.text = null

        // Hide keyboard
        firstDigit.hideKeyboard()
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        firstDigit.bindInputScope(lifecycle.coroutineScope)
    }

    /**
     * The watcher keeps the owning view rather than the callback itself. onInputDone is read when
     * the text changes, so a callback assigned after construction is still used.
     */
    private class DigitTextWatcher(
        private val view: PBDEditTextView,
        private val list: List<PBDEditTextView>,
        private val index: Int,
        private val birthView: OnboardingBirthView,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        /**
         * Example: typing "2" into the field at index 1 clears that field's focus and focuses
         * index 2. If the fields then hold "1", "2", "" and "", the joined string is "12", length
         * 2, so nothing is reported. In the last field, getOrNull(4) is null, so focus simply
         * clears.
         */
        override fun afterTextChanged(s: Editable?) {
            if (!s.isNullOrEmpty()) {
                view.clearFocus()
                list.getOrNull(index + 1)?.requestFocus()
                val date = list.joinToString("") { DigitTextExtractor.extractText(it) }
                if (date.length == 4) {
                    birthView.onInputDone?.invoke(date)
                }
            }
        }
    }

    /**
     * A null text becomes an empty string, so an unfilled field adds nothing to the joined length.
     */
    private object DigitTextExtractor {
        fun extractText(editText: PBDEditTextView): CharSequence {
            return editText.text?.toString() ?: ""
        }
    }
}
