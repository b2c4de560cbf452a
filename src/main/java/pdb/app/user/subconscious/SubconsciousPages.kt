/*
 * Holds the composables that draw each page from SubconsciousPagesState: the background, the
 * question list, the wait, the answer and the purchase confirmation. Each page reads its own part
 * of the state (mainState, loadingState, resultState, purchaseState) and sends taps straight to
 * SubconsciousViewModel. The shared text and button helpers take their colours from
 * LocalSubconsciousTheme, so a theme must be provided above them. The loading page reports where
 * the eye sits through a callback rather than drawing it.
 */
package pdb.app.user.subconscious

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.LocalSubconsciousTheme
import unnamed.PageState
import unnamed.SubconsciousPagesState
import unnamed.tappable

// The pages of SubconsciousActivity, each drawn from the view model's state.

/** Every page but Loading draws the background image; the wait for an answer is plain dark. */
@Composable
fun SubconsciousBackground(page: PageState) {
    // The solid fill sits under the image and fills the whole screen; on the Loading page it is
    // the only thing drawn.
    Box(Modifier.fillMaxSize().background(androidx.compose.ui.graphics.Color(0xFF161647))) {
        if (page != PageState.Loading) {
            Image(
                painter = painterResource(R.drawable.bg_img_subconscious),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Centred text whose size is in sp. secondary switches from the theme's text colour to its
 * secondary colour, and bold uses SemiBold.
 */
@Composable
private fun PageText(text: String, size: Int = 15, bold: Boolean = false, secondary: Boolean = false, modifier: Modifier = Modifier) {
    val theme = LocalSubconsciousTheme.current
    Text(
        text = text,
        modifier = modifier,
        color = if (secondary) theme.secondaryText else theme.text,
        fontSize = size.sp,
        fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}

/**
 * The clip comes before the background so the accent fill gets rounded corners. tappable comes
 * before padding, so the padded area responds to taps too.
 */
@Composable
private fun PageButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val theme = LocalSubconsciousTheme.current
    Box(
        modifier
            .clip(RoundedCornerShape(24.dp))
            .background(theme.accent)
            .tappable(onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label is black whatever the theme's colours are.
        Text(text, color = androidx.compose.ui.graphics.Color.Black, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** The questions: the suggested ones, a question of one's own and the questions left. */
@Composable
fun SubconsciousMainPage(state: SubconsciousPagesState, viewModel: SubconsciousViewModel, onClose: () -> Unit) {
    val theme = LocalSubconsciousTheme.current
    val main = state.mainState
    // remember keeps the typed question only while this page stays composed; it is lost when the
    // page changes or the activity is recreated.
    var input by remember { mutableStateOf("") }
    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(R.drawable.ic_close_24),
                contentDescription = "close",
                modifier = Modifier.size(24.dp).tappable(onClose),
            )
            Spacer(Modifier.weight(1f))
            // Only a count of exactly 1 picks the singular string; 0, 3 or any other count uses
            // the plural one.
            val left = main.questionsLeft
            PageText(
                stringResource(
                    if (left == 1) WordingR.string.subconscious_x_question else WordingR.string.subconscious_x_questions,
                    left.toString(),
                ),
                size = 13,
                secondary = true,
            )
        }
        // Room for the eye drawn over the pages.
        Spacer(Modifier.height(260.dp))
        PageText(stringResource(WordingR.string.subconscious_main_title), size = 22, bold = true)
        Spacer(Modifier.height(8.dp))
        PageText(stringResource(WordingR.string.subconscious_main_subtitle), secondary = true)
        Spacer(Modifier.height(24.dp))
        // The spinner shows above the cards during loading, and the cards already in the state are
        // still drawn.
        if (main.loadState == LoadState.LOADING) {
            CircularProgressIndicator(color = theme.accent)
        }
        // A suggested card asks its content together with its id.
        main.questions.forEach { card ->
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 6.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(theme.card)
                    .tappable { viewModel.ask(card.content, card.id) }
                    .padding(16.dp)
            ) {
                PageText(card.content)
            }
        }
        Spacer(Modifier.height(16.dp))
        // The tip box and its spacing appear only while the state holds a popup text.
        main.giftTokenUserInputPopup?.let { tip ->
            Box(Modifier.clip(RoundedCornerShape(12.dp)).background(theme.card).padding(horizontal = 12.dp, vertical = 8.dp)) {
                PageText(tip, size = 13)
            }
            Spacer(Modifier.height(8.dp))
        }
        TextField(
            value = input,
            onValueChange = { input = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text(stringResource(WordingR.string.subconscious_ask_anything)) },
        )
        Spacer(Modifier.height(16.dp))
        // The button asks the typed text as it is, with no card id, and does not clear the field.
        PageButton(stringResource(WordingR.string.subconscious_ask_action)) { viewModel.ask(input) }
        Spacer(Modifier.height(32.dp))
    }
}

/** The wait for an answer: the question asked under the eye, whose place is reported to the screen. */
@Composable
fun SubconsciousLoadingPage(state: SubconsciousPagesState, viewModel: SubconsciousViewModel, onEyePositioned: (Offset) -> Unit) {
    Column(
        Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(120.dp))
        // An empty 300dp box keeps the eye's space. onGloballyPositioned reports its top-left
        // corner in root coordinates after each layout, so the screen can place the eye over it.
        Box(Modifier.size(300.dp).onGloballyPositioned { onEyePositioned(it.positionInRoot()) })
        PageText(stringResource(WordingR.string.subconscious_you_asked), secondary = true)
        Spacer(Modifier.height(8.dp))
        // A missing question shows as an empty line.
        PageText(state.loadingState.question.orEmpty(), size = 18, bold = true)
        // The weighted spacer takes the leftover height, which pushes the hint to the bottom of
        // the screen.
        Spacer(Modifier.weight(1f))
        PageText(stringResource(WordingR.string.subconscious_loading_bottom_hint), size = 13, secondary = true)
        Spacer(Modifier.height(32.dp))
    }
}

/** The answer: its word, conclusion and reading of the user's personality, with a vote and a new question. */
@Composable
fun SubconsciousResultPage(state: SubconsciousPagesState, viewModel: SubconsciousViewModel) {
    val theme = LocalSubconsciousTheme.current
    val fortune = state.resultState.fortune
    // With no answer data, the page shows only the question, the vote and the button for another
    // question.
    val answer = fortune?.answer?.data
    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(48.dp))
        PageText(stringResource(WordingR.string.subconscious_you_asked), secondary = true)
        PageText(fortune?.question.orEmpty(), size = 17, bold = true)
        Spacer(Modifier.height(24.dp))
        if (answer != null) {
            PageText(answer.fortuneWord, size = 28, bold = true)
            Spacer(Modifier.height(16.dp))
            PageText(answer.fortuneConclusion)
            Spacer(Modifier.height(16.dp))
            PageText(answer.personalityAnalysis, secondary = true)
            // The hint is drawn only when the answer carries a question exception.
            answer.questionException?.let {
                Spacer(Modifier.height(16.dp))
                PageText(it.hint, secondary = true)
            }
        }
        Spacer(Modifier.height(32.dp))
        PageText(stringResource(WordingR.string.subconscious_result_vote_text), size = 13, secondary = true)
        Row(Modifier.padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Two vote buttons are drawn, each paired with the feedback string it matches. The one
            // equal to fortune.feedback gets the accent colour; for example, "dislike" highlights
            // the second. A tap sends the paired Boolean to sendFeedback.
            listOf(true to "like", false to "dislike").forEach { (like, feedback) ->
                val chosen = fortune?.feedback == feedback
                Box(
                    Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(if (chosen) theme.accent else theme.card)
                        .tappable { viewModel.sendFeedback(like) }
                        .padding(horizontal = 20.dp, vertical = 8.dp)
                ) {
                    Text(if (like) "\uD83D\uDC4D" else "\uD83D\uDC4E", fontSize = 18.sp)
                }
            }
        }
        // askAgain leads to a new question; this page does not change the page by itself.
        PageButton(stringResource(WordingR.string.subconscious_more_question)) { viewModel.askAgain() }
        Spacer(Modifier.height(16.dp))
        PageText(stringResource(WordingR.string.subconscious_result_bottom_hint), size = 12, secondary = true)
        Spacer(Modifier.height(32.dp))
    }
}

/** The questions a purchase or a reward ad added, before going back to the questions. */
@Composable
fun SubconsciousPurchasedPage(state: SubconsciousPagesState, viewModel: SubconsciousViewModel) {
    Column(
        Modifier.fillMaxSize().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        PageText(stringResource(WordingR.string.subconscious_purchase_title), size = 22, bold = true)
        Spacer(Modifier.height(12.dp))
        // The number of questions added is formatted into the subtitle string.
        PageText(stringResource(WordingR.string.subconscious_purchase_subtitle, state.purchaseState.questionsAdded), secondary = true)
        Spacer(Modifier.height(32.dp))
        // Returns to the question list through setPage without asking anything.
        PageButton(stringResource(WordingR.string.subconscious_ask_action)) { viewModel.setPage(PageState.Main) }
    }
}
