/*
 * Shows a full-screen loading card with a looping animation and a close icon, and closes itself in
 * one of three ways. The user can tap the icon. An AdRewardedDismissEvent can arrive on the
 * EventBus. Or a configurable timeout can expire, which routes to a fallback page and posts an
 * AdFallbackEvent carrying the tag given to show. The companion show and dismiss functions pair up
 * through one fixed fragment tag, and both do nothing once the FragmentManager has saved state or
 * been destroyed.
 */
package pdb.app.fundation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.FullScreenDialogFragment
import pdb.app.common.UserContext
import unnamed.AdFallbackEvent
import unnamed.AdRewardedDismissEvent
import unnamed.EventBus
import unnamed.launchInScope
import unnamed.noRippleClickable
import unnamed.trackEvent

/**
 * Carries the caller's optional tag in its arguments under ARG_TAG; that tag is read back only
 * when the timeout fires.
 */
class AdLoadingDialog : FullScreenDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The UI is built in Compose inside a ComposeView, so no XML layout is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                Box(modifier = Modifier.fillMaxSize()) {
                    // This wrapper Box sizes itself to the card, so the close icon aligned TopEnd
                    // sits over the card's top-right corner rather than the screen's.
                    Box(modifier = Modifier.align(Alignment.Center)) {
                        Column(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .defaultMinSize(minWidth = 200.dp)
                                .background(
                                    color = colorResource(id = R.color.bg_02),
                                    shape = RoundedCornerShape(16.dp)
                                )
                                .padding(32.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The composition loads asynchronously and is null until parsing
                            // finishes; LottieAnimation draws nothing until then.
                            LottieAnimation(
                                composition = rememberLottieComposition(
                                    spec = LottieCompositionSpec.File("loading_wrap.json")
                                ).value,
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .align(Alignment.CenterHorizontally),
                                iterations = LottieConstants.IterateForever,
                                speed = 1.5f,
                                contentScale = ContentScale.Crop
                            )

                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 16.dp),
                                text = stringResource(id = pdb.app.wording.R.string.loading),
                                style = TextStyle(
                                    textAlign = TextAlign.Justify,
                                    color = colorResource(id = R.color.gray_04),
                                    letterSpacing = 0.48.sp,
                                    lineHeight = 22.4.sp,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight(400)
                                )
                            )
                        }

                        // The modifier order matters: size(40.dp) then noRippleClickable makes the
                        // whole 40dp square tappable, and the later padding(8.dp) shrinks only the
                        // drawn icon to 24dp.
                        Image(
                            painter = painterResource(id = R.drawable.ic_close_24),
                            contentDescription = "",
                            modifier = Modifier
                                .size(40.dp)
                                .align(Alignment.TopEnd)
                                .noRippleClickable {
                                    // Closing here posts no AdFallbackEvent and does not route
                                    // anywhere.
                                    dismissAllowingStateLoss()
                                }
                                .padding(8.dp),
                            colorFilter = ColorFilter.tint(color = colorResource(id = R.color.gray_05))
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An always-enabled callback bound to viewLifecycleOwner consumes every back press while
        // the view exists. The dialog therefore closes only through the icon, the timeout or the
        // dismiss event.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are swallowed while the dialog is shown.
                }
            })

        // After the fallback timeout, route to the fallback page and close.
        this.launchInScope {
            // The user config is read once when the coroutine starts, so later config changes do
            // not affect a dialog that is already showing.
            val rewardAdsFallback =
                UserContext.instance().userConfigs().value.rewardAdsFallback
            // The delay is in whole seconds. With t missing it is 10 × 1000 = 10,000 ms; with t =
            // 5 it is 5,000 ms.
            delay((rewardAdsFallback?.t ?: 10) * 1000L)

            trackEvent("adFallbackTimeout")
            // When the config supplies no url, a fixed membership route is used instead.
            Router.tryRoute(rewardAdsFallback?.url ?: "pdb://app.pdb/membership/6")

            // The fallback event is posted only when show received a non-null tag, so callers can
            // tell which request timed out.
            arguments?.getString(ARG_TAG)?.let {
                EventBus.post(AdFallbackEvent(it))
            }

            // Dismissal comes last, after routing and posting, so listeners get the event before
            // the dialog disappears.
            dismissAllowingStateLoss()
        }

        // This runs as a separate coroutine so listening for the event happens alongside the
        // timeout countdown. Whichever happens first dismisses the dialog.
        this.launchInScope {
            EventBus.subscribe {
                if (it is AdRewardedDismissEvent) {
                    trackEvent("adRewardedDismiss")
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        /**
         * The same fixed tag is used to add the dialog in show and to find it in dismiss.
         */
        private const val TAG = "AdLoadingDialog"
        private const val ARG_TAG = "tag"

        /**
         * Silently shows nothing if the manager has already saved state or been destroyed, because
         * committing then would throw.
         */
        fun show(fm: FragmentManager, tag: String? = null) {
            if (fm.isStateSaved || fm.isDestroyed) {
                return
            }

            AdLoadingDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_TAG, tag)
                }
            }.show(fm, TAG)
        }

        /**
         * findFragmentByTag returns just one match, so if show ran twice, only one of the dialogs
         * is closed by each call.
         */
        fun dismiss(fm: FragmentManager) {
            if (fm.isStateSaved || fm.isDestroyed) {
                return
            }

            fm.findFragmentByTag(TAG)?.let {
                (it as? AdLoadingDialog)?.dismissAllowingStateLoss()
            }
        }
    }
}
