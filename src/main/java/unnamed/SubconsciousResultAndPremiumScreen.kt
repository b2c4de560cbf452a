/*
 * Compose building blocks for the subconscious result and premium screens. SubconsciousResult
 * stacks an optional title, a subtitle and an outlined pill button, and places the button's arrow
 * according to whether a title is present. SubconsciousPremiumScreen fits PremiumScreenContent
 * between the system bars and gives it only the non-null cards. When a card is chosen, it turns
 * that card back into its position in the unfiltered list before calling onCardChanged.
 * createArrowBubbleView returns the view it is given, unchanged.
 */
package unnamed


import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.wigets.ArrowBubbleTextView

// AndroidView factory that hands back the already created view.
fun createArrowBubbleView(view: ArrowBubbleTextView, context: Context): ArrowBubbleTextView {
    return view
}

/**
 * All text, the button border and both arrow tints use the single color argument, so one value
 * recolours the whole block.
 */
@Composable
fun SubconsciousResult(
    modifier: Modifier,
    title: String?,
    subtitle: String,
    actionText: String,
    color: Color,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null title adds no item, but an empty string still adds an empty Text and its 32dp
        // gap, while the button below treats both cases as no title.
        title?.let {
            Text(
                it,
                style = TextStyle(
                    color = color,
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.6.sp,
                    lineHeight = 28.sp
                )
            )
        }
        Text(
            subtitle,
            style = TextStyle(
                color = color,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp
            )
        )
        // A transparent container with a 1dp border in color and a CircleShape gives an outlined
        // pill that fills the column's width.
        Button(
            onClick = onClick, modifier = Modifier
                .fillMaxWidth(),
            colors = ButtonDefaults.textButtonColors(
                containerColor = Color.Transparent
            ),
            border = BorderStroke(
                1.dp, color
            ), contentPadding = PaddingValues(
                horizontal = 24.dp, vertical = 15.dp
            ), shape = CircleShape
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Centring the Row inside a full-width Box keeps the arrow and the label together
                // in the middle of the button.
                Row(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentHeight(Alignment.CenterVertically),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(
                        4.dp
                    )
                ) {
                    // Without a title the arrow points back and sits before the text.
                    if (title.isNullOrEmpty()) {
                        Image(
                            painterResource(R.drawable.ic_arrow_right), "",
                            Modifier.size(16.dp).align(Alignment.CenterVertically)
                                .rotate(180f),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(
                                color
                            )
                        )
                    }
                    Text(
                        actionText, Modifier
                            .align(Alignment.CenterVertically),
                        style = TextStyle(
                            color = color,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.24.sp,
                            lineHeight = 16.8.sp
                        )
                    )
                    // This is the opposite test to the one above, so exactly one arrow is drawn:
                    // after the label and pointing forward, when the title has text.
                    if (!title.isNullOrEmpty()) {
                        Image(
                            painterResource(R.drawable.ic_arrow_right), "",
                            Modifier.size(16.dp).align(Alignment.CenterVertically),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = ColorFilter.tint(
                                color
                            )
                        )
                    }

                }
            }
        }
    }

}

/**
 * The defaults show the loading state with no cards, a null cardState and index 0; the three
 * callbacks must be supplied.
 */
@Composable
fun SubconsciousPremiumScreen(
    loadState: LoadState = LoadState.LOADING,
    cards: List<CardState?> = emptyList(),
    cardState: CardState? = null,
    selectedIndex: Int = 0,
    onCardChanged: (Int) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit
) {
    // Status and navigation bar padding keeps the content from sitting under the system bars; the
    // box then fills the space that is left.
    BoxWithConstraints(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
    ) {
        // PremiumScreenContent returns a function of the BoxWithConstraints scope, which is
        // invoked here with this. The index sent to onCardChanged is the card's position in the
        // original list, nulls included. For cards [null, A, B], choosing B reports 2, not its
        // position 1 in the filtered list. indexOf gives the first element equal to the card.
        PremiumScreenContent(loadState, selectedIndex, cards.filterNotNull(), cardState, { onCardChanged(cards.indexOf(it)) }, onRetry, onBack)(this)
    }
}
