/*
 * Draws one discover list entry in a lazy list as a section card on a rounded, padded background.
 */
package pdb.app.search.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.SectionCardData
import unnamed.SectionCardCell

class DiscoverItemContent(private val items: List<*>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Every entry is expected to be SectionCardData, so any other type throws a
        // ClassCastException, and an index outside the list also throws.
        val state = items[i] as SectionCardData
        SectionCardCell(
            Modifier
                .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                .background(colorResource(R.color.content_bg), RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp))
                .padding(top = 16.dp, bottom = 16.dp),
            state
        )
    }
}
