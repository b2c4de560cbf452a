/*
 * Handles a flow failure for the profile view model; its shape matches the handler taken by Flow's
 * catch operator, and the collector is not used. API exceptions with an error code get
 * code-specific handling. Every error is then logged, and the moments state is set to ERROR.
 */
package pdb.app.user

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumUnlimitedExtends
import pdb.app.common.track.Track
import pdb.app.im.birth.BirthConfirmActivity
import unnamed.Logger
import unnamed.ApiException
import unnamed.ActivityStack
import unnamed.LoadState
import unnamed.hasErrorCode
import unnamed.handleApiError
import unnamed.withValue

internal class ProfileErrorHandler(
    private val model: HomeUserProfileViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        if (error is ApiException) {
            val apiError = error.error
            // Errors without a code skip straight to logging and the state update.
            if (apiError.hasErrorCode()) {
                when (apiError.code) {
                    "E403114" -> {
                        // Without a current activity, nothing is opened for this code.
                        ActivityStack.current()?.let { activity ->
                            BirthConfirmActivity.start(activity)
                        }
                    }

                    "E403113" -> {
                        val current = ActivityStack.current()
                        // The toast is only shown when the subscription screen could not be opened.
                        if (current is FragmentActivity) {
                            BillingSubscriberFragment.show(
                                current.supportFragmentManager,
                                PremiumUnlimitedExtends()
                            )
                            Track.trackWingsShowStart()
                            apiError.handleApiError(showToast = false)
                        } else {
                            apiError.handleApiError(showToast = true)
                        }
                    }

                    else -> {
                        // Any other code gets the default API error handling.
                        apiError.handleApiError()
                    }
                }
            }
        }
        Logger.error(model.TAG, error)
        model.updateState {
            // Keeps the moments already loaded, so the list stays visible while the state shows
            // ERROR.
            copy(momentsState = momentsState.withValue(HomeUserProfileViewModel.MomentState(momentsState.data?.moments, state = LoadState.ERROR)))
        }
    }
}
