/*
 * Renders the result page by passing each field of the shared state's resultState into
 * showCardDetails and turning its callbacks into calls on the hosting activity's view model. The
 * fields are read on each recomposition, so the page shows whatever resultState holds at that
 * moment; the scope and entry parameters are not used.
 */
package pdb.app.user.subconscious

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import unnamed.SubconsciousPagesState
import unnamed.showCardDetails
import unnamed.viewModelOf

/**
 * Screen route for result layout.
 */
class ResultScreenRoute(
    private val state: SubconsciousPagesState,
    private val activity: SubconsciousActivity,
) {
    @Composable
    fun content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Each callback looks up the view model through activity.viewModelOf() when it fires
        // rather than capturing one in advance. The toggle and scroll callbacks both act on
        // resultState.selected as it stands at that time.
        showCardDetails(
            pool = state.resultState.pool,
            selected = state.resultState.selectedLabel,
            cardData = state.resultState.cardData,
            result = state.resultState.result,
            preSubmitCards = state.resultState.preSubmitCards,
            typingState = state.resultState.typingState,
            history = state.resultState.history,
            cardBg = state.resultState.cardBg,
            onSubmit = { activity.viewModelOf().retry() },
            onConfirm = { activity.viewModelOf().confirm() },
            onCardsSelected = { activity.viewModelOf().toggleItem(state.resultState.selected) },
            onScrollToBottom = { activity.viewModelOf().selectItem(state.resultState.selected) },
        )
    }
}
