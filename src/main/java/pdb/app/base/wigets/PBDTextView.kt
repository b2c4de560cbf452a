/*
 * A text view that adds link detection, span tap handling and a "reveal" overlay on top of
 * AppCompatTextView. setText finds web links when autoLink is on, wraps the text in a
 * PBDTextViewBuilder with URL and color spans, and caches the result by source text. onTouchEvent
 * then turns a short, still tap on a ClickableSpan into a span click. The companion factory makes
 * every Spannable the view creates a range-guarding builder. The touchSpanHit, pressed and
 * needForceEventToParent flags decide together whether clicks, long clicks and the pressed look
 * stay with this view or go to its parent.
 */
package pdb.app.base.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.os.SystemClock
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.ArrowKeyMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.ViewConfiguration
import android.view.textclassifier.TextClassifier
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs
import pdb.app.base.R
import unnamed.CoinCountFormatter
import unnamed.dpToPxSystem
import unnamed.GestureLinkMovementMethod
import unnamed.LinkFinder
import unnamed.Logger
import unnamed.SpanDecorator
import unnamed.SpanTouchTextView
import unnamed.TextFontWeight
import unnamed.getColorCompat
import unnamed.roundCorners

open class PBDTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attributeSet, style), SpanTouchTextView {
    companion object {
        /**
         * Installed in init through setSpannableFactory. It returns a builder unchanged, and
         * copies any other non-null text into a new builder whose invalid-range action does
         * nothing.
         */
        val spannableFactory: Spannable.Factory = object : Spannable.Factory() {
            override fun newSpannable(source: CharSequence?): Spannable {
                return if (source is PBDTextViewBuilder) {
                    source
                } else {
                    PBDTextViewBuilder(rangeInvalidAction = {}).apply {
                        if (source != null) {
                            append(source)
                        }
                    }
                }
            }
        }
    }

    /** The span builder that callers name by what it calls on an invalid span range. */
    class SpanBuilder(onClick: () -> Unit = {}) : PBDTextViewBuilder(rangeInvalidAction = onClick)

    // Drops spans outside the text bounds instead of throwing
    open class PBDTextViewBuilder(
        text: CharSequence = "",
        private val rangeInvalidAction : () -> Unit,
    ) : SpannableStringBuilder(text) {

        // A negative start or end runs rangeInvalidAction and skips the span. An end past the text
        // is dropped silently: with length 5, setSpan(x, 3, 8, f) adds nothing.
        override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
            if (start < 0 || end < 0) {
                rangeInvalidAction()
                return
            }
            if (start > length || end > length) {
                return
            }
            super.setSpan(what, start, end, flags)
        }

