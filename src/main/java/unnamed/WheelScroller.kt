/*
 * Tracks a wheel view's vertical scroll as a pixel offset and turns it into a selected item index.
 * Drags change the offset directly. On release, a fling or snap runs in the inherited Scroller,
 * and continueScroll must be called repeatedly to copy its position into the offset until it ends
 * and snaps. Every offset change passes through moveBy, which clamps non-cyclic wheels and reports
 * index changes to the listener.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.widget.Scroller
import pdb.app.base.wigets.wheelview.WheelView

class WheelScroller(context: Context?, private val mWheelView: WheelView) :
    Scroller(context) {
    /**
     * Scroll position in pixels, where each mItemHeight pixels is one item. It is kept between 0
     * and the last item only when the wheel is not cyclic.
     */
    private var offset = 0
    private var lastY = 0f
    private var isScrolling = false
    private var velocityTracker: VelocityTracker? = null
    var onWheelChangedListener: OnWheelChangedListener? = null
        private set
    /**
     * Starts at -1 so that the first valid index computed is reported as a change.
     */
    private var lastIndex = -1

    fun continueScroll() {
        if (isScrolling) {
            isScrolling = computeScrollOffset()
            // moveBy is relative, so this passes the gap between the Scroller's position and the
            // offset.
            moveBy(currY - offset)
            if (isScrolling) {
                mWheelView.postInvalidate()
            } else {
                snapToNearestItem()
            }
        }
    }

    fun moveBy(dy: Int) {
        offset += dy
        if (!mWheelView.isCyclic) {
            // Offset of the last item's top: 5 items of 40px give 160.
            val availableHeight = (mWheelView.itemSize - 1) * mWheelView.mItemHeight
            if (offset < 0) {
                offset = 0
            } else if (offset > availableHeight) {
                offset = availableHeight
            }
        }
        notifyIndexChanged()
    }

    val currentIndex: Int
        get() {
            var index: Int
            val itemHeight = mWheelView.mItemHeight
            val itemCount = mWheelView.itemSize
            if (itemCount == 0) {
                return -1
            }
            index =
                if (offset < 0) (offset - itemHeight / 2) / itemHeight else (offset + itemHeight / 2) / itemHeight
            index %= itemCount
            // Wraps negative results for cyclic scrolling: -1 with 5 items becomes 4.
            if (index < 0) {
                index += itemCount
            }
            return index
        }

    fun getScrolledItems(): Int {
        return if (mWheelView.mItemHeight == 0) 0 else offset / mWheelView.mItemHeight
    }

    val scrollRemainder: Int
        get() {
            val res: Int = if (mWheelView.mItemHeight == 0) {
                0
            } else {
                offset % mWheelView.mItemHeight
            }
            return res
        }

    fun snapToNearestItem() {
        val itemHeight = mWheelView.mItemHeight
        // The remainder keeps the offset's sign, so negative offsets take the last two branches.
        // With 40px items, 50 scrolls -10 to 40, 70 scrolls +10 to 80, -50 scrolls +10 to -40, and
        // -70 scrolls -10 to -80. A zero remainder starts nothing.
        val extra = offset % itemHeight
        val remainingFraction: Int
        if (extra > 0 && extra < itemHeight / 2) {
            remainingFraction = -extra
            isScrolling = true
            startScroll(0, offset, 0, remainingFraction, 400)
            mWheelView.invalidate()
        } else if (extra >= itemHeight / 2) {
            remainingFraction = itemHeight - extra
            isScrolling = true
            startScroll(0, offset, 0, remainingFraction, 400)
            mWheelView.invalidate()
        } else if (extra < 0 && extra > -itemHeight / 2) {
            remainingFraction = -extra
            isScrolling = true
            startScroll(0, offset, 0, remainingFraction, 400)
            mWheelView.invalidate()
        } else if (extra <= -itemHeight / 2) {
            remainingFraction = -itemHeight - extra
            isScrolling = true
            startScroll(0, offset, 0, remainingFraction, 400)
            mWheelView.invalidate()
        }
    }

    private fun notifyIndexChanged() {
        val oldIndex = lastIndex
        val newIndex = currentIndex
        // Only index changes reach the listener, not every pixel of movement.
        if (oldIndex != newIndex) {
            lastIndex = newIndex
            val listener = onWheelChangedListener
            if (listener != null) {
                listener.onChanged(mWheelView, oldIndex, newIndex)
            }
        }
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                isScrolling = false
                forceFinished(true)
            }

            MotionEvent.ACTION_MOVE -> {
                // Dragging down gives a positive distance, which lowers the offset.
                val distance = (event.y - lastY).toInt()
                if (distance != 0) {
                    moveBy(-distance)
                    mWheelView.invalidate()
                }
                lastY = event.y
            }

            MotionEvent.ACTION_UP -> {
                // A unit of 1000 gives pixels per second. The velocity is negated like the drag
                // distance, and the fling bounds are left open because moveBy clamps non-cyclic
                // wheels.
                velocityTracker!!.computeCurrentVelocity(1000)
                val velocityY = velocityTracker!!.getYVelocity()
                if (Math.abs(velocityY) > 0) {
                    isScrolling = true
                    fling(0, offset, 0, -velocityY.toInt(), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE)
                    mWheelView.invalidate()
                } else {
                    snapToNearestItem()
                }
                if (velocityTracker != null) {
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
            }

            MotionEvent.ACTION_CANCEL -> if (velocityTracker != null) {
                velocityTracker!!.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    fun reset() {
        isScrolling = false
        offset = 0
        lastIndex = -1
        // With items present, the listener receives (-1, 0), because offset 0 maps to index 0.
        notifyIndexChanged()
        forceFinished(true)
    }

    fun setCurrentItem(item: Int, animation: Boolean) {
        // The target offset is the item's top. An animated move advances through continueScroll,
        // while a direct one clamps and notifies at once through moveBy.
        val distance = item * mWheelView.mItemHeight - offset
        if (distance == 0) {
            return
        }
        if (animation) {
            isScrolling = true
            startScroll(0, offset, 0, distance, 400)
            mWheelView.invalidate()
        } else {
            moveBy(distance)
            mWheelView.invalidate()
        }
    }

    /**
     * The property setter is private, so this is the outside way to set the listener.
     */
    fun setOnWheelChangedListener(onWheelChangedListener: OnWheelChangedListener?) {
        this.onWheelChangedListener = onWheelChangedListener
    }

    companion object
}
