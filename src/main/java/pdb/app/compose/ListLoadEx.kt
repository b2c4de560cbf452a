/*
 * Watches lazy grid and lazy list scrolling from composition and asks the caller for another page
 * when the visible window nears the end of the loaded items. While a scroll is in progress, each
 * composable enters a DisposableEffect, so its dispose runs when scrolling stops and re-checks the
 * final layout. An int state flag holds 0 before any scroll, 1 during one and -1 after it, so
 * onScroll fires once per gesture. When idle, both composables request a load once the last
 * visible item is within one of the total count.
 */
package pdb.app.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import kotlin.math.ceil

@Composable
fun GridLoad(
    gridState: LazyGridState,
    threshold: Int = 4,
    /**
     * 可以判定已滑动到列表底部后, 或者到达滑动触发线后, 发起下一页加载
     */
    onRequestLoadMore: () -> Unit,
    /**
     * 滑动结束时回调
     */
    onDispose: (() -> Unit)? = null,
    /**
     * 开始滑动时回调
     */
    onScroll: (() -> Unit)? = null,
    /**
     * 未在滑动、已到底并且无法再向下滑动时回调
     */
    onEnd: (() -> Unit)? = null,
    reachLine: Int = Int.MIN_VALUE, // 指定行数触达线。默认是最小值，表示不触达
    baseIndex: Int = 0, // 开始取行数的Index,默认从0开始
    onReachLine: (() -> Unit)? = null, // 滑动到触达线所在行时回调
) {
    // Scroll phase flag: 0 before the first scroll, 1 while scrolling and -1 after a scroll ends.
    // remember keeps it across recompositions.
    val requestFlag = remember { mutableIntStateOf(0) }
    // derivedStateOf re-reads the grid's layout info when it changes, so each recomposition sees
    // the current visible items and item count.
    val layoutInfo by remember { derivedStateOf { getGridLayoutInfo(gridState) } }
    if (gridState.isScrollInProgress) {
        // Keyed on Unit, the effect starts once per scroll and leaves composition when
        // isScrollInProgress turns false, so dispose runs at the scroll's end.
        DisposableEffect(Unit) {
            object : DisposableEffectResult {
                override fun dispose() {
                    resetGridRequestFlag(requestFlag, -1)
                    onDispose?.invoke()
                    // At dispose the layout is read straight from gridState, so the check uses the
                    // position where the scroll stopped. An empty visible list skips the check.
                    gridState.layoutInfo.visibleItemsInfo.takeIf {
                        it.isNotEmpty()
                    }?.also {
                        val total = gridState.layoutInfo.totalItemsCount
                        val diff = total - it.first().index - it.size
                        val less = diff < threshold
                        if (less) {
                            onRequestLoadMore()
                        }
                    }
                }
            }
        }
        // onScroll fires only on the first composition of a scroll, while the flag is still 0 or
        // -1.
        if (getGridRequestFlag(requestFlag) != 1) {
            onScroll?.invoke()
        }
        setGridRequestFlag(requestFlag, 1)
        val visibleItemsInfo = layoutInfo.visibleItemsInfo.takeIf {
            it.isNotEmpty()
        }
        if (visibleItemsInfo != null) {
            val total = layoutInfo.totalItemsCount
            val firstVisible = visibleItemsInfo.first()
            // Counts the items past the visible window. With 50 items, first visible index 40 and
            // 8 visible, diff is 2, which is below the default threshold of 4, so a load is
            // requested.
            val diff = total - firstVisible.index - visibleItemsInfo.size
            val less = diff < threshold
            if (less) {
                onRequestLoadMore()
            }
            // 监听行数触达
            if (onReachLine != null) { // 行数触达
                val lastVisible = visibleItemsInfo.last()
                val last = lastVisible.index
                val lastIndex = remember { mutableIntStateOf(-1) }
                // Turns the last visible index into a line number counted from baseIndex, dividing
                // by 3 and rounding up. Last index 7 with baseIndex 0 gives ceil(8 / 3) = 3.
                val lastIndex1 = ceil((last + 1 - baseIndex) / 3.0f).toInt()
                setGridLastIndex(lastIndex, lastIndex1)
                // A LaunchedEffect keyed on the line number runs onReachLine once each time the
                // computed line becomes reachLine, not on every recomposition that keeps it there.
                if (getGridLastIndex(lastIndex) == reachLine) {
                    LaunchedEffect(getGridLastIndex(lastIndex)) {
                        onReachLine()
                    }
                }
            }
        }
    } else {
        // 未在滑动时, 已显示到最后一项附近则请求加载
        if (layoutInfo.visibleItemsInfo.isNotEmpty() &&
            layoutInfo.totalItemsCount - layoutInfo.visibleItemsInfo.last().index <= 1) {
            // With 50 items, a last visible index of 49 gives 50 - 49 = 1, which passes the check.
            onRequestLoadMore()
            if (!gridState.canScrollForward) {
                // 无法向下滑动并且已经加载过底
                onEnd?.invoke()
            }
        }
    }
}

/**
 * Plain accessors over MutableIntState. Reading intValue during composition subscribes that
 * composition to later changes.
 */
