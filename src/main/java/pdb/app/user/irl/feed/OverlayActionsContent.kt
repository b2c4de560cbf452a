/*
 * While visible is true, shows a looping loading animation on black; otherwise it shows an overlay
 * built from the given actions state. Clicks in that overlay are routed by action id to
 * navigation, a preference sheet, a rewind or a paywall. The non-loading branch logs an analytics
 * event each time it enters composition.
 */
package pdb.app.user.irl.feed

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import pdb.app.base.router.Router
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumUnlimitedRewinds
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.user.irl.preference.IRLPreferenceSheet

class OverlayActionsContent(
    private val state: FeedsPagerFragmentPerf.OverlayActionsState,
    private val perf: FeedsPagerFragmentPerf
) {
    @Composable
    fun Content(visible: Boolean) {
        if (visible) {
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                // The composition loads asynchronously and is null until ready, so the animation
                // draws nothing at first.
                val composition by rememberLottieComposition(
                    spec = LottieCompositionSpec.Asset("loading_wrap.json")
                )
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    speed = 1.5f,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.clip(CircleShape).align(Alignment.Center)
                )
            }
        } else {
            // Keyed on Unit, so it fires once each time this branch enters composition, not on
            // every recomposition; a switch back from loading fires it again.
            LaunchedEffect(Unit) {
                OverlayConnectStoryEffect()
            }
            FeedOverlay(
                Modifier.background(Color.Black), state.title, actions = state.actions, state.bgImageModel, state.actionTitle
            ) {
                // Any id not listed here is ignored.
                when (it.id) {
                    "wonderChat" -> {
                        Router.toWonderChat()
                    }

                    "changeFilter" -> {
                        val preferenceSheet = IRLPreferenceSheet()
                        preferenceSheet.arguments = Bundle().apply {
                            putString("tabId", "meet")
                        }
                        // Shown on the parent fragment manager under a fixed tag, with tabId set
                        // to meet in its arguments.
                        preferenceSheet.show(perf.parentFragmentManager, "IRLPreferenceSheet")
                    }

                    "travelBack" -> {
                        // Premium users rewind at once; everyone else gets the unlimited-rewinds
                        // paywall, and showing it is tracked under irl_rewind.
                        if (UserContext.isPremium()) {
                            perf.rewind()
                        } else {
                            BillingSubscriberFragment.show(perf.parentFragmentManager, PremiumUnlimitedRewinds())
                            Track.trackPremiumShow("irl_rewind")
                        }
                    }

                    "bubble" -> {
                        PDBHybirdActivity.start(perf.requireContext())
                    }
                }
            }
        }
    }
}
