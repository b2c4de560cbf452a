/*
 * Shows an onboarding overlay for the story screen's bottom action bar, drawn in Compose on top of
 * the activity's decor view. installStoryGuideScreen replaces any earlier overlay with the same
 * id. It mirrors the bottom space view's height into viewModel.promptState and renders from the
 * storyState, promptState and dialogState values. bottomType turns the liked flag and a
 * remote-config string into the colors and icons the action bar uses. The action buttons pass
 * clicks to the caller only when viewModel.advanceOnboarding() returns true.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import pdb.app.base.R
import pdb.app.user.irl.guide.StoryGuideViewModel
import unnamed.RemoteConfigHelper as GuideRepository

/**
 * Builds the action-bar style from the liked flag and the "storycta" string, which stringOrDefault
 * resolves from AppPreferences.storycta or the config update. The collected string starts as "",
 * so before any config arrives only isLiked can pick the vote icon.
 */
@Composable
fun bottomType(isLiked: Boolean): StoryGuideStyle {
    val context = LocalContext.current
    // Kept without keys so the same mapped flow survives recomposition and collectAsState does not
    // resubscribe on every pass.
    val type = remember {
        GuideRepository.configUpdates().map { value ->
            stringOrDefault(AppPreferences.storycta) { value.getString("storycta") }
        }
    }.collectAsState(initial = "").value

    // Rebuilt only when isLiked or the config string changes; otherwise the same StoryGuideStyle
    // instance is returned.
    val style = remember(isLiked, type) {
        val normalBg = Color(0X8CFFFFFF)
        val normalBlue = Color(getColorCompat(context, R.color.solid_viva_brightblue))
        val normalYellow = Color(getColorCompat(context, R.color.solid_viva_brightyellow))
        val normalFlip = R.drawable.ic_superchat_flip

        // Example: isLiked=false with type "upvote" gives the vote icon, and isLiked=false with
        // type "" gives the heart.
        val likeIcon = if (isLiked || type == "upvote") {
            R.drawable.ic_story_vote
        } else {
            R.drawable.ic_like_heart
        }

        // The overlay is blended over the bar background at alpha 0.2 when liked and 0.6 when not,
        // so the liked and unliked backgrounds differ.
        val likeBlend = if (isLiked) {
            AppColors.likedOverlay.copy(alpha = 0.2f)
        } else {
            AppColors.neutralOverlay.copy(alpha = 0.6f)
        }
        val blendFinal = blend(AppColors.barBackground, likeBlend)

        // Here shouldOpenOverlay is always false and the dislike icon is always the flip drawable;
        // only the like icon and background vary.
        StoryGuideStyle(
            shouldOpenOverlay = false,
            baseBarColor = normalBg,
            heartColor = normalBlue,
            dislikeColor = normalYellow,
            likeIcon = likeIcon,
            dislikeIcon = normalFlip,
            backgroundColor = blendFinal,
            yellow = Color(0XFF7E838F)
        )
    }
    return style
}

/**
 * Must run once the window's decor view exists. Each call adds a fresh ComposeView that covers the
 * whole decor view.
 */