internal fun getGridRequestFlag(requestFlag: MutableIntState) = requestFlag.intValue
internal fun getGridLastIndex(lastIndex: MutableIntState) = lastIndex.intValue
internal fun setGridLastIndex(lastIndex: MutableIntState, value: Int) {
    lastIndex.intValue = value
}

fun setGridRequestFlag(requestFlag: MutableIntState, value: Int) {
    requestFlag.intValue = value
}

internal fun getGridLayoutInfo(state: LazyGridState) = state.layoutInfo

@Composable
fun ListLoad(
    listState: LazyListState,
    threshold: Int = 4,
    /**
     * 锚点
     */
    anchorIndex: Int = 0,
    /**
     * 可以判定已滑动到列表底部后, 或者到达滑动触发线后, 发起下一页加载
     */
    onRequestLoadMore: () -> Unit,
    /**
     * 滑动结束时回调
     */
    onDispose: (() -> Unit)? = null,
    /**
     * 开始滑动时回调
     */
    onScroll: (() -> Unit)? = null,
) {
    val requestFlag = remember { mutableIntStateOf(0) }
    val layoutInfo = remember { derivedStateOf { getListLayoutInfo(listState) } }
    if (listState.isScrollInProgress) {
        // 标记拖动完毕处标记
        DisposableEffect(Unit) {
            // onListDispose builds the DisposableEffectResult, so its dispose runs when this
            // scroll ends.
            onListDispose(onDispose, listState, requestFlag, anchorIndex, threshold, onRequestLoadMore, this)
        }
        if (getListRequestFlag(requestFlag) != 1) {
            onScroll?.invoke()
        }
        setListRequestFlag(requestFlag, 1)
        layoutInfo.value.visibleItemsInfo.takeIf {
            it.isNotEmpty()
        }?.also {
            val total = layoutInfo.value.totalItemsCount
            // anchorIndex picks a position inside the visible window, not an absolute item index.
            // If the window is shorter, getOrNull gives null and the first visible item is used.
            // With 25 items, visible indices 10 to 17 and anchorIndex 2, diff is 25 - 12 - 8 = 5,
            // so no load.
            val anchor = run {
                it.getOrNull(anchorIndex)
            }
            val first = it.first()
            val diff = total - (anchor ?: first).index - it.size
            val less = diff < threshold
            if (less) {
                onRequestLoadMore()
            }
        }
    } else {
        // 未在滑动时, 已显示到最后一项附近则请求加载
        // 判定之前的位置一个item就到底了
        if (layoutInfo.value.visibleItemsInfo.isNotEmpty() &&
            layoutInfo.value.totalItemsCount - layoutInfo.value.visibleItemsInfo.last().index <= 1) {
            onRequestLoadMore()
        }
    }
}

internal fun getListRequestFlag(requestFlag: MutableIntState) = requestFlag.intValue

internal fun setListRequestFlag(requestFlag: MutableIntState, value: Int) {
    requestFlag.intValue = value
}

internal fun getListLayoutInfo(state: LazyListState) = state.layoutInfo

/**
 * End-of-scroll result for ListLoad: it sets the flag to -1, calls onDispose, then repeats the
 * anchor-based threshold check on the list's current layout.
 */
private fun onListDispose(
    onDispose: (() -> Unit)?,
    listState: LazyListState,
    listRequestFlag: MutableIntState,
    anchorIndex: Int,
    threshold: Int,
    onRequestLoadMore: () -> Unit,
    scope: DisposableEffectScope,
) = object : DisposableEffectResult {
    override fun dispose() {
        resetListRequestFlag(listRequestFlag, -1)
        onDispose?.invoke()
        listState.layoutInfo.visibleItemsInfo.takeIf {
            it.isNotEmpty()
        }?.also {
            val total = listState.layoutInfo.totalItemsCount
            val anchor = run {
                it.getOrNull(anchorIndex)
            }
            val first = it.first()
            val diff = total - (anchor ?: first).index - it.size
            val less = diff < threshold
            if (less) {
                onRequestLoadMore()
            }
        }
    }
}

/**
 * These are the write targets of resetScrollFlag and resetFrontFlag, which the scroll and front
 * dispose classes call.
 */
internal fun setScrollFlag(scrollFlag: MutableIntState, value: Int) {
    scrollFlag.intValue = value
}
internal fun setFrontFlag(frontFlag: MutableIntState, value: Int) {
    frontFlag.intValue = value
}

/**
 * The reset helpers only forward to the matching setter. Every caller shown passes -1 to mark a
 * finished scroll.
 */
internal fun resetGridRequestFlag(requestFlag: MutableIntState, value: Int) {
    setGridRequestFlag(requestFlag, value)
}

fun resetListRequestFlag(requestFlag: MutableIntState, value: Int) {
    setListRequestFlag(requestFlag, value)
}

internal fun resetScrollFlag(scrollFlag: MutableIntState, value: Int) {
    setScrollFlag(scrollFlag, value)
}

internal fun resetFrontFlag(frontFlag: MutableIntState, value: Int) {
    setFrontFlag(frontFlag, value)
}
