/*
 * Draws the onboarding screen from the view model's UI state and picks one of three bodies: a
 * centered spinner while loading, the current intro page, or the step layout. Every tap or input
 * is handed back to the view model (next, back, inputBubble, inputGender, inputBirthYear,
 * sendBubble, submitStep), and the screen redraws from the state it emits. The composable keeps no
 * state of its own. The gender and birth-year steps embed classic Android views, and their
 * callbacks are wired into the view model.
 */
package pdb.app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.onboarding.widgets.OnboardingBirthView
import pdb.app.onboarding.widgets.OnboardingGenderView
import unnamed.BubbleState
import unnamed.GenderState
import unnamed.LoadState

/**
 * The onboarding screen: a spinner while the intro pages load, then each intro page (its image,
 * title, description and action), then the steps with their progress, title, description, the
 * gender's options, the birth year's digits and the bubble's text for their steps, and back, skip
 * and next (the type step's next opens the type picker). [lifecycle] and [activity] are the
 * screen's.
 */
@Composable
fun ScreenContent(viewModel: OnboardingViewModel, lifecycle: Lifecycle, activity: OnboardingActivity) {
    // collectAsState recomposes this function on every emission of uiStateFlow, and the delegate
    // always reads the latest value.
    val state by viewModel.uiStateFlow.collectAsState()
    // A local val lets the page != null branch smart-cast page to non-null, which a property read
    // could not do.
    val page = state.currentPrePager
    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The order of the branches matters: loading wins even when an intro page is set, and the
        // step layout is reached only when neither case applies.
        when {
            state.loadState == LoadState.LOADING -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colorResource(R.color.pbdgreen_04))
            }

            page != null -> {
                // localImageModel is preferred, and the remote picURL is loaded only when it is
                // null; weight(1f) gives the image the height left over by the texts and the
                // button.
                AsyncImage(
                    model = page.localImageModel ?: page.image.picURL,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().weight(1f),
                )
                Text(page.title, color = colorResource(R.color.gray_01), fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                Text(page.description, color = colorResource(R.color.gray_03), fontSize = 15.sp)
                Spacer(Modifier.height(24.dp))
                Button(
                    onClick = { viewModel.next() },
                    colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.pbdgreen_04)),
                ) {
                    // The button's RowScope is passed in as this, so ActionButtonContent lays out
                    // its content inside the button.
                    ActionButtonContent(state).drawActionButtonContent(this)
                }
            }

            else -> {
                // The lambda form reads stepProgress when the bar is drawn.
                LinearProgressIndicator(
                    progress = { state.stepProgress },
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.pbdgreen_04),
                )
                Spacer(Modifier.height(24.dp))
                Text(state.stepTitle, color = colorResource(R.color.gray_01), fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                Text(state.stepDesc, color = colorResource(R.color.gray_03), fontSize = 15.sp)
                Spacer(Modifier.height(16.dp))
                // The safe cast yields null for any other page state. The same bubble value is
                // captured by the next button's onClick, so it decides both whether the text field
                // shows and which action next runs.
                val bubble = state.pageState as? BubbleState
                if (bubble != null) {
                    OutlinedTextField(
                        value = bubble.input.orEmpty(),
                        onValueChange = { viewModel.inputBubble(it.take(bubble.config.maxMessageLength)) },
                        placeholder = { Text(bubble.config.placeholder) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // An AndroidView factory runs only when the view is first created, so the
                // callbacks are set once and are not refreshed on later recompositions.
                when (state.pageState) {
                    is GenderState -> AndroidView(
                        factory = { OnboardingGenderView(it).apply { onGenderSelected = viewModel::inputGender } },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    is BirthStep -> AndroidView(
                        factory = { OnboardingBirthView(it).apply { onInputDone = viewModel::inputBirthYear } },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    else -> Unit
                }
                // This weighted spacer takes the free height and pushes the action row to the
                // bottom of the column.
                Spacer(Modifier.weight(1f))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    if (state.showBack) {
                        TextButton(onClick = { viewModel.back() }) {
                            Text(stringResource(pdb.app.wording.R.string.common_back), color = colorResource(R.color.gray_03))
                        }
                    } else {
                        // The empty spacer keeps a first child in the row, so SpaceBetween still
                        // places the skip and next buttons after it when back is hidden.
                        Spacer(Modifier)
                    }
                    // When showSkip is null no skip button is drawn; when present, it advances
                    // with next just as the intro button does.
                    state.showSkip?.let { skip ->
                        TextButton(onClick = { viewModel.next() }) { Text(skip.text, color = skip.color) }
                    }
                    if (state.nextAction.show) {
                        // The bubble step sends the bubble, and the MbtiStep opens PickPlantSheet
                        // and advances only through the sheet's callback. Every other step calls
                        // submitStep.
                        Button(
                            onClick = {
                                when {
                                    bubble != null -> viewModel.sendBubble(false)
                                    state.pageState is MbtiStep ->
                                        PickPlantSheet.show(activity.supportFragmentManager, null) { viewModel.next() }
                                    else -> viewModel.submitStep()
                                }
                            },
                            enabled = state.nextAction.isEnable,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = Color(state.nextAction.containerColor),
                                disabledContainerColor = colorResource(R.color.bg_03),
                            ),
                        ) {
                            // As above, the button's RowScope is handed to LabelIconContent, which
                            // draws the label and icon inside it.
                            LabelIconContent(state).drawLabelAndIcon(this)
                        }
                    }
                }
            }
        }
    }
}
