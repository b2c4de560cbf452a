/*
 * A rounded search bar that inflates an EditText, a clear icon and a search icon, and can add a
 * context chip and a trailing cancel label. Each edit passes through two watchers. The first shows
 * or hides the clear icon and forwards the raw Editable to textWatcher. The second trims the text,
 * calls the continuous listener at once, and schedules the debounced listener on a
 * DelayedTaskRunner, which is cancelled on detach. Unless a MaterialShapeDrawable is the
 * background, dispatchDraw paints the fill with paint, and the fill stops where a visible cancel
 * view begins.
 */
package pdb.app.base.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.base.common.SearchContext
import pdb.app.base.ui.PDBImageView
import unnamed.DelayedTaskRunner
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.moveCursorToEnd
import unnamed.removeFromParent
import unnamed.roundCorners

class SearchInput @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
): LinearLayout(context, attributeSet, style) {
    fun interface InputChangedListener {
        fun onInputChanged(newContent: String)
    }
    fun interface SearchStartedListener {
        fun onSearchStarted(query: String)
    }

    /**
     * The same radius goes to roundCorners and to the drawRoundRect in dispatchDraw, so the
     * painted fill follows the rounded shape.
     */
    private val cornerRadius = dpToPx(10, context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val editText: EditText
    private var clearIcon: ImageView
    private val searchIcon: PDBImageView
    private var searchContextView: SearchContextView? = null
    var searchContext: SearchContext? = null
        private set

    var textWatcher: ((Editable?) -> Unit)? = null

    private var backgroundColor: Int? = null

    var debouncedInputChangedListener: InputChangedListener? = null
    var continuousInputChangedListener: InputChangedListener? = null
    var searchStartedListener: SearchStartedListener? = null

    private val debouncer = DelayedTaskRunner(300)

    /**
     * Enabling calls requestFocus, so switching back to false moves focus into the field.
     * onInterceptTouchEvent returns this flag, so while it is true every touch is taken from the
     * children.
     */
    var disableInput = false
        set(value) {
            field = value
            if (value) {
                editText.isEnabled = false
                editText.clearFocus()
            } else {
                editText.isEnabled = true
                editText.requestFocus()
            }
        }

    /**
     * Setting this also sets disableInput. The dimming to 0.3 applies only to views that exist
     * when it is set.
     */
    var disableWithAlpha = false
        set(value) {
            field = value
            disableInput = value
            if (value) {
                searchIcon.alpha = 0.3f
                editText.alpha = 0.3f
                searchContextView?.alpha = 0.3f
            } else {
                searchIcon.alpha = 1f
                editText.alpha = 1f
                searchContextView?.alpha = 1f
            }
        }

    var tvCancel: TextView? = null
        private set
    var onClearClick: (() -> Unit)? = null

    /**
     * When true, the second watcher returns early, so neither the continuous nor the debounced
     * listener fires. The clear-icon watcher still runs.
     */
    private var suppressTextChanges = false

    init {
        orientation = HORIZONTAL
        val arr = context.obtainStyledAttributes(attributeSet, R.styleable.SearchInput)
        val notFocusable: Boolean
        val searchHint: String?
        try {
            notFocusable = arr.getBoolean(R.styleable.SearchInput_notFocusable, false)
            searchHint = arr.getString(R.styleable.SearchInput_searchHint)
        } finally {
            arr.recycle()
        }
        // The notFocusable attribute picks the no-IME layout. Both layouts must provide input,
        // ivClear and ivSearch, or the !! lookups below throw.
        LayoutInflater.from(context).inflate(if (notFocusable) R.layout.view_comment_search_input_no_ime else R.layout.view_comment_search_input, this, true)
        editText = findViewById<EditText>(R.id.input)!!
        clearIcon = findViewById<ImageView>(R.id.ivClear)!!
        searchIcon = findViewById<PDBImageView>(R.id.ivSearch)!!

        roundCorners(cornerRadius)

        searchHint?.let { editText.hint = it }

        paint.color = getColorCompat(context, R.color.sematic_search)

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // Blank text counts as empty, so "   " hides the clear icon just as "" does.
                clearIcon.visibility = if (s != null && !s.isBlank()) View.VISIBLE else View.GONE
                textWatcher?.invoke(s)
            }
        })
        // setText("") runs both watchers first, so the continuous listener receives "" before
        // onClearClick is invoked.
        clearIcon.setOnClickListener {
            editText.setText("")
            onClearClick?.invoke()
        }
        backgroundColor?.let(paint::setColor)
        backgroundColor = null

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s1: Editable?) {
                if (suppressTextChanges) {
                    return
                }
                // The value is trimmed, so " cat " is reported as "cat". A null Editable falls
                // back to the trimmed current text.
                val s = s1?.trim()?.toString() ?: query

                continuousInputChangedListener?.onInputChanged(s)

                // Each edit schedules a new notifier that captures the text at that moment.
                debouncer.schedule(DebouncedInputNotifier(this@SearchInput, s))
            }
        })

        // Only the search action is consumed. Returning false for other actions leaves them to the
        // default editor handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchStartedListener?.onSearchStarted(query)
                true
            } else false
        }
    }

    private val query get() = editText.text.trim().toString()

    /**
     * The fill is drawn before super.dispatchDraw, so it sits behind the children. For example,
     * with a width of 400 and a visible cancel view whose left is 320, the rectangle spans 0 to
     * 320.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (background !is MaterialShapeDrawable) {
            val rectRight = if (tvCancel?.visibility == View.VISIBLE) {
                tvCancel?.left ?: width
            } else {
                width
            }.toFloat()
            canvas.drawRoundRect(0f, 0f, rectRight, height.toFloat(), cornerRadius, cornerRadius, paint)
        }

        super.dispatchDraw(canvas)
    }

    /**
     * Unlike query, this keeps leading and trailing whitespace.
     */
    val inputText get() = editText.text.toString()

    /**
     * Removing the chip means the next setSearchContent builds a new one at index 1.
     */
    fun clearSearchContent() {
        searchContextView?.removeFromParent()
        searchContextView = null
        searchContext = null
    }

    /**
     * Later calls return the existing view and ignore their text argument. The view is appended as
     * the last child, which is why dispatchDraw can end the fill at its left edge.
     */
    fun obtainCancelView(text: String): TextView {
        tvCancel?.let { return it }
        tvCancel = PBDTextView(context).apply {
            id = R.id.common_cancel
            textSize = 17f
            this.text = text
            gravity = Gravity.CENTER
            setTextColor(getColorCompat(context, R.color.pbdgreen_04))
            minHeight = dpToPxRounded(38, context)

            val constPadding = dpToPxRounded(12, context)

            setPadding(constPadding, paddingTop, constPadding, paddingBottom)

            addView(this, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        }
        return tvCancel!!
    }

    fun setHint(text: CharSequence?) { editText.hint = text }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        debouncer.cancel()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = disableInput

    // Can be called from the View constructor before paint exists; the stored color is applied in init.
    override fun setBackground(background: Drawable?) {
        (background as? ColorDrawable)?.let {
            val color = it.color
            this.backgroundColor = color
            paint?.color = color
        } ?: kotlin.run {
            super.setBackground(background)
        }
    }

    /**
     * Only the paint colour changes, not the view background. The colour shows only while the
     * background is not a MaterialShapeDrawable.
     */
    override fun setBackgroundColor(color: Int) {
        paint.color = color
    }

    /**
     * The chip is created once and inserted at index 1, right after the first child. Later calls
     * reuse it, update its label and load the icon as a bitmap through Glide.
     */
    fun setSearchContent(searchContext: SearchContext) {
        this.searchContext = searchContext

        if (searchContextView == null) {
            searchContextView = SearchContextView(context).apply {
                this@SearchInput.addView(this, 1, LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    marginStart = dpToPxSystemRounded(4)
                })
            }
        }

        searchContextView!!.apply {
            text.text = searchContext.text
            Glide.with(this).asBitmap().load(searchContext.icon).into(icon)
        }
    }

    fun setIconColor(@ColorInt color: Int) {
        searchIcon.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * This also tints the search icon, replacing any tint set through setIconColor.
     */
    fun setHintColor(@ColorInt color: Int) {
        editText.setHintTextColor(color)
        searchIcon.imageTintList = ColorStateList.valueOf(color)
    }

    /**
     * Unless suppressTextChanges is set, this passes through both watchers, so the listeners fire
     * for the new text. The cursor is then placed at the end.
     */
    fun setText(text: String) {
        editText.setText(text)
        editText.moveCursorToEnd()
    }

    /**
     * This reports the trimmed text, like the IME search action does, but through a separate
     * callback.
     */
    fun setupKeyListener(onConfirm: (String) -> Unit) {
        editText.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_SEARCH -> {
                    // Both key down and key up are consumed; onConfirm runs once per press, on key up.
                    if (event.action == KeyEvent.ACTION_UP) {
                        onConfirm(editText.text.toString().trim())
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The listener is read when the task runs, not when it is scheduled, so a listener replaced
     * during the delay receives the text.
     */
    private class DebouncedInputNotifier(private val input: SearchInput, private val text: String) : () -> Unit {
        override fun invoke() {
            input.debouncedInputChangedListener?.onInputChanged(text)
        }
    }

    companion object
}
