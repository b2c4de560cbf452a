/*
 * Collects UiState emissions and drives the save button's loading indicator from editTextState.
 * LOADING turns the spinner on. ERROR shows the three hint views again and stops the spinner.
 * SUCCESS stops the spinner and then leaves the screen by popping the back stack. A null or any
 * other state only stops the spinner.
 */
package pdb.app.fundation.ai

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.wigets.LoadingTextView
import unnamed.LoadState
import unnamed.runIfChanged

class AIFriendTextEditLoadingObserver(
    private val view: LoadingTextView,
    private val fragment: AIFriendTextEditFragment
) : FlowCollector<ManageAIFriendViewModel.UiState> {

    override suspend fun emit(value: ManageAIFriendViewModel.UiState) {
        handleState(value)
    }

    private fun handleState(it: ManageAIFriendViewModel.UiState) {
        runIfChanged(it.editTextState) { state ->
            updateLoadingState(view, state)
        }
    }

    private fun updateLoadingState(loadingTextView: LoadingTextView, loadingState: LoadState?) {
        // Returning here keeps the spinner on and skips the error and success handling below.
        if (loadingState == LoadState.LOADING) {
            loadingTextView.setLoading(true)
            return
        }
        if (loadingState == LoadState.ERROR) {
            fragment.binding.tvLetterLimit.isVisible = true
            fragment.binding.tvTypeLimit.isVisible = true
            fragment.binding.tvChoose.isVisible = true
        }
        // This runs for every non-loading state, including null, so the spinner is always cleared
        // before the screen is popped on success.
        loadingTextView.setLoading(false)
        if (loadingState == LoadState.SUCCESS) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
