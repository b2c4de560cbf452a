/*
 * Fetches a fortune through the authenticated API, reports any error, then shows the fortune to
 * the view model if one came back.
 */
package pdb.app.user.subconscious

import unnamed.AuthState
import unnamed.SubconsciousApi
import unnamed.handleApiError

suspend fun fetchFortuneJob(
    fortuneId: String,
    viewModel: SubconsciousViewModel
) {
    val result = AuthState.withAuth(SubconsciousApi::class.java) {
        fetchFortuneCall(fortuneId)
    }

    result.error.handleApiError(false)

    result.data?.fortune?.let(viewModel::showFortune)
}
