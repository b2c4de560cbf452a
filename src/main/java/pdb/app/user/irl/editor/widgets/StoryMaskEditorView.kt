/*
 * Hosts the story text-label editor: placed stickers are drawn straight onto this view's canvas
 * beneath its child views, and raw touch events drive selecting, dragging, pinch scale and
 * rotation, and dropping a sticker on a delete bin. When not in editor mode, onTouchEvent first
 * updates the two pointer slots, then calls handlePointerDown, handleMove or handleUp, and finally
 * stores the previous positions. Taps and the Compose overlay's text button call enterEditMode,
 * which shows one reusable inline TextSticker with the keyboard. commitTextEdit then turns its
 * text into a LabelSticker via upsertLabel, or removes the label if the text is blank. The
 * editorPanel feeds style colors and prompts back in through callbacks. focusState is
 * MutableLiveData that controls when the overlay shows.
 */
package pdb.app.user.irl.editor.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import kotlin.math.abs
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.user.R as UserR
import pdb.app.user.irl.editor.stickers.LabelMeta
import pdb.app.user.irl.editor.widgets.sticker.StorySticker
import pdb.app.user.irl.editor.widgets.sticker.TextSticker
import pdb.app.wording.R as WordingR
import unnamed.ColorOption
import unnamed.ColorPaletteKt
import unnamed.ScreenInfo as DeviceScreen
import unnamed.DisplayUtils
import unnamed.EditorFocusState
import unnamed.LabelSticker
import unnamed.LocalPdbColors
import unnamed.PdbTheme
import unnamed.PromptItem as Prompt
import unnamed.ScreenInfo
import unnamed.StickerColor
import unnamed.StickerDecoration
import unnamed.StickerRenderer
import unnamed.TextFontWeight
import unnamed.colorOf
import unnamed.focusAndShowKeyboard
import unnamed.hideKeyboard
import unnamed.isClickGesture
import unnamed.moveCursorToEnd
import unnamed.tappable as noRippleClickable
import unnamed.pxToDp
import unnamed.randomUuid
import unnamed.roundCornersDefault
import unnamed.setDrawableAlpha
import unnamed.showImeDelayed
import unnamed.withAlpha

/**
 * Story mask editor overlay view.
 *
 * This custom view is responsible for:
 * - Managing sticker stack rendering and touch interaction (drag/scale/rotate/edit).
 * - Managing inline text editing state and keyboard-related UI (done button, delete bin).
 * - Exposing a [StoryEditorPanelView] integration point for prompts/colors.
 */
class StoryMaskEditorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attributeSet, style), View.OnClickListener {
    /**
     * Created lazily and kept as a single instance, so the setter below can compare the current
     * background against it by identity and assign it only once.
     */
    private val editingBg: ColorDrawable by lazy { createEditingBackground(context) }
    private fun createEditingBackground(context: Context): ColorDrawable =
        ColorDrawable(context.colorOf(R.color.blacktrans_50))

    private val stickerRenderer = StickerRenderer(context, this)

    /**
     * Entering editor mode installs the dimming background and shows the done button, creating it
     * on first use. Leaving editor mode keeps editingBg as the background but sets its alpha to 0
     * and hides the button. While this flag is true, onTouchEvent skips all sticker gesture
     * handling.
     */
    var inEditorMode = false
        set(value) {
            if (field != value) {
                if (value) {
                    if (background != editingBg) {
                        background = editingBg
                    }
                    editingBg.setDrawableAlpha(1f)
                    ensureDoneButton().visibility = VISIBLE
                } else {
                    editingBg.setDrawableAlpha(0f)
                    doneButton?.visibility = GONE
                }
            }
            field = value
        }

