/*
 * Draws the selected-tab underline for a tab row driven by a PagerState. The underline is a 2 dp,
 * fully rounded pbdgreen_04 bar placed under the tab at the pager's current page.
 */
package pdb.app.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import unnamed.paddingTabIndicatorOffset

private data class TabIndicatorContent(private val state: PagerState) {
    @Composable
    private fun drawIndicator(tabPositions: List<TabPosition>) {
        // Skips drawing when there is no measured tab for the current page; for example,
        // currentPage 4 with four positions would otherwise index out of bounds.
        if (state.currentPage >= tabPositions.size) return
        val within = Modifier.paddingTabIndicatorOffset(tabPositions[state.currentPage], 12.dp)
        // RoundedCornerShape(50) means 50 percent corners, which gives a pill shape. Clipping
        // before background keeps the color inside that shape.
        val clip = within.clip(RoundedCornerShape(50))
        val height = clip.height(2.dp)
        val bg = height.background(colorResource(id = R.color.pbdgreen_04))
        Box(bg)
    }
}
