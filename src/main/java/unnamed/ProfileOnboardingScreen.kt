/*
 * Draws a full-screen profile onboarding flow that shows one step at a time from
 * OnboardingScreenState: a step counter, a skip link, a per-step title and the step's own content.
 * The caller owns the state; user input is passed to ProfileOnboardingViewModel, song searches go
 * to DeezerMusicPickerViewModel, and skip and IRL taps go back to the caller through onStep and
 * onIrl. A floating next button and a loading overlay sit on top of the step content inside the
 * same Box, so their draw order decides what covers what.
 */
package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.fundation.music.DeezerMusicPickerViewModel
import pdb.app.user.profile.onboarding.ProfileOnboardingViewModel
import pdb.app.wording.R as WordingR

/**
 * Stateless: everything shown comes from state, and changing steps depends on the caller passing a
 * new currentStepIndex.
 */
@Composable
fun OnboardingScreen(
    state: OnboardingScreenState,
    viewModel: ProfileOnboardingViewModel,
    musicViewModel: DeezerMusicPickerViewModel,
    onStep: (OnboardingStep) -> Unit,
    onIrl: () -> Unit
) {
    val theme = LocalAppColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .padding(24.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The counter is 1-based, so currentStepIndex 0 with three steps is passed as 1 of
                // 3.
                StepIndicator(
                    state.currentStepIndex + 1,
                    state.steps.size,
                    theme.accent,
                    theme.divider,
                )
            }
            // Precondition: currentStepIndex must be a valid index into steps, otherwise this
            // lookup throws, so steps must not be empty.
            val currentStep = state.steps[state.currentStepIndex]
            Text(
                text = stringResource(WordingR.string.common_skip),
                modifier = Modifier.padding(24.dp)
                    .align(Alignment.End)
                    .noRippleClickable {
                        // Skip only reports the visible step to the caller and does not call the
                        // view model.
                        onStep(currentStep)
                    },
                style = TextStyle(
                    color = theme.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.42.sp,
                    textAlign = TextAlign.Right,
                    lineHeight = 19.6.sp,
                ),
            )
            // This when is an expression, so it must cover every OnboardingStep value; adding a
            // step needs a branch here and in the Crossfade below.
            Text(
                text = when (currentStep) {
                    OnboardingStep.Song -> stringResource(WordingR.string.profile_onboarding_song_title)
                    OnboardingStep.Bio -> stringResource(WordingR.string.profile_onboarding_bio_title)
                    OnboardingStep.IRL -> stringResource(WordingR.string.profile_onboarding_irl_title)
                },
                modifier = Modifier.padding(horizontal = 24.dp),
                style = TextStyle(
                    color = theme.textPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.24.sp,
                    lineHeight = 33.6.sp,
                ),
            )
            // weight(1f) gives the animated step content all the column height left between the
            // titles and the bottom spacer, and Crossfade fades between contents whenever
            // currentStep changes.
            Crossfade(
                targetState = currentStep,
                label = "onboarding-step",
                modifier = Modifier.padding(
                    top = 24.dp,
                ).weight(1f),
            ) { step ->
                when (step) {
                    OnboardingStep.Song -> {
                        // Clearing the song resets the profile view model's state, and each text
                        // change starts a new search request; paging and error retry both call
                        // loadMoreSearch.
                        SongStepScreen(
                            state = state,
                            onClearSong = {
                                viewModel.resetState()
                            },
                            onSongClick = {
                                viewModel.setTrack(it)
                            },
                            onTextChanged = {
                                musicViewModel.submitSearch(DeezerMusicPickerViewModel.SearchRequest(it))
                            },
                            onRequestMore = musicViewModel::loadMoreSearch,
                            onErrorRetry = musicViewModel::loadMoreSearch,
                        )
                    }
                    OnboardingStep.Bio -> {
                        // Every keystroke is stored with setBio, and submit stores the final text
                        // again before saveBio, so the save sees the latest text; input is capped
                        // at 5000 characters.
                        BubbleBioInput(
                            modifier = Modifier,
                            placeholder = stringResource(WordingR.string.profile_onboarding_bio_placeholder),
                            maxLength = 5000,
                            onTextChanged = {
                                viewModel.setBio(it)
                            },
                            onSubmit = {
                                viewModel.setBio(it)
                                viewModel.saveBio()
                            },
                        )
                    }
                    // The IRL step does no work here and only forwards the tap to the caller's
                    // onIrl.
                    OnboardingStep.IRL -> {
                        IRLUploadPlaceholder(
                            onClick = onIrl,
                        )
                    }
                }
            }
            // Reserves room under the content for the overlaid next button: 16+16 dp outer
            // padding, 16+16 dp content padding and a 24 dp icon add up to 88 dp.
            Spacer(modifier = Modifier.height(88.dp))
        }
        // Declared after the Column, so this bar is drawn over the step content, and imePadding
        // lifts it above the on-screen keyboard.
        if (state.showNextAction) {
            Box(
                modifier = Modifier
                    .background(theme.background)
                    .align(Alignment.BottomCenter)
                    .imePadding()
                    .fillMaxWidth(),
            ) {
                // When enabled, the icon uses the background colour on an accent fill; when
                // disabled, it uses the secondary text colour.
                val contentColor = if (state.nextActionEnable) theme.background else theme.textSecondary
                // When disabled, the fill is transparent and the 1 dp border takes contentColor,
                // so the button appears as an outline only.
                val containerColor = if (state.nextActionEnable) theme.accent else Color.Transparent
                // submitStep runs only while nextActionEnable is true, because the same flag sets
                // enabled.
                Button(
                    onClick = {
                        viewModel.submitStep()
                    },
                    modifier = Modifier.padding(
                        horizontal = 24.dp,
                        vertical = 16.dp,
                    ).border(
                        1.dp,
                        if (state.nextActionEnable) Color.Transparent else contentColor,
                        CircleShape,
                    ).align(Alignment.BottomEnd),
                    enabled = state.nextActionEnable,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = containerColor,
                        disabledContainerColor = Color.Transparent,
                    ),
                    contentPadding = PaddingValues(horizontal = 30.dp, vertical = 16.dp),
                ) {
                    // The arrow is tinted with contentColor, so it follows the enabled and
                    // disabled colours above.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_right),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(contentColor),
                    )
                }
            }
        }
        // Drawn last in the Box, so the loading view is centred on top of both the content and the
        // next button while loading.
        if (state.loadState == LoadState.LOADING) {
            loadingView(modifier = Modifier.align(Alignment.Center), theme.textPrimary)
        }
    }
}
