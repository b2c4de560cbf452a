/*
 * Draws the selected-tab indicator for a tab row driven by a pager. invoke receives the tab
 * positions and, for the pager's current page, places a green 4dp pill-shaped bar using that tab's
 * position.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R.color

class TabIndicator(
    private val pagerState: PagerState,
) : @Composable (List<TabPosition>) -> Unit {

    @Composable
    fun drawTabIndicator(tabPositions: List<TabPosition>) {
        // When the current page has no matching tab position, nothing is drawn, so the list is
        // never indexed past its end.
        if (pagerState.currentPage < tabPositions.size) {
            Box(
                modifier = Modifier
                    .fixedTabIndicatorOffset(
                        currentTabPosition = tabPositions[pagerState.currentPage],
                    )
                    .clip(RoundedCornerShape(50))
                    .height(4.dp)
                    .background(colorResource(id = color.pbdgreen_04))
            )
        }
    }

    @Composable
    override fun invoke(tabPositions: List<TabPosition>) {
        return drawTabIndicator(tabPositions)
    }
}