    /**
     * Hidden helper child with alpha 0 and touch disabled. When no edit sticker exists yet,
     * upsertLabel borrows its typeface and drawing rect to size a label, and setLabelMetas sets
     * each label's text into it before measuring.
     */
    private val measureSticker =
        TextSticker(context).apply {
            setTextSize(16f)
            alpha = 0f
            enableTouch = false
            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = DisplayUtils.dp(30)
                marginEnd = marginStart
                topMargin = DisplayUtils.dp(150)
            })
        }

    /**
     * Fallback style for a new text sticker, for labels restored by setLabelMetas, and for any
     * commit where the edit sticker has no styleColor.
     */
    private val defaultStyleColor: ColorOption = ColorOption(
        context.colorOf(R.color.color_picker_wizz),
        context.colorOf(R.color.solid_whitetrans_20),
        android.graphics.Color.WHITE,
        StickerColor.wizz
    )

    /**
     * The sticker under the current gesture. findStickerAt sets it on ACTION_DOWN, and it is
     * cleared on ACTION_UP, on cancel, or when a prompt is applied.
     */
    private var activeSticker: StorySticker? = null
    /**
     * The label most recently created or updated by upsertLabel, or loaded by enterEditMode.
     * createTextSticker reuses its id, so the next commit overwrites that label instead of adding
     * a new one.
     */
    private var editingSticker: StorySticker? = null

    /**
     * The single inline editor child. It is created on demand, and commitTextEdit hides it rather
     * than removing it, so later edits reuse the same view.
     */
    private var editSticker: TextSticker? = null

    /**
     * Assigning a panel wires its color and prompt callbacks into this view.
     */
    var editorPanel: StoryEditorPanelView? = null
        set(value) {
            field = value
            value?.onColorClicked = { applyStyleColor(it) }
            value?.onPromptClicked = { applyPrompt(it) }
        }

    private var doneButton: PBDTextView? =
        null
    private var deleteBin: PDBImageView? =
        null
    /**
     * Private copies made with MotionEvent.obtain: the latest down event and the previous up
     * event. They feed the long-press timing and tap detection, and each is recycled before it is
     * replaced.
     */
    private var lastDownEvent: MotionEvent? = null
    private var upEvent: MotionEvent? = null
    /**
     * Set when one finger of a multi-touch gesture lifts, so the remaining finger does not drag
     * the sticker. It is cleared on the final ACTION_UP or on cancel.
     */
    private var ignoreTouch = false
    /**
     * Makes the move path show the delete bin at most once per gesture. handleUp and resetGesture
     * clear it.
     */
    private var deleteBinShown = false
    private var downEvent: MotionEvent? = null
    /**
     * Working rotation in degrees and scale during a pinch. saveStartTransform seeds both from the
     * active sticker when a second finger lands.
     */
    private var stickerAngle = 0.0
    private var angleSnapped = false
    private var stickerScale = 1.0
    /**
     * Limits for the pinch scale. For example, a scale of 7.0 multiplied by a ratio of 1.3 gives
     * 9.1, which is clamped to 8.0.
     */
    private val minScale = 0.6
    private val maxScale = 8.0
    /**
     * Extra margin around the delete bin for hit testing, so a finger slightly outside its edges
     * still counts as over it.
     */
    private val edgeSlop = DisplayUtils.dp(12).toFloat()

    companion object {
        // Message `what` for the long-press handler. Any other value makes handleMessage throw.
        private const val LONG_PRESS_TIMEOUT = 101
    }

    /**
     * Applies a palette choice to the inline editor and, if the current label is a LabelSticker,
     * recolors it directly and redraws so the change shows before commit.
     */
    private fun applyStyleColor(styleColor: ColorOption) {
        editSticker?.styleColor = styleColor
        val editingSticker = editingSticker
        if (editingSticker is LabelSticker) {
            editingSticker.apply {
                colorLabel = styleColor.colorLabel
                applyColors(styleColor.textColor, styleColor.color)
            }
        }
        invalidate()
    }

    /**
     * Starts a fresh text from a prompt. Every placed sticker is discarded, the existing edit
     * sticker is reused (or a new one is created), the prompt text is written into it with the
     * current style or the default style, and the panel switches to its style tab.
     */
    private fun applyPrompt(prompt: Prompt) {
        val textSticker = editSticker
        // Clearing editingSticker before createTextSticker runs means a newly created editor gets
        // a fresh random id rather than the id of a label that was just discarded.
        stickers.clear()
        activeSticker = null
        editingSticker = null
        clearSelection()
        val currentStyle = textSticker?.styleColor ?: defaultStyleColor
        val editSticker = textSticker ?: createTextSticker()
        editSticker.apply {
            visibility = View.VISIBLE
            focusAndShowKeyboard()
            setText(prompt.content)
            setTextColor(currentStyle.textColor)
            setBorderColor(currentStyle.color)
            moveCursorToEnd()
        }

        editorPanel?.showStyleTab()
    }

    /**
     * List order is both the draw order and the hit-test priority: later entries are drawn on top,
     * and findStickerAt moves a hit sticker to the end.
     */
    private val stickers = ArrayList<StorySticker>()
    /**
     * Read by the Compose overlay. Setting `visible` to false while editing hides the overlay, and
     * commitTextEdit sets it back to true.
     */
    val focusState = MutableLiveData(EditorFocusState())
    private val composeView = ComposeView(context)

    /**
     * Squared, so isTapGesture can compare against a squared distance without taking a square
     * root.
     */
    private val doubleTapSlopSquared = Math.pow(
        ViewConfiguration.get(context).scaledDoubleTapSlop.toDouble(),
        2.0
    )

    /**
     * minFingerSpan is the smallest finger distance in pixels that is allowed as a scale divisor.
     * The other two thresholds decide when a pinch step counts as scale-only and leaves rotation
     * untouched.
     */
    private val minFingerSpan = 0.5f
    private val scaleThreshold = 0.3f
    private val angleThreshold = 0.5f

    /**
     * Two slots, each holding the id of a tracked pointer or INVALID_POINTER_ID. The current and
     * previous coordinate arrays are indexed by the same slot.
     */
    private val activePointerIds = IntArray(2) { MotionEvent.INVALID_POINTER_ID }
    private val currentX = FloatArray(2)
    private val currentY = FloatArray(2)
    private val previousX = FloatArray(2)
    private val previousY = FloatArray(2)
    /**
     * Flat list of finger positions stored as pairs (finger 0, then finger 1) per sample.
     * applyTwoFingerGesture compares the last two pairs.
     */
    private var touchHistory = ArrayList<PointF>()
    private var touchRadius = 0

    /**
     * Tapping the view itself while the done button is visible routes through
     * enterOrExitEdit(null). The ComposeView is added here after measureSticker, so it draws above
     * it.
     */
    init {
        setOnClickListener {
            if (doneButton?.visibility == View.VISIBLE || isInEditMode) {
                enterOrExitEdit(null)
            }
        }
        addView(composeView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setupFocusCompose()
        touchRadius = DisplayUtils.dp(16)
    }

    /**
     * Returns a copy, so callers cannot change the draw order or the contents.
     */
    fun getStickers(): List<StorySticker> = stickers.toList()

    /**
     * Draws only the stickers, without child views, onto a canvas the caller provides.
     */
    fun drawStickers(canvas: Canvas) {
        stickers.forEach { sticker -> stickerRenderer.draw(canvas, sticker) }
    }

    /**
     * Stickers are drawn before super.dispatchDraw, so every child view (overlay, edit sticker,
     * done button, delete bin) appears above them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        stickers.forEach { sticker -> stickerRenderer.draw(canvas, sticker) }
        super.dispatchDraw(canvas)
    }

    /**
     * Runs before onTouchEvent, so on ACTION_UP activeSticker is still set here. handleUp clears
     * it afterwards. Because of this order, dropping a sticker on a highlighted bin can delete it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_UP -> {
                val activeSticker = activeSticker
                if (activeSticker != null) {
                    // Deletion happens only if the finger was lifted while the bin was
                    // highlighted. The edit sticker's text is cleared as well, so a later commit
                    // does not bring the label back.
                    if (isDeleteBinHighlighted()) {
                        stickers.removeIf { sticker -> sticker == activeSticker }
                        editSticker?.setText(null)
                        invalidate()
                        if (editingSticker == activeSticker) {
                            editingSticker = null
                        }
                    }
                }
                // The bin is hidden and its color and scale are reset on every single-finger up,
                // whether or not anything was deleted.
                deleteBin?.visibility = GONE
                deleteBin?.apply {
                    (background as ColorDrawable).color = context.colorOf(R.color.blacktrans_50)
                    scaleX = 1f
                    scaleY = 1f
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val delBin = deleteBin
                // The hit test uses the bin's on-screen x/y and size expanded by edgeSlop on each
                // side. For example, a bin at y = 2000 with height 144 and a slop of 36 accepts
                // any y from 1964 to 2180.
                if (ev != null && delBin != null && delBin.visibility == VISIBLE) {
                    val delTop = delBin.y - edgeSlop
                    val delBottom = delBin.y + delBin.height + edgeSlop
                    if (ev.y in delTop..delBottom) {
                        val delLeft = delBin.x - edgeSlop
                        val delRight = delBin.x + delBin.width + edgeSlop
                        if (ev.x in delLeft..delRight) {
                            if (!isDeleteBinHighlighted()) {
                                val bg = delBin.background as ColorDrawable
                                bg.color = context.colorOf(R.color.sematic_error).withAlpha(0.8f)
                                delBin.scaleX = 1.33f
                                delBin.scaleY = 1.33f
                                delBin.bringToFront()
                            }
                            // Returns early so that the restore block below runs only when the
                            // finger is outside the bin.
                            return super.dispatchTouchEvent(ev)
                        }
                    }

                    // Leaving the bin undoes the highlight, so lifting the finger elsewhere does
                    // not delete anything.
                    if (isDeleteBinHighlighted()) {
                        val bg = delBin.background as ColorDrawable
                        bg.color = context.colorOf(R.color.blacktrans_50)
                        delBin.scaleX = 1f
                        delBin.scaleY = 1f
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The bin's scale doubles as its highlight flag. Only the hover branch sets it above 1 (to
     * 1.33), and every reset sets it back to 1.
     */
    private fun isDeleteBinHighlighted(): Boolean = (deleteBin?.scaleX ?: 1f) > 1f

    /**
     * If nothing was tapped and the panel reports shouldHide, the tap behaves like back (commit
     * and close). Otherwise it opens the editor for the given sticker, or for editingSticker when
     * the sticker is null.
     */
    private fun enterOrExitEdit(sticker: StorySticker?) {
        if (sticker == null && editorPanel?.shouldHide == true) {
            handleBackPress()
            return
        }
        enterEditMode(sticker, true)
    }

    fun onBackPressed() {
        handleBackPress()
    }

    /**
     * Has no effect on the stickers while inEditorMode is still true, because commitTextEdit
     * returns early in that case.
     */
    fun finishTextEditing() {
        commitTextEdit()
    }

    /**
     * Blank or whitespace-only text deletes the label with this id and returns false. Otherwise
     * the label is created or updated and true is returned, which the caller uses to select all
     * stickers.
     */
    private fun commitLabel(
        id: String,
        text: CharSequence,
        styleColor: ColorOption
    ): Boolean {
        if (text.isBlank()) {
            stickers.removeIf { it.id == id }
            if (editingSticker?.id == id) {
                editingSticker = null
            }
            invalidate()
            return false
        }

        upsertLabel(id, text, styleColor)
        invalidate()
        return true
    }

    /**
     * Deferred to the next pre-draw so that measureSticker has been laid out before its drawing
     * rect is read. Each meta goes through upsertLabel, which means the last label processed ends
     * up as editingSticker and its color label is shown on the panel.
     */
    fun setLabelMetas(labelMetas: List<LabelMeta>) {
        OneShotPreDrawListener.add(this) {
            val created = ArrayList<LabelSticker>()
            for (meta in labelMetas) {
                // The text is set into the hidden measurer before upsertLabel reads its drawing
                // rect, but only when no edit sticker exists does upsertLabel read from
                // measureSticker.
                measureSticker.setText(meta.text)
                val label = upsertLabel(meta.id, meta.text, defaultStyleColor).apply {
                    loadMeta(meta)
                }
                created.add(label)
            }
            (editingSticker as? LabelSticker)?.let { label ->
                editorPanel?.showColorLabel(label.colorLabel)
            }
        }
    }

    /**
     * Finds the LabelSticker with this id or creates and appends a new one. It then lays out the
     * text with a StaticLayout wrapped at the computed width, stores the resulting decoration and
     * colors, sets originalSize, and makes the label the current editingSticker.
     */
    private fun upsertLabel(
        id: String,
        text: CharSequence,
        styleColor: ColorOption
    ): LabelSticker {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = DisplayUtils.spToPx(20, context)
            color = styleColor.textColor
        }
        // Widest text area allowed: screen width minus 60dp. For example, at 1080px and density 3
        // this is 1080 − 180 = 900.
        val maxTextWidth = DeviceScreen.width() - DisplayUtils.dp(60)
        val textBounds = Rect()
        val padding = DisplayUtils.dp(12)
        val textWidth: Int
        val editSticker = editSticker
        // With a live editor, the label takes the editor's typeface and its on-screen width minus
        // padding, so the committed label wraps like the text that was typed.
        if (editSticker != null) {
            paint.typeface = editSticker.getTypeface()
            editSticker.getDrawingRect(textBounds)
            textWidth = editSticker.width - padding
        } else {
            paint.apply { typeface = measureSticker.getTypeface() }
            measureSticker.getDrawingRect(textBounds)
            val t = textBounds.top
            val b = textBounds.bottom
            // The width is the larger of the advance width and the ink bounds, capped to the area.
            // With maxTextWidth 900 and padding 36, a 1000px line is capped to 864.
            val measuredWidth = kotlin.math.ceil(paint.measureText(text.toString())).toInt()
            paint.getTextBounds(text.toString(), 0, text.length, textBounds)
            textWidth = kotlin.math.max(measuredWidth, textBounds.width())
                .coerceAtMost(maxTextWidth - padding)
            textBounds.set(textBounds.left, t, textBounds.right, b)
        }

        // An existing label keeps its position. A new one is centered from the display width. For
        // example, with both widths at 1080, maxTextWidth 900, padding 36 and textWidth 300: x =
        // 540 − (900 − 336)/2 + 36 = 294, and y = dp(168).
        val sticker = stickers.find { it is LabelSticker && it.id == id } as? LabelSticker
            ?: LabelSticker(
                id = id,
                text = text,
                textColor = styleColor.textColor,
                backgroundColor = styleColor.color,
                colorLabel = styleColor.colorLabel,
                offsetX = DisplayUtils.dp(6),
                offsetY = DisplayUtils.dp(6)
            ).also { label ->
                label.centerPoint
                    .set(
                        (ScreenInfo.displaySize().width / 2f) - ((maxTextWidth - (textWidth + padding)) / 2f) + DisplayUtils.dp(12),
                        DisplayUtils.dp(168).toFloat()
                    )
                stickers.add(label)
            }

        // The layout wraps at textWidth, so long text becomes several lines, and the decoration
        // height below grows with it.
        val staticLayout = StaticLayout.Builder
            .obtain(text, 0, text.length, paint, textWidth)
            .build()

        sticker.apply {
            decoration = StickerDecoration.fromLayout(staticLayout)

            this.text = text
            applyColors(styleColor.textColor, styleColor.color)
            colorLabel = styleColor.colorLabel
        }

        // With padding 36, textWidth 300 and a decoration height of 60, the size is 336 wide by
        // max(bounds height, 96) tall.
        val w = padding + textWidth
        val h = kotlin.math.max(
            textBounds.height(),
            padding + sticker.decoration!!.height
        )
        sticker.originalSize = Size(w, h)
        editingSticker = sticker
        return sticker
    }

    private val touchPoint = PointF()

    /**
     * On the first finger down, it copies the event, picks and raises the sticker under it, and
     * starts the long-press timer if a sticker was hit. When a second finger lands, it cancels the
     * long press and captures the sticker's current transform as the pinch baseline.
     */
    private fun handlePointerDown(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downEvent?.recycle()
                downEvent = MotionEvent.obtain(event)
                val newSticker = findStickerAt(event)
                activeSticker = newSticker
                lastDownEvent?.recycle()
                lastDownEvent = MotionEvent.obtain(event)
                newSticker?.let {
                    if (event.pointerCount == 1) {
                        // Any pending timer is removed first, so only one long-press message is
                        // ever queued.
                        longPressHandler.removeMessages(LONG_PRESS_TIMEOUT)
                        longPressHandler.sendMessageDelayed(
                            longPressHandler.obtainMessage(LONG_PRESS_TIMEOUT),
                            ViewConfiguration.getLongPressTimeout().toLong()
                        )
                    } else {
                        // Seeds touchHistory with the first finger so that the second finger's
                        // point added on pointer-down forms a full pair.
                        touchHistory.add(PointF(event.getX(0), event.getY(0)))
                    }
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                longPressHandler.removeMessages(LONG_PRESS_TIMEOUT)
                // Must run before any two-finger move, because applyTwoFingerGesture multiplies
                // stickerScale and adds to stickerAngle incrementally.
                saveStartTransform()
                if (touchHistory.isNotEmpty() && activeSticker != null) {
                    touchHistory.add(PointF(event.getX(1), event.getY(1)))
                }
            }
        }
        return true
    }

    /**
     * Does nothing when no sticker was hit or after one finger of a pinch lifted. Two fingers
     * append a fresh pair and apply scale and rotation. One finger drags by the change in slot 0
     * since the previous event.
     */
    private fun handleMove(event: MotionEvent): Boolean {
        if (ignoreTouch) return true
        val sticker = activeSticker ?: return true
        when (event.pointerCount) {
            2 -> {
                touchHistory.add(PointF(event.getX(0), event.getY(0)))
                touchHistory.add(PointF(event.getX(1), event.getY(1)))
                applyTwoFingerGesture()
            }

            1 -> {
                // This 200ms check is separate from the Handler timer, so a sticker moving
                // continuously still brings up the delete bin after 200ms.
                val longPress =
                    (event.eventTime - (lastDownEvent?.eventTime ?: 0L)) > 200L
                val dx = currentX[0] - previousX[0]
                val dy = currentY[0] - previousY[0]
                // Movement of more than 1px (squared distance above 1) cancels the pending
                // long-press message, so dragging never also triggers the timer's panel hide.
                val nonTrivialMove = dx * dx + dy * dy > 1f
                if (longPressHandler.hasMessages(LONG_PRESS_TIMEOUT) && nonTrivialMove) {
                    longPressHandler.removeMessages(LONG_PRESS_TIMEOUT)
                }
                if (longPress) {
                    if (!deleteBinShown) {
                        deleteBinShown = true
                        ensureDeleteBin()
                            .apply { visibility = VISIBLE }
                    }

                    onStickerDragHorizontal(
                        movingSticker = sticker,
                        start = dy,
                        end = dx
                    )
                    onStickerDragVertical(
                        movingSticker = sticker,
                        start = dx,
                        end = dy
                    )
                }

                // The drag is applied whether or not the long-press window has passed. Whether an
                // axis actually moves depends on the sticker's canScroll checks.
                moveStickerX(sticker, dx, true)
                moveStickerY(sticker, dy, true)
                invalidate()
            }
        }
        return true
    }

    /**
     * Lifting one of two fingers freezes the gesture until all fingers are up. The final up either
     * detects a quick repeat tap near the previous up, or treats a click as a request to enter or
     * exit edit mode. It then stores this event as the previous up.
     */
    private fun handleUp(event: MotionEvent): Boolean {
        val maskAction = event.action and event.actionMasked
        when (maskAction) {
            MotionEvent.ACTION_POINTER_UP -> {
                // angleSnapped and touchHistory are reset so the next pinch starts from a clean
                // baseline.
                ignoreTouch = true
                angleSnapped = false
                touchHistory.clear()
            }

            MotionEvent.ACTION_UP -> {
                longPressHandler.removeMessages(LONG_PRESS_TIMEOUT)
                ignoreTouch = false
                // An ACTION_UP that still reports two pointers only drops the history. No tap
                // handling runs in that case.
                if (event.pointerCount == 2) {
                    touchHistory.clear()
                } else {
                    val sticker = activeSticker
                    deleteBinShown = false
                    val pre = lastDownEvent
                    // upEvent still holds the previous gesture's up at this point. It is replaced
                    // only at the end of this branch.
                    val cur = upEvent
                    val handled = sticker != null &&
                            pre != null &&
                            cur != null &&
                            isTapGesture(pre, cur, event, sticker)
                    // Only a click that was not already matched as a repeat tap opens the editor
                    // for the touched sticker. A null sticker takes the exit path in
                    // enterOrExitEdit.
                    if (!handled && pre != null && isClickGesture(pre, event)) {
                        enterOrExitEdit(sticker)
                    }
                    // Cleared after the tap check, because dispatchTouchEvent has already used it
                    // for deletion on this same up.
                    activeSticker = null
                    upEvent?.recycle()
                    // The copy is kept for the next gesture's repeat-tap check.
                    upEvent = MotionEvent.obtain(event)
                }
            }
        }
        return true
    }

    /**
     * While the inline editor is visible, back acts like the done button and shows the overlay
     * again. Otherwise it leaves editor mode, hides the keyboard and panel, and commits.
     */
    private fun handleBackPress() {
        val editSticker = editSticker
        if (editSticker?.visibility == View.VISIBLE) {
            editorPanel?.cancelAnimation()
            // performClick goes through onClick, which clears inEditorMode before committing.
            doneButton?.performClick()
            focusState.value = focusState.value?.copy(visible = true)
        } else {
            inEditorMode = false
            editSticker?.hideKeyboard()
            editorPanel?.hide()
            // While the IME is up, the panel view is also set to GONE, in addition to hide().
            if (editorPanel?.imeShow == true) {
                editorPanel?.visibility = GONE
            }
            commitTextEdit()
        }
    }

    /**
     * Commits the inline editor into a label. inEditorMode must already be false, or only the
     * overlay's visibility is restored. On a successful commit every sticker is marked selected,
     * and in both cases the editor is hidden.
     */
    private fun commitTextEdit() {
        focusState.value = focusState.value?.copy(visible = true)
        if (inEditorMode) return
        val editSticker = editSticker ?: return
        editSticker.clearFocus()
        if (commitLabel(
                editSticker.editId,
                editSticker.getText().toString(),
                editSticker.styleColor ?: defaultStyleColor
            )
        ) {
            selectAll()
        }
        editSticker.visibility = GONE
    }

    /**
     * Runs on the main looper. It fires after the system long-press timeout if the finger has not
     * moved, then shows the delete bin and hides the panel for the sticker still being held.
     */
    private val longPressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                LONG_PRESS_TIMEOUT -> {
                    val active = activeSticker
                    if (active != null) {
                        ensureDeleteBin().visibility = VISIBLE
                        editorPanel?.hide()
                    }
                }

                else -> {
                    throw RuntimeException("Unknown message $msg")
                }
            }
        }
    }

    /**
     * Created on first use and reused afterwards. Its background is a ColorDrawable, which the
     * touch code casts to when recoloring.
     */
    private fun ensureDeleteBin(): PDBImageView {
        if (deleteBin == null) {
            deleteBin = PDBImageView(context).apply {
                id = UserR.id.ivEditorDeleteBin
                setImageResource(R.drawable.ic_delete_bin)
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_XY
                val padding = DisplayUtils.dp(8)
                imageTintList = ColorStateList.valueOf(context.colorOf(R.color.white))
                background = ColorDrawable(context.colorOf(R.color.backtrans_20))
                roundCornersDefault()
                setPadding(padding, padding, padding, padding)
                addView(
                    this,
                    LayoutParams(
                        DisplayUtils.dp(48),
                        DisplayUtils.dp(48)
                    ).apply {
                        // A 48dp square, centered at the bottom 40dp above the edge.
                        // dispatchTouchEvent hit-tests it using its laid-out x and y.
                        gravity = Gravity.BOTTOM or Gravity.CENTER
                        bottomMargin = DisplayUtils.dp(40)
                    }
                )
            }
        }
        return deleteBin!!
    }

    /**
     * Builds the single inline editor, adds it as a child 100dp from the top, and stores it in
     * editSticker. It takes editingSticker's id, or a new random id, so a later commit updates the
     * matching label.
     */
    private fun createTextSticker(requireIme: Boolean = true): TextSticker {
        return TextSticker(context).apply {
            setTextSize(20f)
            val id = editingSticker?.id ?: randomUuid()
            editId = id

            addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = DisplayUtils.dp(30)
                marginEnd = marginStart
                topMargin = DisplayUtils.dp(100)
            })
            editSticker = this

            styleColor = defaultStyleColor
            moveCursorToEnd()
            if (requireIme) {
                // Needs the view attached under a lifecycle owner: findViewTreeLifecycleOwner()
                // with `!!` throws if there is none.
                showImeDelayed(this@StoryMaskEditorView.findViewTreeLifecycleOwner()!!.lifecycleScope, 100L)
            }
        }
    }

    /**
     * The sticker moves only when its canScroll check passes. Both callers pass allowIntersect as
     * true.
     */
    private fun moveStickerX(sticker: StorySticker, diff: Float, allowIntersect: Boolean) {
        if (sticker.canScrollHorizontally() && allowIntersect) {
            sticker.centerPoint.offset(diff, 0f)
        }
    }

    private fun moveStickerY(sticker: StorySticker, diff: Float, allowIntersect: Boolean) {
        if (sticker.canScrollVertically() && allowIntersect) {
            sticker.centerPoint.offset(0f, diff)
        }
    }

    /**
     * Collects stickers within touchRadius of the point. When more than one is near, only those
     * actually containing the point remain, so several near but none inside yields null. The last
     * remaining one wins and is moved to the end of the list so it draws on top.
     */
    private fun findStickerAt(event: MotionEvent, isTwoFingerMode: Boolean = false): StorySticker? {
        if (isTwoFingerMode && stickers.count() == 1) {
            return stickers[0]
        }

        touchPoint.set(event.x, event.y)

        // Prefer stickers that actually contain the point when several are near it; the topmost wins.
        val candidates = stickers
            .asSequence()
            .filter { ScreenInfo.isNearSticker(it, touchPoint, touchRadius) }
            .toList()
            .let { list ->
                if (list.count() > 1) {
                    list.filter { ScreenInfo.isInsideSticker(it, touchPoint) }
                } else {
                    list
                }
            }
            .lastOrNull()

        if (candidates != null && stickers.lastOrNull() != candidates) {
            stickers.remove(candidates)
            stickers.add(candidates)
        }
        return candidates
    }

    /**
     * Clears the selected flag on every sticker, the counterpart of selectAll.
     */
    private fun clearSelection() {
        stickers.forEach { it.selected = false }
        invalidate()
    }

    /**
     * Created on first use at the top end. Its id routes clicks to onClick, and handleBackPress
     * triggers it through performClick.
     */
    private fun ensureDoneButton(): PBDTextView {
        if (doneButton == null) {
            doneButton = PBDTextView(context).apply {
                textSize = 14f
                id = UserR.id.tvEditorDone
                setText(WordingR.string.common_done)
                setTextColor(context.colorOf(R.color.bg_02))
                setFontWeight(TextFontWeight.SemiBold)
                val pH = DisplayUtils.dp(16)
                val pV = DisplayUtils.dp(10)
                setPadding(pH, pV, pH, pV)
                roundCornersDefault()
                setBackgroundResource(R.color.pbdgreen_04)
                addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.END
                    val margin = DisplayUtils.dp(16)
                    topMargin = margin
                    marginEnd = margin
                })
                setOnClickListener(this@StoryMaskEditorView)
            }
        }
        return doneButton!!
    }

    /**
     * Clears inEditorMode before calling commitTextEdit, so the commit passes its early-return
     * guard.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            UserR.id.tvEditorDone -> {
                inEditorMode = false
                editSticker?.hideKeyboard()
                if (editorPanel?.imeShow == true) {
                    editorPanel?.visibility = GONE
                } else {
                    editorPanel?.hide()
                }
                commitTextEdit()
            }
        }
    }

    /**
     * Sticker gestures run only outside editor mode. In editor mode, events go to the default
     * handling so the click listener can fire. The order within each branch matters: current
     * positions are read before handling and saved as previous afterwards.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        if (!inEditorMode) {
            val action = event.action and event.actionMasked
            when (action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    updatePointerIds(event)
                    val result = handlePointerDown(event)
                    updatePreviousPointers(event)
                    return result
                }

                MotionEvent.ACTION_MOVE -> {
                    updateCurrentPointers(event)
                    val result = handleMove(event)
                    updatePreviousPointers(event)
                    return result
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                    updatePointerIds(event)
                    // The previous positions are not saved here, since handleUp does not read
                    // movement deltas.
                    return handleUp(event)
                }

                // A cancel resets all gesture state without the tap, delete or edit handling that
                // an up would run.
                MotionEvent.ACTION_CANCEL -> {
                    resetGesture()
                    return true
                }
            }
        } else {
            return super.onTouchEvent(event)
        }
        return true
    }

    /**
     * Returns the pointer slots, history, flags, pending long press and delete bin to their idle
     * state.
     */
    private fun resetGesture() {
        for (i in activePointerIds.indices) {
            activePointerIds[i] = MotionEvent.INVALID_POINTER_ID
        }
        touchHistory.clear()
        activeSticker = null
        ignoreTouch = false
        deleteBinShown = false
        longPressHandler.removeMessages(LONG_PRESS_TIMEOUT)
        deleteBin?.visibility = GONE
    }

    /**
     * Refreshes coordinates only for slots whose pointer is still in the event. A missing pointer
     * keeps its last coordinates.
     */
    private fun updateCurrentPointers(event: MotionEvent) {
        for (i in activePointerIds.indices) {
            val id = activePointerIds[i]
            val idx = event.findPointerIndex(id)
            if (idx == -1) continue
            currentX[i] = event.getX(idx)
            currentY[i] = event.getY(idx)
        }
    }

    /**
     * Reassigns both slots from pointer indexes. On an up action, the lifted pointer is skipped,
     * so the slots keep tracking fingers that are still down.
     */
    private fun updatePointerIds(event: MotionEvent) {
        for (i in activePointerIds.indices) {
            val idx = getValidPointerIndex(event, i)
            if (idx == -1) {
                activePointerIds[i] = MotionEvent.INVALID_POINTER_ID
            } else {
                activePointerIds[i] = event.getPointerId(idx)
                currentX[i] = event.getX(idx)
                currentY[i] = event.getY(idx)
            }
        }
    }

    /**
     * Maps a slot to a pointer index, shifting by one past the lifted pointer on up actions. With
     * three pointers and index 0 lifting, slot 0 maps to 1 and slot 1 maps to 2. With two pointers
     * and index 0 lifting, slot 1 maps to 2, which is -1 (invalid).
     */
    private fun getValidPointerIndex(event: MotionEvent, ignorePointer: Int): Int {
        val ignoreIdx = ignorePointer
        val pointerCount = event.pointerCount
        val maskedAction = event.actionMasked
        val actionIndex = event.actionIndex
        val shouldIgnoreCurrent =
            maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_POINTER_UP
        val resolvedIndex = if (shouldIgnoreCurrent && ignoreIdx >= actionIndex) {
            ignoreIdx + 1
        } else {
            ignoreIdx
        }
        return if (resolvedIndex >= pointerCount) -1 else resolvedIndex
    }

    /**
     * Saves positions after handling, so the next move's delta is current minus previous for the
     * same pointer id.
     */
    private fun updatePreviousPointers(event: MotionEvent) {
        for (i in activePointerIds.indices) {
            val id = activePointerIds[i]
            val idx = event.findPointerIndex(id)
            if (idx == -1) continue
            previousX[i] = event.getX(idx)
            previousY[i] = event.getY(idx)
        }
    }

    /**
     * Makes sure the inline editor exists and is visible, optionally shows the keyboard after
     * 150ms in the given lifecycle's scope, and sets inEditorMode.
     */
    fun bindLifecycle(owner: Lifecycle, requireIme: Boolean) {
        val sticker = editSticker ?: createTextSticker(requireIme)
        sticker.apply {
            visibility = View.VISIBLE
            if (requireIme) {
                showImeDelayed(owner.coroutineScope, 150L)
            }
        }
        inEditorMode = true
    }

    /**
     * Enters editor mode and hides the overlay. The mode flag is set even when the view has no
     * lifecycle owner and the method returns early. Otherwise the given sticker, or the current
     * editingSticker, is loaded into the editor when it is a LabelSticker.
     */
    fun enterEditMode(sticker: StorySticker?, requireIme: Boolean) {
        inEditorMode = true
        focusState.value = focusState.value?.copy(visible = false)
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        bindLifecycle(lifecycleOwner.lifecycle, requireIme)
        // Falling back to editingSticker means the overlay's new-text button, which passes null,
        // reopens the most recently upserted label if one exists.
        val metaSticker = sticker ?: editingSticker
        (metaSticker as? LabelSticker)?.let { label ->
            editingSticker = label
            editSticker?.apply {
                editId = label.id
                setText(label.text)
                // The palette entry is looked up from the label's stored color label, so the panel
                // and editor match the label's colors.
                styleColor = ColorPaletteKt.findPaletteEntry(label.colorLabel)
                moveCursorToEnd()
            }
        }
        clearSelection()
    }

    private fun applyAngle() {
        val active = activeSticker ?: return
        active.rotation = stickerAngle.toFloat()
    }

    private fun applyScale() {
        activeSticker?.scale = stickerScale.toFloat()
    }

    /**
     * Locks rotation when the sticker sits at exactly 0, 90, 180 or 270 whole degrees. The lock
     * stays until a single step turns more than 1 degree. For example, a step of 0.4 at 90 stays
     * snapped, and a step of 1.5 releases it.
     */
    private fun updateAngleSnap(dAngle: Double): Boolean {
        val active = activeSticker
        if (active != null) {
            when (active.rotation.toInt()) {
                0, 90, 180, 270 -> angleSnapped = true
            }
            if (abs(dAngle) > 1.0) {
                angleSnapped = false
            }
        }
        return angleSnapped
    }

    /**
     * Uses the last two finger pairs in touchHistory. Scale is multiplied by the ratio of the
     * finger spans and clamped. Rotation is added only when the sticker allows it and the step is
     * neither snapped nor judged scale-only. Both values are then pushed to the active sticker.
     */
    private fun applyTwoFingerGesture() {
        val sticker = activeSticker ?: return
        val canScaleRotate = sticker.canScaleAndRotate()
        if (!canScaleRotate) return
        // Four points are needed: the previous pair and the current pair.
        if (touchHistory.size < 4) return

        val start1 = touchHistory[touchHistory.size - 4]
        val start2 = touchHistory[touchHistory.size - 3]
        val end1 = touchHistory[touchHistory.size - 2]
        val end2 = touchHistory[touchHistory.size - 1]

        // When the fingers have moved less than 5px in total, the newest pair is dropped so the
        // older pair stays the baseline. Small moves then add up until they cross the threshold.
        if (distance(start1, end1) + distance(start2, end2) < 5.0) {
            touchHistory.removeAt(touchHistory.size - 1)
            touchHistory.removeAt(touchHistory.size - 1)
            return
        }

        // The arguments are ordered so the two vectors compared are the finger-to-finger line
        // before and after, which gives the pinch's rotation step.
        val dAngle = getAngleBetween(start1, end1, start2, end2)
        val dist1 = distance(start1, start2)
        val dist2 = distance(end1, end2)
        var dScale = 0.0
        // Scale changes only when both spans are at least minFingerSpan. For example, a span of
        // 200 to 260 gives 1.3, and 1.0 × 1.3 = 1.3.
        if (dist1 >= minFingerSpan && dist2 >= minFingerSpan) {
            dScale = dist2 / dist1
            var newScale = stickerScale * dScale
            if (newScale < minScale) newScale = minScale
            else if (newScale > maxScale) newScale = maxScale
            stickerScale = newScale
        }

        // This local copy shadows the field of the same name.
        val angleSnapped = updateAngleSnap(dAngle)
        // For example, a ratio of 1.02 with a 0.2° turn exceeds 0.3 and falls under 0.5, so that
        // step is treated as scale-only and rotation is skipped.
        val scaleJitter = (abs(dScale) > scaleThreshold && abs(dAngle) < angleThreshold)
        val pinchJitter = scaleJitter || angleSnapped
        if (sticker.canRotate() && !pinchJitter) {
            stickerAngle += dAngle
            // Keeps the angle in [0, 360). For example, 350 + 15 = 365 becomes 5, and 3 − 10 = −7
            // becomes 353.
            if (stickerAngle >= 360.0) stickerAngle -= 360.0
            if (stickerAngle < 0.0) stickerAngle += 360.0
            applyAngle()
        }
        applyScale()
        invalidate()
    }

    private fun onStickerDragVertical(
        movingSticker: StorySticker?,
        start: Float,
        end: Float,
        allowIntersect: Boolean = true
    ) {
    }

    private fun onStickerDragHorizontal(
        movingSticker: StorySticker?,
        start: Float,
        end: Float,
        allowIntersect: Boolean = true
    ) {
    }

    private fun getVectorLength(p: PointF): Double =
        Math.sqrt((p.x * p.x + p.y * p.y).toDouble())

    private fun distance(p1: PointF, p2: PointF): Double =
        Math.sqrt(((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y)).toDouble())

    // Signed angle in degrees between the vectors spt1 -> ept1 and spt2 -> ept2
    private fun getAngleBetween(spt1: PointF, spt2: PointF, ept1: PointF, ept2: PointF): Double {
        // Each vector is the end point minus the start point of its pair.
        val v1 = PointF(ept1.x - spt1.x, ept1.y - spt1.y)
        val v2 = PointF(ept2.x - spt2.x, ept2.y - spt2.y)
        val len1 = getVectorLength(v1)
        val len2 = getVectorLength(v2)
        // The unsigned angle comes from acos of the normalized dot product. Values above 1, which
        // can come from rounding, are clamped before acos.
        var cosAngle = (v1.x * v2.x + v1.y * v2.y) / (len1 * len2)
        if (cosAngle > 1) cosAngle = 1.0
        val rad = Math.acos(cosAngle)
        val angle = rad * 180 / Math.PI

        v1.x /= len1.toFloat()
        v1.y /= len1.toFloat()
        v2.x /= len2.toFloat()
        v2.y /= len2.toFloat()

        // v3 is v2 rotated by 90 degrees. The sign of v1·v3 gives the turn direction, and zero
        // counts as negative.
        val v3 = PointF(v2.y, -v2.x)
        val dir = v1.x * v3.x + v1.y * v3.y
        return if (dir <= 0) -angle else angle
    }

    /**
     * True when the current up comes 100–300ms after the previous up, within the double-tap slop
     * of it, and every event involved had a single pointer. handleUp then skips its click
     * handling.
     */
    private fun isTapGesture(
        preDown: MotionEvent,
        preUp: MotionEvent,
        curUp: MotionEvent,
        sticker: StorySticker
    ): Boolean {
        if (preDown.pointerCount > 1 || preUp.pointerCount > 1 || curUp.pointerCount > 1) return false
        val dt = curUp.eventTime - preUp.eventTime
        if (dt > 300 || dt < 100) return false
        val dx = curUp.x.toInt() - preUp.x.toInt()
        val dy = curUp.y.toInt() - preUp.y.toInt()
        // The coordinates are truncated to ints before squaring. For example, dx 10 and dy 20 give
        // 500, which is compared with the squared slop.
        return dx * dx + dy * dy < doubleTapSlopSquared
    }

    /**
     * Marks every sticker selected. This runs after a successful commit.
     */
    private fun selectAll() {
        stickers.forEach { it.selected = true }
        invalidate()
    }

    /**
     * Falls back to rotation 0 and scale 1 when no sticker is active.
     */
    private fun saveStartTransform() {
        stickerAngle = activeSticker?.rotation?.toDouble() ?: 0.0
        stickerScale = activeSticker?.scale?.toDouble() ?: 1.0
    }

    /**
     * Puts the focus overlay into the ComposeView inside the app theme. It reads state from this
     * view's focusState.
     */
    private fun setupFocusCompose() {
        composeView.setContent {
            PdbTheme {
                FocusStateContent(this@StoryMaskEditorView).RenderFocusState()
            }
        }
    }

    /**
     * Compose wrapper that holds a reference back to the editor view for its state and callbacks.
     */
    private class FocusStateContent(
        private val view: StoryMaskEditorView
    ) {
        @OptIn(ExperimentalLayoutApi::class)
        @Composable
        fun RenderFocusState() {
            val state by view.focusState.observeAsState()
            val value = state ?: return
            // The overlay shows only when focusState is both visible and enabled and the keyboard
            // is down. In that case the panel's visibility LiveData must also not be true.
            val showOverlay = value.visible && value.enable && !WindowInsets.isImeVisible
            val isOverlayVisible = if (showOverlay) {
                val panelState = view.editorPanel?.visibilityLiveData?.observeAsState()
                panelState?.value != true
            } else {
                false
            }
            // The overlay fades in and out instead of appearing abruptly.
            AnimatedVisibility(
                visible = isOverlayVisible,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                FocusOverlayContent(view).RenderAnimatedContent()
            }
        }

        private class FocusOverlayContent(
            private val view: StoryMaskEditorView
        ) {
            @Composable
            fun RenderAnimatedContent() {
                // BoxWithConstraints supplies maxWidth and maxHeight, which the bottom image's
                // offset needs.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    FocusToolbarContent(view).RenderFocusToolbar(this)
                }
            }

            private class FocusToolbarContent(
                private val view: StoryMaskEditorView
            ) {
                @Composable
                fun RenderFocusToolbar(
                    scope: BoxWithConstraintsScope
                ) {
                    with(scope) {
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                        ) {
                            // Top band, 100dp tall, with a translucent background and an image
                            // aligned at its bottom.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(100.dp)
                                    .background(Color(0x4D000000))
                            ) {
                                Image(
                                    painter = painterResource(id = UserR.drawable.img_story_editor_top),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .padding(bottom = 16.dp),
                                    contentScale = ContentScale.FillWidth
                                )
                            }
                            // Middle area at 45% of the screen height, outlined in the theme
                            // highlight. Its top-end column is the only clickable control in the
                            // overlay.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(pxToDp(DeviceScreen.height() * 0.45f))
                                    .border(2.dp, LocalPdbColors.current.highlight())
                            ) {
                                // Tapping the icon and label opens the inline editor through
                                // enterEditMode with a null sticker.
                                Column(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .noRippleClickable { openEditorForNewText(view) }
                                        .padding(horizontal = 16.dp, vertical = 24.dp),
                                    verticalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_textformat),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(40.dp)
                                            .align(Alignment.CenterHorizontally)
                                            .background(Color(0x99000000), CircleShape),
                                        contentScale = ContentScale.Inside
                                    )
                                    Text(
                                        text = stringResource(WordingR.string.text),
                                        modifier = Modifier
                                            .align(Alignment.CenterHorizontally),
                                        style = TextStyle(
                                            color = Color(0xFFFFFFFF),
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            textAlign = TextAlign.Center,
                                            letterSpacing = 0.24.sp,
                                            lineHeight = 16.8.sp
                                        )
                                    )
                                }
                            }
                            // Fills the remaining height below the middle area with the same
                            // translucent background as the top band.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color(0x4D000000))
                                    .padding(horizontal = 16.dp)
                            )
                        }
                        // The image is full width minus 16dp on each side with a fixed aspect
                        // ratio, so (maxWidth − 32dp) / ratio is its own height. The y offset
                        // subtracts the leftover height computed from maxHeight, 116dp and the
                        // middle area's height.
                        Image(
                            painter = painterResource(id = UserR.drawable.img_story_editor_bottom),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .align(Alignment.BottomCenter)
                                .offset(
                                    y = (maxWidth - 32.dp) / 0.79539645f -
                                            (maxHeight - 116.dp - pxToDp(DeviceScreen.height()) * 0.45f)
                                )
                                .fillMaxWidth()
                                .aspectRatio(0.79539645f),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }

                /**
                 * Passes null, so enterEditMode falls back to editingSticker and requests the
                 * keyboard.
                 */
                private fun openEditorForNewText(view: StoryMaskEditorView) {
                    view.enterEditMode(null, true)
                }
            }
        }
    }
}
