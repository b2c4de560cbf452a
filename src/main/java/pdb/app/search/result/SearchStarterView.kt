/*
 * Shows a bordered, tappable search prompt, but only while the shared state has a non-null query
 * text. The prompt combines the state's enMBTI value and that query into one localized sentence,
 * followed by a tinted arrow. Tapping it passes enMBTI to the onMBTISearch callback. StarterItem
 * reads the state and builds the bordered box, then hands the measured box scope to
 * StarterBoxContent, which lays out the text and the arrow.
 */
package pdb.app.search.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.wording.R as WordingR

import unnamed.onClick

class SearchStarterView(
    val state: SearchStarterState
) {

    /**
     * Optional listener that receives state.enMBTI on a tap; while it is null, tapping does
     * nothing.
     */
    var onMBTISearch: ((String) -> Unit)? = null

    /**
     * Grid item content written as a composable function object, so it can be passed wherever a
     * LazyGridItemScope lambda is expected; it reads the state of the view it wraps.
     */
    class StarterItem(
        private val view: SearchStarterView
    ) : @Composable LazyGridItemScope.() -> Unit {

        @Composable
        override fun invoke(lazyGridScope: LazyGridItemScope) {
            val containQuery = view.state.queryText

            // A null query hides the whole item, so no border, top space or click target is left
            // behind.
            if (containQuery != null) {
                // Modifier order matters: the first padding puts 24dp outside the border, and the
                // second puts 12dp between the border and the content.
                val mod = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .border(1.dp, color = colorResource(id = R.color.pbdgreen_04), RoundedCornerShape(8.dp))
                    .padding(12.dp)
                    .onClick {
                        view.triggerMBTISearch()
                    }

                BoxWithConstraints(
                    modifier = mod,
                ) {
                    StarterBoxContent(
                        view = view,
                        containQuery = containQuery
                    ).invoke(this)
                }
            }
        }

        /**
         * Extension on the outer view, declared here so the click lambda can reach the view's
         * listener and state.
         */
        private fun SearchStarterView.triggerMBTISearch() {
            // Copying the mutable property to a local lets Kotlin smart-cast it to non-null for
            // the call below.
            val onMBTISearch = onMBTISearch

            if (onMBTISearch != null) {
                onMBTISearch.invoke(state.enMBTI)
            }
        }

        /**
         * Inner content of the bordered box; it needs the box's constraints to limit how wide the
         * text may grow.
         */
        class StarterBoxContent(
            private val view: SearchStarterView,
            private val containQuery: String
        ) : @Composable BoxWithConstraintsScope.() -> Unit {

            @Composable
            override fun invoke(scope: BoxWithConstraintsScope) {
                val maxWidth = scope.maxWidth

                // Keyed on maxWidth, so the stored width is rebuilt whenever the box's constraint
                // changes rather than keeping an old measurement.
                val containerWidthState = remember(maxWidth) {
                    mutableStateOf(scope.maxWidth)
                }

                Row(
                    modifier = with(scope) { Modifier.align(Alignment.Center) },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {

                    // The format string takes enMBTI first and the query second; the order of
                    // arguments must match its placeholders.
                    val starterStringWording = buildAnnotatedString {
                        append(
                            stringResource(
                                id = WordingR.string.search_mbti_on_context,
                                view.state.enMBTI, containQuery
                            )
                        )
                    }

                    // Text width is capped at the container width minus 48dp; for example, a 300dp
                    // box lets the text take at most 252dp before it wraps.
                    Text(
                        text = starterStringWording,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            // Leave room beside the text for the trailing arrow
                            .widthIn(
                                max = containerWidthState.value - 48.dp
                            ),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            fontWeight = FontWeight(400),
                            color = colorResource(id = R.color.pbdgreen_04),
                            letterSpacing = 0.24.sp,
                        )
                    )
                    // The 16dp arrow plus its 2dp start padding takes 18dp, which fits inside the
                    // 48dp kept free beside the text.
                    Image(
                        painter = painterResource(id = R.drawable.ic_arrow_right),
                        contentDescription = "arrow",
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(16.dp)
                            .align(Alignment.CenterVertically),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(
                            colorResource(id = R.color.pbdgreen_04)
                        )
                    )
                }
            }
        }
    }
}
