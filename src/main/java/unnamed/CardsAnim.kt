/*
 * Lays out question cards in rows of three inside a top-centred column, and slides the column down
 * while fading it in. Each new list gets fresh animation values and a relaunched effect, so the
 * entry animation replays whenever the list changes. Within each row, every card reports its
 * measured height back to a shared row state, which only grows, so shorter cards stretch to match
 * the tallest.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import pdb.app.repo.subconscious.QuestionCard
import unnamed.tappable as clickWithProtection

@Composable
fun BoxScope.cardsAnim(
    list: List<QuestionCard>,
    onCardClick: (QuestionCard) -> Unit
) {
    // Starts negative so the column begins above its resting place and slides down to 0; keyed on
    // the list so a new list restarts from this offset.
    val cardY = remember(list) { Animatable(-DimenUtils.dpToPx(20).toFloat()) }
    val cardAlpha = remember(list) { Animatable(0f) }
    // The lambda form of graphicsLayer reads the animated values when the layer is drawn, so each
    // animation frame changes only offset and alpha, not layout.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .graphicsLayer { applyCardGraphics(cardY, cardAlpha, this) }
            .padding(top = 50.dp)
            .align(Alignment.TopCenter)
    ) {
        // For example, 7 cards become rows of 3, 3 and 1; the numbering below, rowIndex * 3 +
        // colIndex + 1, assumes this chunk size, so row 2, column 0 gets 7.
        val rows = remember(list) { list.chunked(3) }
        rows.forEachIndexed { rowIndex, row ->
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Per-row minimum height, starting at 128dp; it is raised but never lowered.
                val maxHeightDp = remember { mutableStateOf(128.dp) }
                val density = LocalDensity.current
                row.forEachIndexed { colIndex, card ->
                    // cards are numbered from 1, three per row
                    QuestionCardWrapper(
                        Modifier
                            .clickWithProtection { invokeCardCallback(onCardClick, card) }
                            .heightIn(min = maxHeightDp.value)
                            .onSizeChanged {
                                updateStateHeight(density, maxHeightDp, it)
                            },
                        card,
                        rowIndex * 3 + colIndex + 1,
                    )
                }
            }
        }
    }
    // Two separate launches run both animations at once; animateTo suspends, so calling them in
    // sequence would start the fade only after the slide ends.
    LaunchedEffect(list) {
        launch { cardY.animateTo(0f) }
        launch { cardAlpha.animateTo(1f) }
    }
}

private fun applyCardGraphics(
    cardY: Animatable<Float, AnimationVector1D>,
    cardAlpha: Animatable<Float, AnimationVector1D>,
    graphicsLayer: GraphicsLayerScope
) {
    graphicsLayer.translationY = cardY.value
    graphicsLayer.alpha = cardAlpha.value
}

private fun MutableState<Dp>.setStateDp(
    correctDp: Float
) {
    value = Dp(correctDp)
}

private fun invokeCardCallback(
    onCardClick: (QuestionCard) -> Unit,
    card: QuestionCard
) = onCardClick(card)

// Grows the row's shared height to the tallest measured card.
private fun updateStateHeight(
    density: Density,
    maxHeightDp: MutableState<Dp>,
    it: IntSize
) {
    // Compares in pixels. At density 2, 128dp is 256px; a card measuring 300px sets 150dp, which
    // raises the minimum height of every card in the row.
    val stateDp = with(density) { maxHeightDp.value.toPx() }
    if (it.height > stateDp) {
        maxHeightDp.setStateDp(with(density) { it.height.toDp().value })
    }
}