fun installStoryGuideScreen(
    activity: AppCompatActivity,
    viewModel: StoryGuideViewModel,
    bottomSpaceView: View,
    onDislikeClick: () -> Unit,
    onLikeClick: () -> Unit,
    onSendClick: () -> Unit,
) {
    // The cast throws if the decor view is not a FrameLayout.
    val container = activity.window.decorView as FrameLayout
    // A leftover overlay from an earlier call is removed first, so repeated installs do not stack
    // overlays.
    container.findViewById<View>(R.id.storyGuideScreen)?.let { existing ->
        existing.removeFromParent()
    }

    val composeView = ComposeView(activity).apply {
        id = R.id.storyGuideScreen
        // A high elevation keeps the overlay above the decor view's other children, whatever their
        // order.
        translationZ = dpToPx(998, activity)
    }

    // Keeps the prompt's bottom offset in sync with the height of the bottom space view.
    val listener = View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val old = viewModel.promptState.value
        // The offset is the bottom space view's height in pixels, e.g. top 700 and bottom 840 give
        // 140. If promptState is null it stays null.
        viewModel.promptState.value = old?.copy(bottomOffset = (bottom - top))
    }
    // The listener stays attached to the bottom space view only while the guide screen is
    // attached to the window.
    bottomSpaceView.addOnLayoutChangeListener(listener)
    // The listener is already added before attach, so attach removes it first to avoid registering
    // it twice.
    composeView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            bottomSpaceView.removeOnLayoutChangeListener(listener)
            bottomSpaceView.addOnLayoutChangeListener(listener)
        }

        override fun onViewDetachedFromWindow(v: View) {
            bottomSpaceView.removeOnLayoutChangeListener(listener)
        }
    })

    composeView.setContent {
        CompositionLocalProvider(
            LocalStringResolver provides defaultStringResolver
        ) {
            // Nothing is drawn until storyState has a value.
            val story = viewModel.storyState.observeAsState().value ?: return@CompositionLocalProvider
            val promptState = viewModel.promptState.observeAsState().value

            // All four flags must hold and promptState must be non-null; after this check
            // promptState is used without a null check.
            if (promptState?.isOnTargetPager != true || !story.isReady || !story.isShown || !story.isVisible) {
                return@CompositionLocalProvider
            }
            val bgColorAnim by animateColorAsState(
                targetValue = if (story.hasBackground) AppColors.guideBackdrop else Color.Transparent,
                animationSpec = tween(300),
                label = "guide-bg"
            )
            // Keyed on stepId, so each new step starts at alpha 0 and the effect at the bottom
            // fades it in again.
            val anim = remember(story.stepId) { Animatable(0f) }
            // Any progress of 0 or more is styled as liked.
            val colors = bottomType(story.progress >= 0f)

            // With a backdrop, the empty no-ripple click takes taps so they do not reach the views
            // underneath.
            Box(
                modifier = Modifier.then(
                    if (story.hasBackground) Modifier.noRippleClickable {}
                    else Modifier
                )
                    .fillMaxSize()
                    .alpha(anim.value)
                    .background(bgColorAnim.takeIf { story.hasBackground } ?: Color.Transparent),
                contentAlignment = Alignment.TopStart
            ) {
                val dialog = viewModel.dialogState.observeAsState().value
                // Chooses the layout: a horizontal action row while the dialog is active, a
                // vertical one otherwise.
                val popupActive = dialog?.isActive == true

                AnimatedVisibility(
                    visible = story.isVisible,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = pxToDp(promptState.bottomOffset))
                        .fillMaxWidth()
                        .alpha(story.alphaValue),
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    if (story.isStatusActive && story.effectStatus != null) {
                        // The effect restarts whenever effectStatus changes, so each new status
                        // gets its own six-second window.
                        val token = story.effectStatus
                        // Clears the status effect after six seconds.
                        LaunchedEffect(token) {
                            delay(6000)
                            viewModel.resetStoryFlags()
                        }
                    }

                    // Both branches take the same arguments and differ only in layout.
                    if (popupActive) {
                        HorizontalBottomActions(
                            state = story.toActionState(),
                            isDisliked = story.reactionType == 1,
                            onDislikeClick = { if (viewModel.advanceOnboarding()) onDislikeClick() },
                            onLikeClick = { if (viewModel.advanceOnboarding()) onLikeClick() },
                            onSendClick = { if (viewModel.advanceOnboarding()) onSendClick() },
                            color = colors.dislikeColor,
                            likedColor = colors.heartColor,
                            repliedColor = colors.yellow,
                            likeIcon = colors.likeIcon,
                            onGotItClick = { viewModel.advanceOnboarding(isGuideAction = true) },
                            likedBackgroundColor = colors.backgroundColor,
                            dislikedBackgroundColor = colors.baseBarColor,
                            isInteractionIdle = true,
                            onProgressGuideClick = { viewModel.resetStoryFlags() }
                        )
                    } else {
                        VerticalBaseBottomActions(
                            state = story.toActionState(),
                            isDisliked = story.reactionType == 1,
                            onDislikeClick = { if (viewModel.advanceOnboarding()) onDislikeClick() },
                            onLikeClick = { if (viewModel.advanceOnboarding()) onLikeClick() },
                            onSendClick = { if (viewModel.advanceOnboarding()) onSendClick() },
                            color = colors.dislikeColor,
                            likedColor = colors.heartColor,
                            repliedColor = colors.yellow,
                            likeIcon = colors.likeIcon,
                            onGotItClick = { viewModel.advanceOnboarding(isGuideAction = true) },
                            likedBackgroundColor = colors.backgroundColor,
                            dislikedBackgroundColor = colors.baseBarColor,
                            isInteractionIdle = true,
                            onProgressGuideClick = { viewModel.resetStoryFlags() }
                        )
                    }
                }
            }

            // Waits 250 ms, then fades the overlay from 0 to 1 over 250 ms with ease-out.
            LaunchedEffect(story.stepId) {
                delay(250)
                anim.animateTo(1f, animationSpec = tween(250, easing = EaseOut))
            }
        }
    }

    // -1 is MATCH_PARENT for both width and height, so the overlay fills the decor view.
    container.addView(composeView, FrameLayout.LayoutParams(-1, -1))
}

/** The guide's step as the action buttons show it: the reaction it highlights (2 = like, 1 = dislike). */
private fun GuideUiState.toActionState() = ActionState(
    guideShown = isPromptVisible,
    guideType = when (reactionType) { 2 -> 0; 1 -> 2; else -> null },
    fullScreen = shouldOpenOverlay,
)
