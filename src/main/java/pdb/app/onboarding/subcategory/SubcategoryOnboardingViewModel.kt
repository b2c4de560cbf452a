/*
 * Sends the user's chosen categories and subcategories to the onboarding API and publishes
 * loading, success or error for each through one state flow. submitCategories submits the category
 * ids, stores the returned IRL flag in the state and in the user's configs, then fetches
 * categories for the same ids. submitSubcategories submits the categories again and then the
 * subcategories, and afterwards clears the interests step in the user's onboarding record. Each
 * update copies the current state, so fields set by the other call survive. Any thrown error is
 * logged and marks only that call's section as ERROR.
 */
package pdb.app.onboarding.subcategory

import androidx.lifecycle.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserViewModel
import pdb.app.network.IRLSettings
import pdb.app.network.Result
import pdb.app.network.UserConfigs
import pdb.app.onboarding.api.CategoryIDSBody
import pdb.app.onboarding.api.SubcategoryIDSBody
import pdb.app.onboarding.api.SubmitCategoriesData
import pdb.app.repo.auth.UserOnboarding
import pdb.app.repo.user.UserInfo
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.UIState
import unnamed.Logger3
import pdb.app.onboarding.api.OnboardingApi
import unnamed.SubcategoryOnboardingState
import unnamed.handleApiError

class SubcategoryOnboardingViewModel : UserViewModel() {
    /**
     * Built lazily on first use and then reused by every request.
     */
    private val apiHolder: OnboardingApi by lazy { createApi() }
    private val mutableState: MutableStateFlow<SubcategoryOnboardingState> = MutableStateFlow(
        SubcategoryOnboardingState()
    )

    private fun getApi(): OnboardingApi {
        return apiHolder
    }

    private fun createApi(): OnboardingApi {
        return ApiClientProvider.retrofit().create(OnboardingApi::class.java)
    }

    /**
     * Read-only view for observers; only this class writes the state.
     */
    val stateFlow: StateFlow<SubcategoryOnboardingState> = mutableState

    fun getCurrentState(): SubcategoryOnboardingState {
        return mutableState.value
    }

    fun submitCategories(ids: Array<String>) {
        launch {
            try {
                // Any earlier category list is dropped while loading.
                mutableState.value = getCurrentState().copy(
                    categories = UIState(Pair(LoadState.LOADING, emptyList()))
                )

                val submitRes = getApi().submitCategories(CategoryIDSBody(ids.toList()))
                // The error is checked before data is read; if the check throws, the catch below
                // sets categories to ERROR.
                submitRes.error.handleApiError()
                // If data is not SubmitCategoriesData, the cast throws and the catch below sets
                // ERROR.
                mutableState.value = getCurrentState().copy(irlTracker = unnamed.withValue(getCurrentState().irlTracker, (submitRes.data as SubmitCategoriesData).irl))
                getUserContext().updateConfigs { konfigs ->
                    applyIrl(submitRes, konfigs)
                }

                // The fetch runs only after the submit and the IRL update have completed.
                val fetchRes = getApi().fetchCategories(CategoryIDSBody(ids.toList()))
                fetchRes.error.handleApiError()
                // A null result counts as SUCCESS with an empty list.
                mutableState.value = getCurrentState().copy(
                    categories = UIState(Pair(LoadState.SUCCESS, fetchRes.data.result ?: emptyList()))
                )
            } catch (e: Throwable) {
                Logger3.instance.logThrowable(TAG, e)
                mutableState.value = getCurrentState().copy(
                    categories = UIState(Pair(LoadState.ERROR, emptyList()))
                )
            }
        }
    }

    fun submitSubcategories(catIds: List<String>, ids: List<String>) {
        launch {
            try {
                mutableState.value = getCurrentState().copy(
                    subcategories = UIState(LoadState.LOADING)
                )

                // Categories are sent first; if that call fails, the subcategory request is never
                // made.
                val these2SubmitCategoriesRes = getApi().submitCategories(CategoryIDSBody(catIds))
                these2SubmitCategoriesRes.error.handleApiError()
                val submitRes = getApi().submitSubcategories(SubcategoryIDSBody(ids))
                submitRes.error.handleApiError()
                // SUCCESS is published before the user info update runs.
                mutableState.value = getCurrentState().copy(
                    subcategories = UIState(LoadState.SUCCESS)
                )
                getUserContext().updateUserInfo { userInfo ->
                    applyOnboarding(userInfo)
                }
            } catch (e: Throwable) {
                Logger3.instance.logThrowable(TAG, e)
                mutableState.value = getCurrentState().copy(
                    subcategories = UIState(LoadState.ERROR)
                )
            }
        }
    }

    // Stores the IRL flag returned by the server in the user's configs.
    private fun applyIrl(result: Result<*>, konfigs: UserConfigs): UserConfigs {
        // Same cast as in submitCategories, so the caller must pass a submit-categories result.
        val irl = (result.data as SubmitCategoriesData).irl
        val irlSettings = konfigs.irlSettings
        val newIrlSettings = if (irlSettings != null) {
            // Only the first constructor field is replaced and any other values are kept; with no
            // settings, both fields take the same flag.
            irlSettings.copy(irl)
        } else {
            IRLSettings(irl, irl)
        }
        return konfigs.copy(irlSettings = newIrlSettings)
    }

    private fun applyOnboarding(userInfo: UserInfo): UserInfo {
        val oldOnboarding = userInfo.onBoarding
        // An existing onboarding record keeps its other fields; only needInterestsSelecting is cleared.
        // Without one, all four flags start false.
        val newOnboarding = if (oldOnboarding != null) {
            oldOnboarding.copy(needInterestsSelecting = false)
        } else {
            UserOnboarding(false, false, false, false)
        }
        return userInfo.copy(

            onBoarding = newOnboarding
        )
    }
}
