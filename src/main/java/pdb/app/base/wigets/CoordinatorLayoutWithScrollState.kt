/*
 * Tracks whether the user is scrolling inside this coordinator and publishes it as a boolean state
 * flow. Nested pre-scroll and pre-fling callbacks from any nested-scrolling child set the flag to
 * true. When nested scrolling stops, the flag stays true only while the registered RecyclerView is
 * still moving. An OnScrollListener on that RecyclerView then clears the flag once it reaches the
 * idle state.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow

open class CoordinatorLayoutWithScrollState @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    style: Int = 0
) : CoordinatorLayout(context, attributeSet, style) {

    /**
     * RecyclerView whose scroll state decides the flag when nested scrolling stops; set it through
     * setCoordinateRecyclerView so the listener is attached too.
     */
    @JvmField
    var coordinateRecyclerView: RecyclerView? = null

    /**
     * Starts false; collectors get true during drags and flings and false once motion ends.
     */
    val scrolling = MutableStateFlow(false)

    /**
     * Lazy, so one listener instance exists and can be removed and re-added without duplicates;
     * SETTLING leaves the flag unchanged.
     */
    private val rvListener by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrolling.value = false
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        scrolling.value = true
                    }
                }
            }
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(target, dx, dy, consumed)
        scrolling.value = true
    }

    override fun onStopNestedScroll(target: View) {
        super.onStopNestedScroll(target)
        // False when no RecyclerView is registered; true while it is still DRAGGING or SETTLING,
        // for example a fling that outlives the nested scroll.
        scrolling.value =
            coordinateRecyclerView != null && (coordinateRecyclerView?.scrollState
                ?: RecyclerView.SCROLL_STATE_IDLE) != RecyclerView.SCROLL_STATE_IDLE
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(target, dx, dy, consumed, type)
        scrolling.value = true
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        scrolling.value =
            coordinateRecyclerView != null && (coordinateRecyclerView?.scrollState
                ?: RecyclerView.SCROLL_STATE_IDLE) != RecyclerView.SCROLL_STATE_IDLE
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        scrolling.value = true
        return super.onNestedPreFling(target, velocityX, velocityY)
    }

    /**
     * Removing before adding keeps the listener registered once if the same RecyclerView is passed
     * again.
     */
    fun setCoordinateRecyclerView(recyclerView: RecyclerView) {
        this.coordinateRecyclerView = recyclerView
        recyclerView?.removeOnScrollListener(rvListener)
        recyclerView?.removeOnScrollListener(rvListener)
        recyclerView?.addOnScrollListener(rvListener)
    }
}
