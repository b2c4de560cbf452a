/*
 * Fetches the onboarding categories, reports any error, and stores them in the view model's
 * mbtiStep. The UI state is updated only while the current page is an MbtiStep.
 */
package pdb.app.onboarding

import pdb.app.onboarding.api.OnboardingApi
import unnamed.ErrorChannel
import unnamed.LoadState

class FetchCategories(private val model: OnboardingViewModel) {
    suspend operator fun invoke(api: OnboardingApi) {
        val cursor = api.getCategories()
        ErrorChannel.handleError(cursor.error)

        val result = cursor.data.result
        // A null result becomes an empty list, so mbtiStep always holds a non-null list.
        model.mbtiStep = model.mbtiStep.copy(categories = result.orEmpty())
        
        if (model.uiState.value.pageState is MbtiStep) {
            model.uiState.value = model.uiState.value.copy(
                pageState = model.mbtiStep,
                loadState = LoadState.SUCCESS
            )
        }
    }
}
