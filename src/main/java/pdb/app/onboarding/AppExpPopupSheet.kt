/*
 * Shows a bottom-sheet Compose prompt that asks the user to try the app experience. Its title,
 * text, image and button labels come from the current remote onboarding popup config, and each
 * falls back to a bundled string or drawable, chosen for the text and image by the "tag" argument.
 * The host sets resultCallback before showing the sheet. Either button logs an analytics event,
 * reports true or false through the callback, then dismisses the sheet.
 */
package pdb.app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.AppExpScreen
import unnamed.LightAppColors as defaultAppTheme
import unnamed.LocalAppColors as LocalAppTheme

class AppExpPopupSheet :
    BaseBottomSheetDialogFragment(cancelable = true) {

    /**
     * Set by the host before the sheet is shown. It gets true from the continue button and false
     * from the miss-out button. If it is null, a click is only tracked and the sheet still
     * dismisses.
     */
    var resultCallback: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A bare ComposeView is returned here because its content is set in onViewCreated, which
        // casts the view back to ComposeView.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view as ComposeView
        // The config is read once, when the view is created, so later config emissions do not
        // change an open sheet. A null config or field falls back to the bundled resource.
        val popupConfig = UserContext.instance().configFlow().value.onboardingExpPopup
        // requireArguments throws if no arguments were set. A missing "tag" leaves type null,
        // which is tracked as null and selects the default drawable and the non-soft description.
        val type = requireArguments().getString("tag")
        AnalyticsTracker.track("customizeExpPopupShow") {
            putString("type", type)
        }
        // For example, with no remote description and type "popup_puzzel_soft", the soft
        // description is used. Every other type, including null, gets the standard description.
        val lDesc = popupConfig?.onboarding_exp_popup_desc_1 ?: if (type == "popup_puzzel_soft")
            getString(R.string.onboarding_app_exp_make_friend_popup_soft_desc) else
            getString(R.string.onboarding_app_exp_make_friend_popup_desc)
        // Remote image URL if configured, otherwise a bundled drawable chosen by popup type
        val lImage = popupConfig?.onboarding_exp_popup_image?.picURL ?: when (type) {
            "popup_puzzel" -> pdb.app.onboarding.R.drawable.img_make_friends_by_personality_1
            "popup_puzzel_soft" -> pdb.app.onboarding.R.drawable.img_make_friends_by_personality_1
            "popup_hand" -> pdb.app.onboarding.R.drawable.img_make_friends_by_personality_hand
            else -> pdb.app.onboarding.R.drawable.img_make_friends_by_personality
        }
        view.setContent {
            CompositionLocalProvider(LocalAppTheme provides defaultAppTheme) {
                // img receives either a remote URL string or a drawable resource id, depending on
                // whether the config supplied an image.
                AppExpScreen(
                    content = lDesc,
                    img = lImage,
                    title = popupConfig?.onboarding_exp_popup_title
                        ?: stringResource(R.string.onboarding_app_exp_make_friend_popup_title),
                    buttonCancel = popupConfig?.onboarding_exp_popup_cancel
                        ?: stringResource(id = R.string.onboarding_app_exp_make_friend_popup_no_action),
                    buttonYes = popupConfig?.onboarding_exp_popup_action
                        ?: stringResource(id = R.string.onboarding_app_exp_make_friend_popup_ok_action),
                    onContinueClick = {
                        AnalyticsTracker.trackEvent("customizeExpPopupOkClick")
                        resultCallback?.invoke(true)
                        dismissAllowingStateLoss()
                    },
                    onMissOutClick = {
                        AnalyticsTracker.trackEvent("customizeExpPopupMissOutClick")
                        resultCallback?.invoke(false)
                        dismissAllowingStateLoss()
                    },
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
