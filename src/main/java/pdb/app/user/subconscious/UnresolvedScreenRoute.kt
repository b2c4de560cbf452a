/*
 * Shows the unresolved-questions page through showListSection. Its animation values come from the
 * shared state's loadingState, and its actions go to the activity. The drag handler writes each
 * new offset into offsetState, a MutableState supplied by the caller, so any reader of that state
 * sees the latest drag position.
 */
package pdb.app.user.subconscious

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.navigation.NavBackStackEntry
import unnamed.AnalyticsTracker
import unnamed.NotificationPermissionDialog
import unnamed.SubconsciousPagesState
import unnamed.showListSection

/**
 * Screen route for unresolved questions layout.
 */
class UnresolvedScreenRoute(
    private val state: SubconsciousPagesState,
    private val activity: SubconsciousActivity,
    private val offsetState: MutableState<Offset>,
) {
    @Composable
    fun content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The five loadingState values are read into locals at the start of this composition and
        // passed on unchanged.
        val showItems = state.loadingState.showItems
        val baseY = state.loadingState.baseY
        val layoutAlpha = state.loadingState.layoutAlpha
        val presetRotation = state.loadingState.presetRotation
        val rainbowSpin = state.loadingState.rainbowSpin
        
        // The dismiss and close actions both finish the activity, but only dismiss logs an event.
        // The notice action logs an event first, then asks NotificationPermissionDialog for
        // notification permission using the activity's permissionLauncher.
        showListSection(
            showItems = showItems,
            baseY = baseY,
            layoutAlpha = layoutAlpha,
            presetRotation = presetRotation,
            rainbowSpin = rainbowSpin,
            onClickNotice = {
                AnalyticsTracker.logEvent("fortuneUnresolvedNotiClick")
                NotificationPermissionDialog.requestNotification(
                    ctx = activity,
                    launcher = activity.permissionLauncher,
                )
            },
            onClickHome = {
                AnalyticsTracker.logEvent("fortuneUnresolvedDismiss")
                activity.finish()
            },
            onClose = { activity.finish() },
            onDrag = { offsetState.value = it },
        )
    }
}
