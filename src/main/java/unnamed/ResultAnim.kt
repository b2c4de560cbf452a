/*
 * Draws a result screen inside a BoxScope: a centered title and subtitle, then a card that
 * cross-fades between a collapsed summary and an expanded detail view, a row of two vote icons,
 * and a bottom hint. The whole column starts transparent and its lower block starts shifted down,
 * and a one-time LaunchedEffect animates both into place. The caller owns all state that drives
 * the content. This composable holds only the two entrance Animatables and reports every tap
 * through the four callbacks, so the vote icons and the card change only when the caller passes
 * new values.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import pdb.app.base.R.drawable
import pdb.app.wording.R.string

/**
 * voteUp and voteDown only choose between filled and outline icons, and expanded only picks which
 * card is shown. The nullable detailTitle and detailContent are passed to showLabeledCard as they
 * are.
 */
@Composable
fun BoxScope.ResultAnim(
    title: String,
    subtitle: String,
    expanded: Boolean,
    detailTitle: String?,
    detailContent: String?,
    summaryText: String,
    voteUp: Boolean = false,
    voteDown: Boolean = false,
    onCardClick: () -> Unit,
    onVoteUpClick: () -> Unit,
    onVoteDownClick: () -> Unit,
    onDetailClick: () -> Unit
) {
    // Vertical offset of the lower block, held in remember so recomposition keeps the animated
    // value rather than resetting it to the start offset. translationY takes a Float, so the Int
    // from DisplayUtils.dpToPxSystemRounded(20) is converted.
    val contentY = remember { Animatable(DisplayUtils.dpToPxSystemRounded(20).toFloat()) }
    // Starting at 0 keeps the whole column invisible on the first frame, until the effect at the
    // bottom raises it to 1.
    val contentAlpha = remember { Animatable(0f) }

    // The alpha layer sits on the outer column, so the fade covers every child, including the
    // title and subtitle, which never move.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 44.dp)
            .graphicsLayer { alpha = contentAlpha.value }
            .verticalScroll(rememberScrollState(0)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The column aligns children to Start, so the title and subtitle override this with
        // CenterHorizontally.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 24.dp, end = 24.dp, top = 16.dp)
                .align(Alignment.CenterHorizontally),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight(400),
                color = LocalAppColors.current.titleColor,
                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
            )
        )
        Text(
            text = subtitle,
            modifier = Modifier
                .padding(start = 48.dp, end = 48.dp, top = 4.dp, bottom = 24.dp)
                .align(Alignment.CenterHorizontally),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight(400),
                color = LocalAppColors.current.primaryColor,
                textAlign = TextAlign.Center,
                letterSpacing = 0.56.sp,
            )
        )
        // Only this inner column gets translationY. The cards, vote row and hint slide up while
        // the title and subtitle above only fade.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // The value is read inside the graphicsLayer lambda, so each animation frame
                    // updates the layer without recomposing the column.
                    translationY = contentY.value
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When expanded flips, the old card fades out while the new one fades in. The label
            // names this transition only for tooling.
            AnimatedContent(
                targetState = expanded,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "card"
            ) { targetState ->
                if (targetState) {
                    // The expanded card uses primaryColor as its background and detailTextColor
                    // for its label, and it reports taps through onDetailClick.
                    showLabeledCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                            .background(
                                color = LocalAppColors.current.primaryColor,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 24.dp, vertical = 32.dp),
                        title = detailTitle,
                        content = detailContent,
                        label = stringResource(string.subconscious_view_detail_result),
                        labelColor = LocalAppColors.current.detailTextColor,
                        onClick = onDetailClick
                    )
                } else {
                    // The collapsed card never has a title and uses onCardClick rather than the
                    // expanded card's onDetailClick. onCardClick is used only by this card.
                    showLabeledCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                            .background(
                                color = LocalAppColors.current.cardBackground,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .padding(horizontal = 24.dp, vertical = 32.dp),
                        title = null,
                        content = summaryText,
                        label = stringResource(string.subconscious_view_summary),
                        labelColor = LocalAppColors.current.primaryColor,
                        onClick = onCardClick
                    )
                }
            }

            // The vote prompt and the two icons sit in one row, spaced 16dp apart and aligned to
            // the top.
            Row(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp, top = 16.dp, bottom = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(string.subconscious_result_vote_text),
                    style = TextStyle(
                        color = LocalAppColors.current.voteTextColor,
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.48.sp
                    )
                )
                // This shows the filled icon when voteUp is true and the outline icon otherwise.
                // Both are tinted primaryColor, so the vote state shows only through the icon
                // shape.
                Image(
                    painterResource(if (voteUp) drawable.ic_vote_up_fill else drawable.ic_vote_up),
                    "",
                    modifier = Modifier
                        .size(16.dp)
                        .onClick(onVoteUpClick),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(LocalAppColors.current.primaryColor)
                )
                // This mirrors the up icon, except that the outline icon here is the
                // ic_vote_down_24 resource.
                Image(
                    painterResource(if (voteDown) drawable.ic_vote_down_fill else drawable.ic_vote_down_24),
                    "",
                    modifier = Modifier
                        .size(16.dp)
                        .onClick(onVoteDownClick),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(LocalAppColors.current.primaryColor)
                )
            }

            // The 128dp bottom padding extends the scrollable height past the hint.
            Text(
                text = stringResource(string.subconscious_result_bottom_hint),
                modifier = Modifier.padding(start = 32.dp, end = 32.dp, bottom = 128.dp),
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 15.6.sp,
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight(400),
                    color = LocalAppColors.current.hintColor,
                    letterSpacing = 0.48.sp,
                ),
            )
        }
    }

    // Keyed on Unit, so the effect runs once when this composable enters composition, and it does
    // not run again when expanded or the vote flags change. Each animateTo runs in its own child
    // coroutine, so the slide and the fade play at the same time with the default spring spec.
    // Both are cancelled if the composable leaves composition.
    LaunchedEffect(Unit) {
        launch { contentY.animateTo(0f) }
        launch { contentAlpha.animateTo(1f) }
    }
}
