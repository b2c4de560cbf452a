/*
 * Hosts a full-screen flow whose page (Main, Loading, Result or Purchased) is driven entirely by
 * `viewModel.uiState`. `onUserReady` loads the view model with the intent's "id" extra, sets the
 * Compose content, preloads a reward ad and registers its callback. `SubconsciousScreen` observes
 * the state and does several things from it: it shows the ad sheet, crossfades the background,
 * animates the eye image, moves the `NavHost` to the page's tag and overlays any alert. The reward
 * ad runs in a fixed order. The sheet's OK action sets `rewardAdPending`, shows a loading dialog
 * and triggers the ad. The callback then closes that dialog and, when the ad finishes, clears the
 * flag and notifies the view model.
 */
package pdb.app.user.subconscious

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.common.BaseUserActivity
import pdb.app.fundation.ActionAlertSheet
import pdb.app.fundation.AdLoadingDialog
import pdb.app.wording.R as WordingR
import unnamed.AdSessionManager
import unnamed.AnalyticsTracker as Analytics
import unnamed.LocalSubconsciousTheme
import unnamed.PageState
import unnamed.RewardAdCallback
import unnamed.ScreenshotObserver
import unnamed.resolveColor
import unnamed.setSystemBarColor

class SubconsciousActivity : BaseUserActivity(detectScreenshot = true, darkMode = true, screenOffOnBackground = true), ScreenshotObserver {
    internal val viewModel by viewModels<SubconsciousViewModel>()

    // Set once the user asked for a reward ad, cleared when the ad is done.
    private var rewardAdPending = false

    /**
     * Used as the main page's `onClose`. Back presses are ignored, so this refreshes the user and
     * then finishes the activity.
     */
    private fun exitScreen() {
        getUserContext().refreshUser()
        finish()
    }

    /**
     * The sheet cannot be dismissed by outside taps or by cancelling. Both actions call
     * `dismissAdAlert()`, so the view model is told either way.
     */
    private fun showRewardAdDialog() {
        Analytics.logEvent("fortuneAdPopShow")

        ActionAlertSheet.show(
            fm = supportFragmentManager,
            style = ActionAlertSheet.Style(
                R.drawable.img_offer_gift,
                AnnotatedString(getString(WordingR.string.fortune_tokens_by_ad_alert_title)),
                null,
                listOf(
                    ActionAlertSheet.Action(
                        R.id.common_ok,
                        AnnotatedString(getString(WordingR.string.chat_channel_reveal_by_ad))
                    ),
                    ActionAlertSheet.Action(
                        R.id.common_cancel,
                        AnnotatedString(getString(WordingR.string.common_cancel)),
                        color = Color(resolveColor(R.color.gray_04))
                    ),
                ),
                cancelByOutsize = false
            ),
            cancelable = false,
            onActionClick = { action ->
                when (action.id) {
                    R.id.common_ok -> {
                        // Set before the ad is triggered so that the callback registered in
                        // `onUserReady` reads true while the ad loads and plays.
                        rewardAdPending = true
                        viewModel.dismissAdAlert()
                        Analytics.logEvent("fortuneAdPopClick")
                        AdSessionManager.bindActivity(this)
                        AdLoadingDialog.show(supportFragmentManager, "fortuen")
                        // When `rewardAd()` returns null, the trigger call is skipped.
                        AdSessionManager.rewardAd()?.triggerRewardAd(lifecycle)
                    }

                    R.id.common_cancel -> {
                        viewModel.dismissAdAlert()
                        Analytics.logEvent("fortuneRewardAdAdCancelClick")
                    }
                }
            }
        )
    }

    override fun onScreenshot(path: String) {
        super.onScreenshot(path)

        // Logs the screenshot event only while the current page is Result. A null state skips it.
        viewModel.uiState.value?.run {
            if (page == PageState.Result) Analytics.logEvent("fortuneAnswerScreenshot")
        }
    }

    override fun onUserReady(savedInstanceState: Bundle?) {
        // The id is null when the intent has no "id" extra. It is passed on as is.
        viewModel.load(intent?.getStringExtra("id"))
        setContent {
            CompositionLocalProvider(LocalSubconsciousTheme provides LocalSubconsciousTheme.current) {
                SubconsciousScreen()
            }
        }
        // Preloaded at startup so the ad may already be loaded by the time the user taps OK.
        AdSessionManager.rewardAd()?.preload()
        AdSessionManager.rewardAd()?.setCallback(
            RewardAdCallback(
                lifecycle,
                {
                    // Closes the loading dialog only when the user asked for the ad and it has
                    // loaded. The lambda returns `rewardAdPending`, so the callback gets back
                    // whether an ad was requested.
                    if (rewardAdPending && AdSessionManager.rewardAd()?.isLoaded() == true) {
                        AdLoadingDialog.dismiss(supportFragmentManager)
                    }
                    rewardAdPending
                },
                {
                    // Clears the flag before notifying the view model, so a later callback sees no
                    // pending request.
                    rewardAdPending = false
                    viewModel.onRewardAdFinished()
                }
            )
        )
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSystemBarColor(this, 1447447)
    }

