/*
 * Builds the main subconscious-question screen from caller-supplied state and forwards every user
 * action to the given callbacks. A top bar, a scrollable centre area with the title, the card
 * animation and an optional loading spinner, and the input area are stacked vertically. When
 * tipText is non-null, a native arrow bubble view is overlaid at the bottom start and animated in.
 * The only state kept here is the remembered bubble view and its offset animation.
 */
package unnamed


import android.view.Gravity
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.Start
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.R
import pdb.app.base.wigets.ArrowBubbleTextView
import pdb.app.repo.subconscious.QuestionCard
import unnamed.AnalyticsTracker as Analytics
import unnamed.tappable as withClick

@Composable
fun SubconsciousMainScreen(
    modifier: Modifier,
    title: String,
    subtitle: String,
    level: Int,
    mainState: LoadState,
    loadState: LoadState,
    inputHint: String? = null,
    tipText: String? = null,
    cards: List<QuestionCard>,
    onQuestionSubmit: () -> Unit,
    showCards: Boolean,
    onInputChanged: (String) -> Unit,
    onInputTap: () -> Unit,
    onCardSelected: (QuestionCard) -> Unit,
    onBack: () -> Unit,
    onHintTap: () -> Unit,
    onTipTap: () -> Unit
) {
    // The outer Box lets the tip bubble be drawn over the column instead of taking space in it.
    Box(modifier = modifier) {
        Column(
            Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {

            // mainState drives only the top bar, while loadState drives only the spinner over the
            // cards; the badge tap is what triggers onQuestionSubmit.
            MainTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                count = level,
                loadState = mainState,
                onBadgeClick = onQuestionSubmit,
                onBackClick = onBack
            )


            // weight(1F) gives this column all the height left between the top bar and InputAnim,
            // so the input stays pinned to the bottom.
            Column(Modifier.weight(1F).fillMaxWidth()) {

                Box(Modifier
                    .weight(1f)) {

                    // Centering a scrolling column keeps short content in the middle of the box
                    // and lets long content scroll.
                    Column(modifier = Modifier
                        .align(Center)
                        .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Start
                    ) {

                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(horizontal = 24.dp)
                                .align(CenterHorizontally),
                            style = TextStyle(
                                color = ThemeLocals.localColors().current.textColor(),
                                fontSize = 24.sp,
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Center
                            ),
                        )


                        // Stacking in a Box draws the spinner centred on top of the cards while
                        // loadState is LOADING; the cards stay composed underneath.
                        Box(Modifier.fillMaxWidth()) {
                            cardsAnim(cards, onCardSelected)
                            if (loadState == LoadState.LOADING) {
                                loadingView(
                                    modifier = Modifier.align(Center),
                                    color = ThemeLocals.localColors().current.textColor()
                                )
                            }
                        }

                    }

                }
            }
            InputAnim(inputHint, onInputTap, onInputChanged, onHintTap, onTipTap)
        }

        val context = LocalContext.current

        if (tipText != null) {

            // remember without keys builds the view and logs the analytics event once while this
            // branch stays composed; if tipText becomes null and later non-null, both happen
            // again.
            val view = remember {
                Analytics.logEvent("fortuneGiftView")
                ArrowBubbleTextView(context).apply {
                    arrowGravity = Gravity.BOTTOM
                    bgColor = getColorCompat(context, R.color.premium_main)
                }
            }
            // Set on each recomposition because AndroidView's factory only runs once, so new tip
            // text must be pushed into the existing view.
            view.textView.text = tipText

            // The offset starts at -20 dp, 20 dp above the resting spot, and animates to 0.
            val anime = remember { Animatable(-20F) }

            // The offset comes before the paddings, so the animation shifts the whole padded,
            // clickable box.
            Box(modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(y = anime.value.dp)
                .navigationBarsPadding()
                .padding(start = 32.dp, bottom = 54.dp)
                .withClick(onTipTap)
            ) {
                AndroidView(factory = {
                    view
                })
            }

            // Slides the tip bubble up into place when it first appears
            LaunchedEffect("tokensTips") {
                // The constant key means this runs once per appearance of the bubble and does not
                // restart when tipText changes.
                anime.animateTo(0f)
            }
        }

    }
}
