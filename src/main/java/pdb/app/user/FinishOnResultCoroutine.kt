/*
 * Finishes the hosting activity when the close state's finish value is true.
 */
package pdb.app.user

import unnamed.consumeIfChanged

class FinishOnResultCoroutine(private val fragment: UserProfileFragment) {
    suspend operator fun invoke(closeState: HomeUserProfileViewModel.UState, selectionMode3: Boolean) {
        closeState.finish.consumeIfChanged { finish ->
                if (finish == true) {
                    // activity is null when the fragment is not attached, and then nothing
                    // happens.
                    fragment.activity?.finish()
                }
            }
    }
}
