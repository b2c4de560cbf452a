/*
 * Draws the discover search hint as a tappable rounded bar at the top of a lazy list. Tapping it
 * calls the fragment's openSearch with null, and the hint text comes from the UI state. The
 * modifiers are chained in order, so the outer padding sits outside the translucent circular
 * background and the 12dp padding sits inside it, around the icon and text.
 */
package pdb.app.search.discover

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R.string
import unnamed.DiscoverUIState
import unnamed.onClick

class SearchHintItem(private val fragment: HomeDiscoverFragment, private val state: DiscoverUIState) {
    /**
     * Passes null to openSearch, so no query or preset is supplied from this entry point.
     */
    private fun reloadDiscover(fragment: HomeDiscoverFragment): Unit = fragment.openSearch(null)
    @Composable
    fun LazyItemScope.composeSearchHint() {
        // Only start, top and end are padded, so the bar has a 24dp top gap and no bottom margin.
        val rowModifier = Modifier.fillMaxWidth().wrapContentHeight(
            Alignment.CenterVertically,
        ).padding(start = 16.0.dp, top = 24.0.dp, end = 16.0.dp)
        // bg_04 is drawn at 80% opacity with CircleShape, which on a full-width row gives fully
        // rounded ends.
        val backgroundModifier = rowModifier.background(colorResource(R.color.bg_04).copy(alpha = 0.8f), CircleShape).padding(12.0.dp)
        // Remembered per fragment, so the same lambda survives recomposition and is rebuilt only
        // if the fragment instance changes.
        val onClick = remember(fragment) {
            { reloadDiscover(fragment) }
        }
        val clickModifier = backgroundModifier.onClick(onClick)
        // The Row's Top alignment is overridden by each child's align(CenterVertically) modifier,
        // so the icon and text stay vertically centred.
        Row(
            modifier = clickModifier,
            horizontalArrangement = Arrangement.spacedBy(6.0.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_drawable_search),
                contentDescription = "",
                modifier = Modifier.size(24.0.dp).align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(colorResource(R.color.gray_02)),
            )
            // A non-null searchHolder wins. Otherwise the localized hint template is filled with
            // the user's MBTI, or with the literal "MBTI" when state.mbti is null.
            val hint = state.searchHolder ?: stringResource(string.home_search_hint_v3, state.mbti ?: "MBTI")
            // The text is clamped to one line with an ellipsis, so a long searchHolder or hint
            // never makes the bar taller.
            Text(
                text = hint,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    color = colorResource(R.color.gray_02),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
