/*
 * Shows a vertical, optionally cyclic list of text entries and treats the one at the centre as
 * current. The scroll position and the current index live in the WheelScroller. The scroller
 * receives every touch, and each draw advances it first. The view then reads back currentIndex and
 * scrollRemainder to place the rows. Row text comes from getItemText, which wraps indices when the
 * list is cyclic. drawItem positions each row relative to the centre, and a subclass can override
 * it to change how a row is drawn.
 */
package pdb.app.base.wigets.wheelview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.OnWheelChangedListener
import unnamed.WheelScroller

/**
 * A vertical picker of [WheelItem]s: [mScroller] keeps the scroll offset, the centred entry is the
 * current one, and subclasses draw each visible entry in [drawItem].
 */
open class WheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    interface WheelItem {
        val text: CharSequence
    }

    private var entries: List<WheelItem> = emptyList()
    var isCyclic = false
    var mItemCount = 5
    @JvmField
    var mItemHeight = (40 * resources.displayMetrics.density).toInt()
    var textSize = 18 * resources.displayMetrics.scaledDensity
    val mScroller = WheelScroller(context, this)
    val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; textAlign = Paint.Align.CENTER }
    val mSelectedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textAlign = Paint.Align.CENTER }
    var mClipRectTop: Rect? = null
    var mClipRectMiddle: Rect? = null
    var mClipRectBottom: Rect? = null

    val itemSize: Int get() = entries.size

    var onWheelChangedListener: OnWheelChangedListener?
        get() = mScroller.onWheelChangedListener
        set(value) = mScroller.setOnWheelChangedListener(value)

    /**
     * Setting this jumps without animation; scrollToIndex can animate.
     */
    var currentIndex: Int
        get() = mScroller.currentIndex
        set(value) = scrollToIndex(value, false)

    val currentItem: WheelItem? get() = entries.getOrNull(currentIndex)

    fun setEntries(items: List<WheelItem>) {
        entries = items
        mScroller.reset()
        invalidate()
    }

    fun scrollToIndex(index: Int, animation: Boolean) {
        mScroller.setCurrentItem(index, animation)
    }

    fun getItemText(index: Int): CharSequence? {
        if (entries.isEmpty()) return null
        // Wraps any index, negative ones too: with 5 entries, -1 gives ((-1 % 5) + 5) % 5 = 4, and
        // 7 gives 2.
        if (isCyclic) return entries[((index % itemSize) + itemSize) % itemSize].text
        return entries.getOrNull(index)?.text
    }

    /**
     * Tall enough for mItemCount rows: 5 rows of 40 dp at density 2 give 400 px plus the vertical
     * padding.
     */
    open fun getPrefHeight(): Int = mItemCount * mItemHeight + paddingTop + paddingBottom

    open fun drawItem(canvas: Canvas, index: Int, offset: Int) {
        val text = getItemText(index) ?: return
        // Rows sit one item height apart around the vertical centre, shifted by the scroll offset.
        // Subtracting half of ascent plus descent moves the baseline so that the middle of the
        // text lands on y.
        val y = height / 2 + (index - mScroller.currentIndex) * mItemHeight - offset
        // The selected paint is used only at rest, so during a scroll every row is drawn in the
        // plain paint.
        val paint = if (index == mScroller.currentIndex && offset == 0) mSelectedTextPaint else mTextPaint
        canvas.drawText(text, 0, text.length, width / 2f, y - (paint.ascent() + paint.descent()) / 2, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(getPrefHeight(), heightMeasureSpec)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The middle band holds the centred entry; the bands above and below hold the rest.
        val top = (h - mItemHeight) / 2
        // Example: h = 200 px and an item height of 40 px give top 80, so the bands are 0..80,
        // 80..120 and 120..200.
        mClipRectTop = Rect(0, 0, w, top)
        mClipRectMiddle = Rect(0, top, w, top + mItemHeight)
        mClipRectBottom = Rect(0, top + mItemHeight, w, h)
    }

    override fun onDraw(canvas: Canvas) {
        // This runs before the early return, so it happens on every draw, even before the view has
        // a size or entries.
        mScroller.continueScroll()
        if (mClipRectMiddle == null || itemSize == 0) return
        mTextPaint.textSize = textSize
        mSelectedTextPaint.textSize = textSize
        val center = mScroller.currentIndex
        // Folds the remainder to within about half an item either way, so rows are placed around
        // the nearest entry: with 40-px items, a remainder of 30 becomes -10.
        val offset = mScroller.scrollRemainder.let { if (it > mItemHeight / 2) it - mItemHeight else if (it < -mItemHeight / 2) it + mItemHeight else it }
        // Draws one extra row on each side beyond half the visible count, so rows entering or
        // leaving during a scroll are painted. With 5 visible rows, indices centre-3 to centre+3
        // are drawn; out-of-range indices are skipped unless the list is cyclic.
        for (i in center - mItemCount / 2 - 1..center + mItemCount / 2 + 1) {
            if (isCyclic || i in 0 until itemSize) drawItem(canvas, i, offset)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean = mScroller.onTouchEvent(event)
}
