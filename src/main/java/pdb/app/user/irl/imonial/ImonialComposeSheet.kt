/*
 * Shows a Compose bottom sheet that asks for a testimonial and, on confirm, opens the app's Play
 * Store page. onViewCreated builds a RewardConfirmationState from string and drawable resources
 * and renders RewardConfirmation from that LiveData. When a user is signed in, it swaps the image
 * for a per-user character picture. Both buttons save testimonialCloseTime in PreferenceStore and
 * dismiss the sheet, and confirm also sets testimonialDone and calls ActionService.
 */
package pdb.app.user.irl.imonial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.user.R.drawable
import pdb.app.wording.R.string
import unnamed.ActionService
import unnamed.AnalyticsTracker
import unnamed.AppColors
import unnamed.AuthState
import unnamed.ThemeLocals as CompositionLocals
import unnamed.PlayStoreLauncher
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.RewardConfirmation
import unnamed.RewardConfirmationState
import unnamed.launchInLifecycle

class ImonialComposeSheet(
    cancelable: Boolean = false
) : BaseBottomSheetDialogFragment(
    isDraggable = true,
    cancelable = cancelable
) {

    /**
     * Left empty, so the bottom padding passed in is not applied to this sheet's view.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a bare ComposeView, which onViewCreated casts back to set its content.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = view as ComposeView
        AnalyticsTracker.track("testimonialPopShow")
        // Starts with a local drawable so the sheet has an image before any user info arrives.
        val confirmationState = MutableLiveData(
            RewardConfirmationState(
                title = getString(string.imonial_title),
                description = getString(string.imonial_desc),
                image = drawable.img_app_review_girl
            )
        )
        // With no signed-in user the app routes home, yet the sheet still sets its content with
        // the drawable image.
        if (UserContext.currentUserInfo() == null) {
            Router.toHome()
        } else {
            val userContext = UserContext.currentContext()
            launchInLifecycle {
                // Maps each userInfo emission to a picture URL built from the user's MBTI code,
                // with INFP when the user or code is null. collectLatest cancels an unfinished
                // update when a newer value comes.
                userContext.userInfo.map {
                    "https://static1.cdn.example/app_static/mbti_characters/_${it?.mbti() ?: "INFP"}.png"
                }.collectLatest {
                    confirmationState.value = confirmationState.value?.copy(image = it)
                }
            }
        }
        composeView.setContent {
            CompositionLocals.provide {
                // Close and confirm both save the current time in milliseconds.
                // dismissAllowingStateLoss dismisses even after the fragment's state has been
                // saved, where a plain dismiss would throw.
                confirmationState.observeAsState().value?.let { confirmationState ->
                    RewardConfirmation(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppColors.cardBackground()),
                        value = confirmationState,
                        onClose = {
                            PreferenceStore.putLong("testimonialCloseTime", System.currentTimeMillis())
                            AnalyticsTracker.track("testimonialPopNo")
                            dismissAllowingStateLoss()
                        },
                        onConfirm = {
                            PreferenceStore.putLong("testimonialCloseTime", System.currentTimeMillis())
                            PreferenceStore.putBoolean("testimonialDone", true)
                            AnalyticsTracker.track("testimonialPopYes")
                            if (UserContext.currentUserInfo() == null) {
                                Router.toHome()
                            } else {
                                // Launched on the user context rather than in the sheet's own
                                // lifecycle, while the sheet is dismissed right after this and
                                // requireContext is read before that dismissal.
                                UserContext.currentContext().launch {
                                    AuthState.withService(ActionService::class.java) { it.perform() }
                                }
                            }
                            PlayStoreLauncher.openPlayStorePage(requireContext())
                            dismissAllowingStateLoss()
                        }
                    )
                }
            }
        }
    }

}
