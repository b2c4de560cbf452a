/*
 * Splits the item's cards into chunks of three and draws each chunk as a row of fixed-width cells.
 * The cell width comes from the available width, so three cells and two gaps fill it exactly.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pdb.app.user.irl.cardCell

/** Lays out cards of a [MultiStoryItem] in rows of three cells. */
class StoryCardLayout(private val multiStory: MultiStoryItem) {

    @Composable
    fun BoxWithConstraintsScope.composeCardContent() {
        val spacing = 12.dp
        // For example, a 360dp width gives (360 - 24) / 3 = 112dp per cell, and the value is
        // recomputed only when maxWidth changes.
        val itemWidth = remember(maxWidth) {
            (maxWidth - spacing * 2) / 3
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val items = multiStory.cards
            // The last chunk may hold one or two cards; these keep the same cell width, so they
            // stay left-aligned and leave the rest of the row empty.
            val rows = items.chunked(3)

            // The top padding also leaves a 12dp gap above the first row.
            rows.forEach { rowItems ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacing),
                    horizontalArrangement = Arrangement.spacedBy(spacing),
                    verticalAlignment = Alignment.Top
                ) {
                    rowItems.forEach { item ->
                        cardCell(Modifier.width(itemWidth), item)
                    }
                }
            }
        }
    }
}