        override fun subSequence(start: Int, end: Int): CharSequence {
            // Clamps the bounds to the text: on a 5-char builder, subSequence(-2, 10) becomes
            // subSequence(0, 5).
            return super.subSequence(start.coerceAtLeast(0), end.coerceAtMost(length))
        }
    }

    /**
     * Builds a new typeface from the current one at the given weight, keeping its italic flag, and
     * assigns it.
     */
    fun setFontWeight(@IntRange(1, 1000) weight: Int) {
        SpanDecorator.withFontWeight(typeface, weight, typeface.isItalic).let {
            typeface = it
        }
    }
    fun setFontWeight(fontWeight: TextFontWeight) {
        SpanDecorator.withFontWeight(typeface, fontWeight.weight, typeface.isItalic).let {
            typeface = it
        }
    }

    /** The weight last set through this property; setting it applies it to the typeface. */
    var fontWeight: TextFontWeight? = null
        /**
         * Gives the setter its own JVM name, because its default name would clash with
         * setFontWeight(TextFontWeight). Setting null keeps the current typeface.
         */
        @JvmName("assignFontWeight")
        set(value) {
            field = value
            value?.let { setFontWeight(it) }
        }

    /**
     * Receives this view's drawable state in updatePressedState, so an outside background follows
     * the pressed look.
     */
    var parentBg: Drawable? = null
    /**
     * Turns on the span tap handling in onTouchEvent. With autoLink on, setText overwrites it on
     * each new text.
     */
    var resolveClickSpan = false
    /**
     * When true, setText returns early if the text equals the last raw text it was given.
     */
    var ignoreSameText = false
    /**
     * lastSourceText and spannedText cache the last auto-linked input and its built result, so the
     * same text skips link finding.
     */
    private var lastSourceText: CharSequence? = null
    private var spannedText: CharSequence? = null
    private var hasLinks = false

    private var shader: Shader? = null

    /**
     * On a change, the setter builds the gradient while shader is null and posts an invalidate.
     * The field is assigned after that call, but the draw runs later and sees the new value.
     */
    var inRevealMode = false
        set(value) {
            if (field != value) {
                if (shader == null) {
                    updateRevealGradient()
                }
                postInvalidate()
            }
            field = value
        }

    private var rawText: CharSequence? = null

    /**
     * Set through setTouchSpanHit. While true, clicks, long clicks and the pressed look are
     * withheld from this view.
     */
    private var touchSpanHit = false
    /**
     * The last pressed state that was asked for, so setTouchSpanHit can apply it again.
     */
    private var pressed = false
    private var needForceEventToParent = false
    private var pressedSpan: ClickableSpan? = null
    private var touchDownTime  = 0L
    /**
     * Lazy, so the slop is read from the context once, on the first use in a tap check.
     */
    private val scaledTouchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }
    /**
     * Set when a down event clears an existing selection. That down is then consumed, not passed
     * on as a tap.
     */
    private var selectingOnTouch = false

    private var touchDownX = 0f
    private var touchDownY = 0f

    fun updatePressedState(pressedState: Boolean) {
        // Passes the state to the base view. It skips this class's override, which would otherwise
        // check touchSpanHit again.
        super.setPressed(pressedState)
        parentBg?.state = drawableState
    }

    fun clearTextSelection() {
        if (!hasSelection()) {
            return
        }
        (text as? Spannable)?.let {
            Selection.removeSelection(it)
        }
    }

    private fun clearSelectionAction() {
        clearTextSelection()
    }

    private fun clearSelectionAfterLink() {
        clearTextSelection()
    }

    private fun applyLinkMovement() {
        setMovementMethodCompat(GestureLinkMovementMethod.getInstance())
    }

    /** Readies the view for text that may hold links: their taps go to the link movement. */
    fun prepareText() = applyLinkMovement()

    fun setMovementMethodCompat(movement: MovementMethod) {
        // Assigning a movement method can reset the focusable and clickable flags. This call
        // restores them when events must go to the parent.
        movementMethod = movement
        if (needForceEventToParent) {
            setNeedForceEventToParent(true)
        }
    }

    fun setNeedForceEventToParent(needForceEvent: Boolean) {

        needForceEventToParent = needForceEvent
        // Making the view non-focusable and non-clickable lets taps that miss a span reach the
        // parent. onTouchEvent also returns touchSpanHit in that mode.
        isFocusable = !needForceEvent
        isClickable = !needForceEvent
        isLongClickable = !needForceEvent
    }

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 12 is used in the layout editor preview. At run time the radius is 4dp converted to pixels.
     */
    private val cornerRadius =
        if (isInEditMode) 12f else 4.dpToPxSystem()

    private fun updateRevealGradient() {
        // The gradient spans the current width. Before layout the width is 0, so onSizeChanged
        // builds it again while reveal mode is on.
        val (start, end) = 0f to width.toFloat()
        val startColor =
            CoinCountFormatter.blend(context.getColorCompat(R.color.gray_05), .98f)
        val endColor =
            CoinCountFormatter.blend(context.getColorCompat(R.color.content_bg), .98f)
        paint.shader =
            LinearGradient(start, 0f, end, 0f, startColor, endColor, Shader.TileMode.CLAMP)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the selection and any half-finished span tap, so a view that is attached again
        // starts clean.
        if (isTextSelectable()) {
            clearTextSelection()
        }
        selectingOnTouch = false
        pressedSpan = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (inRevealMode) {
            // Draws the gradient in a rounded rectangle over the text, from the start and top
            // padding to the right edge and to the bottom padding.
            canvas.drawRoundRect(
                paddingStart.toFloat(),
                paddingTop.toFloat(),
                width.toFloat(),
                height.toFloat() - paddingBottom,
                cornerRadius,
                cornerRadius,
                paint
            )
        }
    }

    override fun onFocusChanged(
        focused: Boolean, direction: Int, previouslyFocusedRect: Rect?
    ) {
        if (isTextSelectable()) {
            clearTextSelection()
        }
        // A failure in the base focus handling is logged and not thrown.
        runCatching {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }.onFailure {
            Logger.e(t = it)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that fails to restore is logged with the current text and the error, and the
        // view keeps its current state.
        runCatching {
            super.onRestoreInstanceState(state)
        }.onFailure {
            Logger.logLazy {
                text.toString()
            }
            Logger.logThrowable("PDB", it)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (inRevealMode) {
            updateRevealGradient()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without autoLink or resolveClickSpan, or with unspanned text, the base handling runs
        // alone.
        if (
            (!autoLink && !resolveClickSpan)
            ||
            (text !is Spanned)
        ) {
            return super.onTouchEvent(event)
        }
        // A down event while text is selected under the arrow-key movement clears the selection.
        // The check just below then consumes that down.
        if (movementMethod is ArrowKeyMovementMethod && event.action == ACTION_DOWN &&
            text is Spannable && (text as Spannable).let {
                hasSelection()
            }
        ) {
            ((text as? Spannable)?.let {
                selectingOnTouch = true
                Selection.removeSelection(it)
            })
        }
        if (selectingOnTouch && (ACTION_CANCEL == event.action || event.action == ACTION_DOWN)) {
            selectingOnTouch = false
            return true
        }
        val currentText = text
        if (resolveClickSpan && currentText is Spanned) {
            try {
                when (event.action) {
                    // Records the time, position and ClickableSpan under the finger. Returning
                    // true when a span was hit keeps the rest of the gesture coming here.
                    ACTION_DOWN -> {
                        touchDownTime = SystemClock.uptimeMillis()
                        pressedSpan = SpanDecorator.findSpanAt(
                            this,
                            currentText,
                            event,
                            ClickableSpan::class.java
                        )
                        touchDownX = event.x
                        touchDownY = event.y
                        return super.onTouchEvent(event) || pressedSpan != null
                    }
                    ACTION_UP, ACTION_CANCEL -> {
                        val time = SystemClock.uptimeMillis() - touchDownTime
                        // The tap counts only if a span was hit, under 500 ms passed, and the
                        // finger moved within the slop. With slop 8 px, a down at (10,10) and an
                        // up at (14,12) after 200 ms clicks the span.
                        if (
                            pressedSpan == null || time >= 500L ||
                            abs(event.y - touchDownY) > scaledTouchSlop ||
                            abs(event.x - touchDownX) > scaledTouchSlop
                        ) {
                            return super.onTouchEvent(event)
                        }
                        pressedSpan?.onClick(this)
                        pressedSpan = null
                        // Base handling gets a cancel, which ends the press and the pending long
                        // press without a second click.
                        MotionEvent.obtain(event).also {
                            it.action = ACTION_CANCEL
                            super.onTouchEvent(it)
                            it.recycle()
                        }
                        return true
                    }
                    // Keeps receiving moves while a span is held, even if the base view declines
                    // them.
                    ACTION_MOVE -> return super.onTouchEvent(event) || pressedSpan != null
                    else -> {
                        // Other actions, including pointer events whose action value holds a
                        // pointer index, forget the held span.
                        pressedSpan = null
                    }
                }
            } catch (e: Throwable) {
                // An exception here is swallowed, and the event falls through to the base handling
                // below.
                Unit
            }
        }
        val superResult = super.onTouchEvent(event)
        // In forward-to-parent mode the event is claimed only when a span was hit.
        return if (needForceEventToParent) touchSpanHit else superResult
    }

    override fun performClick(): Boolean {
        return if (touchSpanHit || needForceEventToParent) false else super.performClick()
    }

    override fun performLongClick(): Boolean {
        return if (touchSpanHit || needForceEventToParent) false else super.performLongClick()
    }

    /**
     * While a span is hit the pressed look is not applied, so only the state is remembered.
     */
    override fun setPressed(pressedState: Boolean) {
        pressed = pressedState
        if (!touchSpanHit) {
            updatePressedState(pressedState)
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Compared with equals, so an equal CharSequence given again is ignored while
        // ignoreSameText is on.
        if (ignoreSameText && rawText == text) {
            return
        }
        rawText = text
        var newText = text
        if (autoLink) {
            // For empty text the input is passed on as it is. When the input equals the last
            // source, the cached spanned result is used instead.
            if (newText.isNullOrEmpty() || lastSourceText == newText) {
                if (lastSourceText == newText) {
                    newText = spannedText
                }
            } else {
                lastSourceText = newText
                val webLinks = LinkFinder.INSTANCE.findWebLinks(newText)
                val builder: PBDTextViewBuilder
                if (webLinks.isNotEmpty()) {
                    // builder.append returns the builder itself, so newText becomes the spannable
                    // that receives the link spans.
                    builder = PBDTextViewBuilder(rangeInvalidAction = (this::clearSelectionAfterLink))
                    newText = builder.append(newText)
                    for (link in webLinks) {
                        builder.setSpan(
                            RouterURLSpan(link.url),
                            link.start,
                            link.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Each link also gets a color. linkColor is set from attributes in init,
                        // so the resource default applies only to views made without attributes.
                        builder.setSpan(
                            ForegroundColorSpan(linkColor ?: context.getColorCompat(R.color.sematic_link)),
                            link.start,
                            link.end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else if (isTextSelectable) {
                    // Selectable text without links is still wrapped, so later spans go through
                    // the range guard.
                    newText = PBDTextViewBuilder(rangeInvalidAction = this::clearSelectionAction).apply {
                        newText.let {
                            append(it)
                        }
                    }
                }
                spannedText = newText
                hasLinks = webLinks.isNotEmpty()
                // Click handling is on when links were found or the text already holds URLSpans.
                // Otherwise it is reset to false.
                resolveClickSpan = hasLinks || ((newText as? Spannable)?.getSpans(0, newText.length,
                    URLSpan::class.java
                )?.isNotEmpty() == true)
            }
        }
        super.setText(newText, type)
    }

    override fun setTouchSpanHit(hit: Boolean) {
        // On a change, the pressed setter runs again so the pressed look is shown or withheld
        // under the new flag.
        if (touchSpanHit != hit) {
            touchSpanHit = hit
            isPressed = pressed
        }
    }

    var autoLink = false
    var linkColor: Int? = null

    /**
     * Attributes are read only for inflated views. The span factory, the no-op text classifier and
     * the transparent highlight apply to every instance.
     */
    init {
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, R.styleable.PBDTextView).apply {
                val round = getDimensionPixelSize(R.styleable.PBDTextView_outlineRadius, 0)
                if (round != 0) {
                    roundCorners(round)
                }
                val weight = getInt(R.styleable.PBDTextView_fontWeightCompat, 0)
                autoLink = getBoolean(R.styleable.PBDTextView_autoLinkCompact, false)
                linkColor = getColor(
                    R.styleable.PBDTextView_linkColor,
                    context.getColorCompat(R.color.sematic_link)
                )
                // The attributes are recycled once all values are read. The weight is applied
                // after that.
                recycle()
                if (weight > 0) {
                    // If the weighted typeface fails to build, the current typeface is kept.
                    runCatching {
                        SpanDecorator.withFontWeight(typeface, weight, typeface.isItalic)
                    }.getOrNull()?.let {
                        typeface = it
                    }
                }
                if (autoLink) {
                    applyLinkMovement()
                }
            }
        }
        setSpannableFactory(spannableFactory)
        setTextClassifier(TextClassifier.NO_OP)
        highlightColor = Color.TRANSPARENT
    }
}
