/*
 * Shows content that can be dragged sideways to reveal action slots on either side, plus an
 * optional fill slot per side that can stretch across the row. An AnchoredDraggableState holds the
 * drag offset in pixels, positive toward the start side. Its anchors come from the action count,
 * the action width and the measured content width. The content box writes its measured size into
 * two float states, which feed the anchors and the height of every slot. Each slot's offset lambda
 * then reads the drag offset to place itself, and a change of hiddenState that reports hidden
 * animates back to Center.
 */
package unnamed

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.DraggableAnchorsConfig
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun SwipeBox(
    modifier: Modifier = Modifier,
    actionWidth: Dp,
    hiddenState: HiddenState,
    startAction: List<@Composable BoxScope.() -> Unit>,
    startFill: (@Composable BoxScope.() -> Unit)? = null,
    endAction: List<@Composable BoxScope.() -> Unit>,
    endFill: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {

    val density = LocalDensity.current
    // Everything below is in pixels; each side's total is its action count times one action width,
    // so 3 actions of 72px give 216px.
    val actionPx = with(density) { actionWidth.toPx() }
    val startTotalPx = startAction.size * actionPx
    val endTotalPx = endAction.size * actionPx

    // Both stay zero until the content box is first measured, so before then StartFill and EndFill
    // have the same positions as Start and End.
    val contentWidthPx = remember { mutableFloatStateOf(0f) }
    val contentHeightPx = remember { mutableFloatStateOf(0f) }

    // Reading the width here subscribes SwipeBox to it, so a new width from onSizeChanged rebuilds
    // the state with anchors for that width; a rebuilt state starts again at Center.
    val state = remember(contentWidthPx.readWidth(), actionPx) {
        val swipeAnchors = DraggableAnchors<SwipeValue> {
            defineAnchors(
                startFill = startFill,
                actionPx = actionPx,
                startTotalPx = startTotalPx,
                endFill = endFill,
                endTotalPx = endTotalPx,
                contentWidthPx = contentWidthPx,
                config = this,
            )
        }
        // The positional threshold passes startTotalPx twice along with the drag distance: with
        // startFill set, 2 actions of 72px and a distance of 216, the threshold is 144; when no
        // fill branch matches it is half the distance, so 144 gives 72.
        AnchoredDraggableState(
            initialValue = SwipeValue.Center,
            anchors = swipeAnchors,
            positionalThreshold = { distance ->
                resolveDragOffset(
                    startFill, startAction.size * actionPx, startTotalPx, endFill, endAction.size * actionPx, endTotalPx, distance
                )
            },
            velocityThreshold = { swipeThresholdPx(density) },
            snapAnimationSpec = TweenSpec(durationMillis = 350),
            decayAnimationSpec = exponentialDecay(),
            confirmValueChange = { acceptAnyValue(it) },
        )
    }

    // Converted back to dp so every action and fill box gets the same height as the content.
    val contentHeightDp = with(density) { contentHeightPx.readHeight().toDp() }

    // Clipping hides slots parked outside the bounds; children draw in order, so the content box,
    // added last, covers the slots beneath it.
    Box(
        modifier = modifier
            .anchoredDraggable(state = state, orientation = Orientation.Horizontal)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Start slots are laid out from the start edge, and index 0 ends up next to the content.
        startAction.forEachIndexed { index, action ->
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .width(actionWidth)
                    .height(contentHeightDp)
                    .offset {
                        state.startActionOffset(actionPx, startAction.size, index, this)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                action()
            }
        }

        if (startFill != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .height(contentHeightDp)
                    .offset {
                        state.startFillOffset(actionPx, startAction.size, startTotalPx, contentWidthPx, this)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                startFill()
            }
        }

        endAction.forEachIndexed { index, action ->
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .width(actionWidth)
                    .height(contentHeightDp)
                    .offset {
                        state.endActionOffset(actionPx, endAction.size, index, this)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                action()
            }
        }

        if (endFill != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .height(contentHeightDp)
                    .offset {
                        state.endFillOffset(actionPx, endAction.size, endTotalPx, contentWidthPx, this)
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                endFill()
            }
        }

        // onSizeChanged feeds the size states behind the anchors and slot heights; the offset
        // lambda reads the drag offset during placement, so dragging moves the content without
        // recomposing it.
        Box(
            modifier = Modifier
                .onSizeChanged { size ->
                    contentWidthPx.writeWidth(size.width.toFloat())
                    contentHeightPx.writeHeight(size.height.toFloat())
                }
                .offset { state.contentOffset(this) },
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }

    // Reruns only when hiddenState changes; if it then reports hidden, the row animates back to
    // Center, otherwise nothing happens.
    LaunchedEffect(hiddenState) {
        if (hiddenState.isHidden()) state.animateTo(SwipeValue.Center)
    }
}

// Minimum fling velocity, 100dp per second in pixels.
private fun swipeThresholdPx(density: Density) = with(density) { 100.dp.toPx() }

/**
 * Returns true for every target, so a drag may settle on any anchor.
 */
private fun acceptAnyValue(it: SwipeValue) = true

/**
 * With a fill, Start lies one extra action width beyond the actions and StartFill one content
 * width beyond them: 2 actions of 72px and width 400 give 216 and 544. Without a fill, both equal
 * startTotalPx. End and EndFill mirror these as negatives.
 */
private fun defineAnchors(
    startFill: (@Composable BoxScope.() -> Unit)?,
    actionPx: Float,
    startTotalPx: Float,
    endFill: (@Composable BoxScope.() -> Unit)?,
    endTotalPx: Float,
    contentWidthPx: MutableFloatState,
    config: DraggableAnchorsConfig<SwipeValue>,
) {

    config.at(SwipeValue.Start, (if (startFill != null) actionPx else 0f) + startTotalPx)
    config.at(SwipeValue.StartFill, (if (startFill != null) contentWidthPx.readWidth() else 0f) + startTotalPx)
    config.at(SwipeValue.Center, 0f)
    config.at(SwipeValue.End, (if (endFill != null) -actionPx else 0f) - endTotalPx)
    config.at(SwipeValue.EndFill, (if (endFill != null) -contentWidthPx.readWidth() else 0f) - endTotalPx)
}

private fun resolveDragOffset(
    startFill: (@Composable BoxScope.() -> Unit)?,
    startTotalPx: Float,
    startSettleAnchor: Float,
    endFill: (@Composable BoxScope.() -> Unit)?,
    endTotalPx: Float,
    endSettleAnchor: Float,
    offset: Float,
) = when {
    // The threshold is the given distance once it passes startTotalPx, but only while startFill is
    // set.
    startFill != null && offset > startTotalPx -> startSettleAnchor
    // Compares the same positive distance with endTotalPx and returns half of endSettleAnchor.
    endFill != null && offset > endTotalPx -> endSettleAnchor * 0.5f
    else -> offset * 0.5f
}

/**
 * Wraps the infix at of DraggableAnchorsConfig so defineAnchors can take the config as a plain
 * parameter.
 */
private fun <T> DraggableAnchorsConfig<T>.at(value: T, position: Float) = value at position

/**
 * Reading floatValue during composition or in a remember key makes the reader update on later
 * writes.
 */
private fun MutableFloatState.readWidth() = floatValue

private fun MutableFloatState.writeWidth(newWidth: Float) {
    floatValue = newWidth
}

/**
 * Up to the full action width, each slot moves a share of the offset that is largest for index 0,
 * so the slots fan out. With 72px actions and 2 slots, both rest at -72; at offset 144, index 0
 * reaches 72 and index 1 reaches 0. Beyond that the slots move rigidly with the offset, and both
 * formulas agree at the boundary.
 */
private fun AnchoredDraggableState<SwipeValue>.startActionOffset(
    actionPx: Float, actionCount: Int, index: Int, density: Density,
): IntOffset {
    val x = if (offset <= actionPx * actionCount) {
        (-actionPx + (offset / actionCount * (actionCount - index))).roundToInt()
    } else {
        (-actionPx * (index + 1) + offset).roundToInt()
    }
    return IntOffset(x, 0)
}

/**
 * In the second branch the fill's left edge reaches the box start exactly at the StartFill anchor:
 * width 400 and 144px of actions give -400 - 144 + 544 = 0.
 */
private fun AnchoredDraggableState<SwipeValue>.startFillOffset(
    actionPx: Float, actionCount: Int, startTotalPx: Float, contentWidthPx: MutableFloatState, density: Density,
): IntOffset {
    // The fill stays one content width to the left, hidden behind the content, and only follows
    // the drag fully once offset passes all actions. If there are no start actions, it follows the
    // drag from the start.
    val x = if (actionCount > 0 && offset <= actionPx * actionCount) {
        (-contentWidthPx.readWidth() + offset / actionCount).roundToInt()
    } else {
        (-contentWidthPx.readWidth() - startTotalPx + offset).roundToInt()
    }
    return IntOffset(x, 0)
}

/**
 * Mirrors startActionOffset from the end edge: at rest each slot sits 72px past the edge, and at
 * offset -144 with 2 slots index 0 reaches -72 and index 1 reaches 0.
 */
private fun AnchoredDraggableState<SwipeValue>.endActionOffset(
    actionPx: Float, actionCount: Int, index: Int, density: Density,
): IntOffset {
    val x = if (offset >= -(actionPx * actionCount)) {
        (actionPx + (offset / actionCount * (actionCount - index))).roundToInt()
    } else {
        (actionPx * (index + 1) + offset).roundToInt()
    }
    return IntOffset(x, 0)
}

/**
 * At the EndFill anchor, minus the width minus endTotalPx, the second branch gives 0, so the
 * fill's end lines up with the box's end edge.
 */
private fun AnchoredDraggableState<SwipeValue>.endFillOffset(
    actionPx: Float, actionCount: Int, endTotalPx: Float, contentWidthPx: MutableFloatState, density: Density,
): IntOffset {
    // As on the start side, when endAction is empty the fill follows the drag from the start.
    val x = if (actionCount > 0 && offset >= -(actionPx * actionCount)) {
        (contentWidthPx.readWidth() + (offset / actionCount)).roundToInt()
    } else {
        (contentWidthPx.readWidth() + endTotalPx + offset).roundToInt()
    }
    return IntOffset(x, 0)
}

/**
 * The content moves by exactly the drag offset, rounded to whole pixels.
 */
private fun AnchoredDraggableState<SwipeValue>.contentOffset(density: Density) = IntOffset(x = offset.roundToInt(), y = 0)

private fun MutableFloatState.readHeight() = floatValue

/**
 * Written from onSizeChanged; the next composition gives every slot the new height.
 */
private fun MutableFloatState.writeHeight(newHeight: Float) {
    floatValue = newHeight
}
