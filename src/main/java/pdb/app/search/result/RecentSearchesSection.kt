/*
 * Renders a "recent searches" block inside a lazy grid item. It shows a header row with a title
 * and a delete icon, then the terms from view.state.recentSearches as tappable pill chips. A chip
 * tap goes to the view's onRecordClick, and the icon tap goes to onRequestClearRecent, each
 * through a companion helper. Nothing here changes view.state; the chips shown follow whatever the
 * view's state holds.
 */
package pdb.app.search.result

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R.string

internal class RecentSearchesSection(private val view: SearchStarterView) {

    /**
     * Emits one full-width Column with the header Box followed by a single chip row. It must be
     * called with a LazyGridItemScope from inside a lazy grid item.
     */
    @Composable
    fun recentSection(scope: LazyGridItemScope) {

        scope.run {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A Box lets the title and the icon share one line. The title sits at TopStart,
                // and the icon is pinned to the opposite corner through align(TopEnd), which works
                // because the Icon is placed in BoxScope.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, top = 24.dp, end = 4.dp, bottom = 0.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        modifier = Modifier,
                        text = stringResource(string.recent_searches),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 19.6.sp,
                            fontWeight = FontWeight(600),
                            color = colorResource(R.color.gray_02),
                            letterSpacing = 0.42.sp,
                        )
                    )

                    // Only the 16dp icon itself responds to taps, because size is applied before
                    // clickable.
                    Icon(
                        modifier = Modifier
                            .size(16.dp)
                            .clickable { clearRecent(view) }
                            .align(Alignment.TopEnd),
                        painter = painterResource(id = R.drawable.ic_delete_bin),
                        contentDescription = "delete",
                        tint = colorResource(R.color.gray_04),
                    )
                }

                // Unlike the hot searches block, every recent term goes into this one Row with one
                // scroll state. A long history therefore scrolls sideways rather than wrapping.
                // With an empty list the row is empty, but the header and delete icon still
                // appear.
                Row(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 8.dp)
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    view.state.recentSearches.forEach {
                        // The chip uses the same modifier order as the hot-search chips:
                        // background and clip before clickable, padding after. This keeps the
                        // ripple inside the pill and makes the padding tappable.
                        Text(
                            modifier = Modifier
                                .background(colorResource(R.color.bg_03), CircleShape)
                                .clip(CircleShape)
                                .clickable { clickRecent(view, it) }
                                .padding(horizontal = 10.dp, vertical = 5.5.dp),
                            text = it,
                            style = TextStyle(
                                fontSize = 12.sp,
                                lineHeight = 16.8.sp,
                                fontWeight = FontWeight(400),
                                color = colorResource(R.color.gray_03),
                                letterSpacing = 0.24.sp,
                            )
                        )
                    }
                }

            }
        }
    }

    companion object {

        /**
         * Only forwards the request. If onRequestClearRecent is null the icon tap is ignored, and
         * the chips stay until view.state.recentSearches changes elsewhere.
         */
        private fun clearRecent(view: SearchStarterView) {
            view.onRequestClearRecent?.invoke()
        }

        /**
         * Shares onRecordClick with the hot searches chips, so a recent term is handed on exactly
         * like a hot one. A null callback makes the tap a no-op.
         */
        private fun clickRecent(view: SearchStarterView, text: String) {
            view.onRecordClick?.invoke(text)
        }

    }
}
