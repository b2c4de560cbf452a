/*
 * Draws one lazy-list item as tall as the enclosing constraints. It holds a centered, scrollable
 * column with a title, a subtitle filled from count, and one bordered, selectable cell per card,
 * with a loading or error view over it. The instance is itself a composable function of
 * LazyItemScope, so it can be handed straight to a lazy list. Its invoke passes to renderItem,
 * which reads colors through palette at each use. Selection is not stored here: taps go out
 * through onSelect, and a changed highlight shows only when the caller passes a new selectedCard.
 */
package unnamed


import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

/**
 * All inputs are read-only snapshots taken at construction. boxScope supplies the height,
 * loadState picks which views appear, and cards are drawn in list order.
 */
class SubconsciousPremiumItem(
    val boxScope: BoxWithConstraintsScope,
    val loadState: LoadState,
    val onRetry: () -> Unit,
    val count: Int,
    val cards: List<CardState>,
    val selectedCard: CardState?,
    val onSelect: (CardState) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    /**
     * Reads the LocalColors composition local, so it must run inside composition. It is looked up
     * again at each call rather than cached.
     */
    @Composable
    fun palette(): AppColors2 {
        return LocalColors.current
    }

    @Composable
    override operator fun invoke(item: LazyItemScope) {
        renderItem(item)
    }

    @Composable
    fun renderItem(item: LazyItemScope) {
        Box(
            modifier = Modifier
                .height(boxScope.maxHeight)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // On ERROR the list is dropped entirely. On LOADING it is still drawn, and the spinner
            // added later in the Box sits on top of it.
            if (loadState != LoadState.ERROR) {
                // Centered in the full-height Box. The scroll lets content taller than maxHeight
                // be reached instead of being clipped.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val title = stringResource(R.string.subconscious_purchase_title)
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .align(Alignment.CenterHorizontally),
                        style = TextStyle(
                            color = palette().primary(),
                            fontSize = 24.sp,
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center
                        )
                    )
                    // count is passed as the format argument of the subtitle string resource.
                    val subtitle = stringResource(
                        R.string.subconscious_purchase_subtitle,
                        count
                    )
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .padding(horizontal = 24.dp, vertical = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        style = TextStyle(
                            color = palette().secondary(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 19.6.sp
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    for (card in cards) {
                        // The modifier order sets the spacing. An outer 24/4 dp margin comes
                        // first, then a 56 dp minimum height, then the border, then 16/10 dp inner
                        // padding, so the border sits between the two paddings.
                        var baseModifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp, vertical = 4.dp)
                        baseModifier = baseModifier.defaultMinSize(minHeight = 56.dp)
                        // Cards are matched by product id, not by object identity. With no
                        // selection the right side is null, so no card with a non-null id is
                        // marked.
                        val isSelected = card.product().id == selectedCard?.product()?.id
                        val borderColor = if (isSelected) {
                            palette().primary()
                        } else {
                            palette().outline()
                        }
                        baseModifier = baseModifier.border(
                            width = 1.dp,
                            color = borderColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                        baseModifier = baseModifier.padding(horizontal = 16.dp, vertical = 10.dp)
                        // The selection callback is wired twice, through tappable on the modifier
                        // and through the cell's trailing lambda. Both pass the same card.
                        val itemModifier = baseModifier.tappable {
                            onSelect(card)
                        }
                        PurchaseItemCell(
                            modifier = itemModifier,
                            item = card,
                            isSelected = isSelected
                        ) {
                            onSelect(card)
                        }
                    }
                }
            }
            // Drawn after the column inside the same Box, so the loading view overlays the list,
            // while errorView appears alone.
            if (loadState == LoadState.LOADING) {
                loadingView(modifier = Modifier.align(Alignment.Center), color = palette().primary())
            } else if (loadState == LoadState.ERROR) {
                errorView(modifier = Modifier.align(Alignment.Center), onRetry = onRetry)
            }
        }
    }
}
