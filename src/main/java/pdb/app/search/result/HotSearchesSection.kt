/*
 * Renders a "hot searches" block inside a lazy grid item: a bold title, then the terms from
 * view.state.hotSearches as pill-shaped chips laid out in rows. The class holds no state of its
 * own. Data and the tap callback both come from the SearchStarterView passed to the constructor.
 * Each chip tap goes through clickHotSearch to the view's onRecordClick callback.
 */
package pdb.app.search.result

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R.string

internal class HotSearchesSection(private val view: SearchStarterView) {

    /**
     * Emits one full-width Column holding the title and then one Row per group of terms. It needs
     * a LazyGridItemScope, so it is meant to be called from inside a lazy grid item's content.
     */
    @Composable
    fun hotSection(scope: LazyGridItemScope) {

        scope.run {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The top padding of 24dp separates this block from whatever the grid places above
                // it. Its bottom padding is zero, so the gap under the title comes from each row's
                // own top padding.
                Text(
                    modifier = Modifier.padding(start = 4.dp, top = 24.dp, end = 4.dp, bottom = 0.dp),
                    text = stringResource(string.hot_searches),
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(600),
                        color = colorResource(R.color.gray_02),
                        letterSpacing = 0.42.sp,
                    )
                )

                // The list is read during composition. For 12 terms, chunked(5) yields rows of 5,
                // 5 and 2. An empty list yields no rows, so only the title is shown.
                val data = view.state.hotSearches
                // Hot searches are shown as horizontally scrollable rows of five
                data.chunked(5).forEach {
                    // rememberScrollState is called once per row, so each row scrolls
                    // independently and keeps its own offset. The 8dp top padding spaces the rows
                    // from the title and from each other.
                    Row(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 8.dp)
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The modifier order matters. The background is drawn as a circle shape,
                        // and clip comes before clickable so the ripple stays inside the pill.
                        // Padding comes after clickable, so the padded area also counts as part of
                        // the tap target.
                        it.forEach { text ->
                            Text(
                                modifier = Modifier
                                    .background(colorResource(R.color.bg_03), CircleShape)
                                    .clip(CircleShape)
                                    .clickable { clickHotSearch(view, text) }
                                    .padding(horizontal = 10.dp, vertical = 5.5.dp),
                                text = text,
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
    }

    companion object {

        /**
         * If onRecordClick is null the tap does nothing. Recent-search chips send their taps to
         * the same callback, so both sections report a chosen term the same way.
         */
        private fun clickHotSearch(view: SearchStarterView, text: String) {
            view.onRecordClick?.invoke(text)
        }

    }

}
