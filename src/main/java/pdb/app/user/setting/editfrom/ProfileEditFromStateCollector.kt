/*
 * Drives the confirm button from the save states of the from field. LOADING puts the button into
 * loading, any other state clears it, and SUCCESS also pops the fragment off its parent back
 * stack.
 */
package pdb.app.user.setting.editfrom

import pdb.app.base.wigets.LoadingTextView
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LoadState

class ProfileEditFromStateCollector(
    val confirmButton: LoadingTextView,
    val fragment: ProfileEditFromFragment
) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        when (value) {
            LoadState.LOADING -> {
                confirmButton.setLoading(true)
            }
            else -> {
                confirmButton.setLoading(false)
                if (value == LoadState.SUCCESS) {
                    fragment.parentFragmentManager.popBackStack()
                }
            }
        }
    }
}
