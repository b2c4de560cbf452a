/*
 * Renders the card group page of the subconscious flow from the shared state's cardState. It
 * forwards the group's three callbacks to the activity's view model: card selection, moving to the
 * main page and dismissal.
 */
package pdb.app.user.subconscious

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import unnamed.SubconsciousCard
import unnamed.SubconsciousPagesState
import unnamed.PageState
import unnamed.showCardGroup

class SubconsciousNavContent(
    private val state: SubconsciousPagesState,
    private val activity: SubconsciousActivity,
) {
    private fun onItemSelected(activity: SubconsciousActivity, it: SubconsciousCard) {
        activity.viewModel.selectItem(it)
    }

    /**
     * Sets the page to Main before calling load, so the load starts with the page already
     * switched.
     */
    private fun navigateToMain(activity: SubconsciousActivity) {
        activity.viewModel.setPage(PageState.Main)
        activity.viewModel.load()
    }

    private fun onDismissRequest(activity: SubconsciousActivity) {
        activity.viewModel.dismiss()
    }

    @Composable
    fun SubconsciousScreenContent(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // The loading flag comes from isPurchaseLoading. The selection callback passes the chosen
        // SubconsciousCard straight to selectItem.
        showCardGroup(
            isLoading = state.cardState.isPurchaseLoading,
            cards = state.cardState.cards,
            currentPage = state.cardState.currentCard,
            selectedCardIndex = state.cardState.selectedCardIndex,
            onCardSelected = {
                onItemSelected(activity, it)
            },
            navigateToMain = {
                navigateToMain(activity)
            },
            onDismissRequest = {
                onDismissRequest(activity)
            }
        )
    }
}