    @Composable
    internal fun SubconsciousScreen() {
        val navController = rememberNavController()
        Box {
            // Null until the first state arrives. Nothing is drawn until then.
            val pageState = viewModel.uiState.observeAsState().value
            pageState?.let { state ->
                if (state.showAdAlert) {
                    // Keyed on `showAdAlert`. The effect starts when the flag becomes true and is
                    // not repeated while it stays true. If the flag turns false and then true
                    // again, the sheet is shown again.
                    LaunchedEffect(state.showAdAlert) {
                        showRewardAdDialog()
                    }
                }
                // On entering Result, the new background fades in after a 380 ms delay, so it runs
                // from 380 to 680 ms while the old one fades out from 0 to 300 ms. Other pages
                // fade in with no delay.
                AnimatedContent(
                    targetState = state.page,
                    transitionSpec = {
                        fadeIn(tween(300, if (state.page == PageState.Result) 380 else 0))
                            .togetherWith(fadeOut(tween(300)))
                    },
                    label = "bg"
                ) { page ->
                    SubconsciousBackground(page)
                }
                // Eye position reported by the loading page; the eye starts its animation there.
                var offset by remember { mutableStateOf(Offset.Zero) }
                // Recreated whenever the page or the reported eye offset changes. On Loading it
                // starts at the reported y and is 0 elsewhere. For example, `offset.y` = 500 draws
                // the eye 500 px lower, and it then slides up to 0.
                val animOffset = remember(state.page, offset) {
                    Animatable(if (state.page == PageState.Loading) offset.y else 0f)
                }
                // Starts at 0 for Loading and Result and at 1 otherwise. Only the Loading case is
                // animated below, so the eye stays invisible on Result.
                val animAlpha = remember(state.page) {
                    Animatable(if (state.page == PageState.Loading || state.page == PageState.Result) 0f else 1f)
                }
                Image(
                    painter = painterResource(R.drawable.img_subconscious_eye),
                    contentDescription = "",
                    modifier = Modifier
                        .graphicsLayer {
                            // Read inside `graphicsLayer`, so animation frames update the layer
                            // without recomposing the `Image`.
                            translationY = animOffset.value
                            alpha = animAlpha.value
                        }
                        .align(Alignment.TopCenter)
                        .height(300.dp)
                        .width(300.dp),
                    contentScale = ContentScale.FillBounds
                )
                // On Loading, the fade-in runs in a child coroutine alongside the slide. Keying on
                // `animOffset` restarts both whenever a new eye position recreates it.
                LaunchedEffect(state.page, animOffset) {
                    if (state.page == PageState.Loading) {
                        launch { animAlpha.animateTo(1f) }
                        animOffset.animateTo(0f)
                    }
                }
                // Pages never navigate by themselves here. The `LaunchedEffect` below moves this
                // host to match `state.page`.
                NavHost(
                    navController = navController,
                    startDestination = PageState.Main.tag,
                    modifier = Modifier.fillMaxSize(),
                    enterTransition = {
                        fadeIn(tween(300))
                    },
                    exitTransition = {
                        fadeOut(tween(300))
                    }
                ) {
                    composable(PageState.Main.tag) {
                        SubconsciousMainPage(state, viewModel, onClose = { exitScreen() })
                    }
                    composable(PageState.Loading.tag) {
                        // The loading page reports where its eye sits. Storing that recreates
                        // `animOffset` so the overlay eye starts from that point.
                        SubconsciousLoadingPage(state, viewModel, onEyePositioned = { offset = it })
                    }
                    composable(PageState.Result.tag) {
                        SubconsciousResultPage(state, viewModel)
                    }
                    composable(PageState.Purchased.tag) {
                        SubconsciousPurchasedPage(state, viewModel)
                    }
                }
                // Navigates only when the current route differs from the page tag. This avoids
                // pushing a duplicate entry when the effect re-runs for the same page.
                LaunchedEffect(state.page) {
                    if (navController.currentDestination?.route != state.page.tag) {
                        navController.navigate(state.page.tag)
                    }
                }
                // Overlays the whole screen while `state.alert` is non-null. It fades in and out
                // using `AnimatedVisibility` defaults.
                AnimatedVisibility(
                    visible = state.alert != null,
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Gives the builder both the current state and this activity as it builds the
                    // alert content.
                    with(AlertContentBuilder(state, this@SubconsciousActivity)) { RequireAlertContent() }
                }
            }
        }
    }
}
