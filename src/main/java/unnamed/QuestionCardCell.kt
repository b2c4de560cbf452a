/*
 * Renders one question card as centered body text of at most five lines, ending in an ellipsis,
 * with an uppercase "free" badge pinned to the top when the card is not premium. The wrapper
 * passes each new card to AnimatedContent, which swaps the displayed content using a transition
 * built from the card's index. The per-state content is
 * SubconsciousComposables.questionCardLambda, not QuestionCardCell directly.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.repo.subconscious.QuestionCard
import pdb.app.wording.R

// Composables for the question card: the card cell, its wrapper
// with an animated content switch, and the enter and exit transition for that switch.
@Composable
fun QuestionCardCell(modifier: Modifier, card: QuestionCard) {
    // The badge is declared after the text box, so it draws on top of it in this Box.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The 32dp top padding leaves room for the badge, which sits 8dp from the top, and the
        // 92dp minimum height keeps short cards from shrinking.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = 12.dp, top = 32.dp, end = 12.dp, bottom = 24.dp)
                .heightIn(min = 92.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = card.content,
                style = TextStyle(
                    color = LocalAppColors.current.textColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.24.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.80.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 5
            )
        }
        // Premium cards show no badge, so only the text box is laid out.
        if (!card.premium)
            // Modifier order matters here: the first padding pushes the white background 8dp down,
            // and the second padding insets the label inside that background.
            Text(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .background(
                        color = Color(0xFFFFFFFF),
                        shape = RoundedCornerShape(3.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.5.dp)
                    .align(Alignment.TopCenter),
                text = stringResource(R.string.common_free).uppercase(),
                style = TextStyle(
                    color = Color.Black,
                    fontSize = 10.sp,
                    fontWeight = FontWeight(590),
                    letterSpacing = 0.30.sp,
                    lineHeight = 14.sp,
                )
            )
    }
}

@Composable
fun QuestionCardWrapper(modifier: Modifier, card: QuestionCard, index: Int) {
    // A new transition starts whenever the card passed in differs from the current target state.
    AnimatedContent(
        modifier = modifier,
        targetState = card,
        label = "card",
        transitionSpec = { cardContentTransform(index, this) },
        content = SubconsciousComposables.questionCardLambda
    )
}

// The enter animation is delayed further for each later card index.
fun cardContentTransform(index: Int, scope: AnimatedContentTransitionScope<QuestionCard>): ContentTransform {
    // Index 0 gives a 90ms delay, and index 2 gives 110 * 2 + 90 = 310ms; fade and scale share
    // this delay and the 300ms duration.
    val d = 110 * index + 90
    // The exit runs for 90ms with no delay, so the old content has finished leaving by the time
    // even index 0 starts entering.
    return (fadeIn(tween(300, d)) + scaleIn(tween(300, d), initialScale = 0.95f)) togetherWith
            (fadeOut(tween(90)) + scaleOut(tween(90), targetScale = 0f))
}
