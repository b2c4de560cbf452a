/*
 * Mirrors the view model's load state on the verify screen. While LOADING, the button shows
 * loading and the code input is disabled; any other state undoes both, and RESET also clears the
 * typed code.
 */
package pdb.app.common.auth

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.wigets.LoadingTextView
import unnamed.LoadState

internal class LoadingStateSink(
    private val okButton: LoadingTextView,
    private val fragment: EmailCodeVerifyFragment,
) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        with(fragment) { handleState(value) }
    }

    /**
     * An extension on the fragment, so the fragment's internal binding can be reached.
     */
    private suspend fun EmailCodeVerifyFragment.handleState(state: LoadState) {
        okButton.setLoading(state == LoadState.LOADING)
        binding.verificationCodeInput.setEnabled(state != LoadState.LOADING)
        if (state == LoadState.RESET) {
            binding.verificationCodeInput.clearInput()
        }
    }
}
