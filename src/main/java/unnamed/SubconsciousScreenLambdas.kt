/*
 * Wraps Compose state accessors, a window-position callback and several screen, card, touch and
 * transition functions as plain top-level functions. Most of them only forward their arguments;
 * the loading-screen restart changes the changed mask first. The composable forwarders pass the
 * Composer and the changed and defaults masks straight through, so callers must supply them in the
 * order the target expects. The suppression lets the file reach Compose members that Kotlin
 * visibility would hide, such as updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.MotionEvent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Reading floatValue inside composition or a snapshot observer records the read, so the reader is
 * invalidated when a write such as writeFloatState changes the value.
 */
fun readFloatState(state: MutableFloatState): Float {
    return state.floatValue
}

fun writeFloatState(
    state: MutableFloatState,
    value: Float,
) {
    state.floatValue = value
}

fun readIntState(state: MutableIntState): Int {
    return state.intValue
}

fun writeIntState(
    state: MutableIntState,
    value: Int,
) {
    state.intValue = value
}

// Reports the window position of the layout's top-left corner.
fun invokeWithWindowOffset(
    onOffset: (Offset) -> Unit,
    coordinates: LayoutCoordinates,
) {
    onOffset(coordinates.localToWindow(Offset.Zero))
}

// Restart body for the loading screen: recomposes it with updated changed flags.
fun restartSubconsciousLoadingScreen(
    loadState: LoadState,
    title: String,
    subtitle: String,
    flag: Boolean,
    items: List<Any>,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit,
    onOffset: (Offset) -> Unit,
    changed: Int,
    composer: Composer,
    flags: Int,
) {
    // ORing 1 into changed sets its lowest bit before updateChangedFlags adjusts the mask, so the
    // restarted call gets that bit whatever the caller passed; for example, changed 6 becomes 7.
    subconsciousLoadingScreen(
        loadState,
        title,
        subtitle,
        flag,
        items,
        onFirst,
        onSecond,
        onThird,
        onOffset,
        composer,
        updateChangedFlags(changed or 1),
    )
}

fun onPositionedLambda(
    onOffset: (Offset) -> Unit,
    coordinates: LayoutCoordinates,
) {
    invokeWithWindowOffset(onOffset, coordinates)
}

fun premiumScreenLambda(
    loadState: LoadState,
    items: List<Any>,
    cardState: CardState,
    index: Int,
    onOffset: (Offset) -> Unit,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: Composer,
    flags: Int,
) {
    // The changed and defaults masks and the composer go through in the same positions, because
    // the callee reads them by position.
    subconsciousPremiumScreenWithFlags(
        loadState,
        items,
        cardState,
        index,
        onOffset,
        onFirst,
        onSecond,
        changed,
        defaults,
        composer,
        flags,
    )
}

fun cardSlotLambda(
    modifier: Modifier,
    index: Int,
    loadState: LoadState,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    changed: Int,
    defaults: Int,
    composer: Composer,
    flags: Int,
) {
    questionCardSlot(modifier, index, loadState, onFirst, onSecond, changed, defaults, composer, flags)
}

fun touchLambda(
    onTap: () -> Unit,
    motionEvent: MotionEvent,
): Boolean {
    // Returns the Boolean from onInputTouch unchanged.
    return onInputTouch(onTap, motionEvent)
}

fun transitionLambda(transition: AnimatedContentTransitionScope<Screen>): ContentTransform {
    return fadeAndScaleTransform(transition)
}
