/*
 * Draws a GIF picker sheet in Compose inside a View-system wrapper and reports every user action
 * to the host through nullable callback properties. The host controls what is shown by assigning
 * giphyState.value. Content reads that value during composition, so each new GiphyPickerState
 * recomposes the loading box and the grid. Typing a search, cancelling, retrying, scrolling near
 * the grid's load trigger and tapping a thumbnail each call the matching callback if it is set.
 * Nothing happens when it is null. Because each lambda reads its property only when it fires,
 * callbacks can be assigned at any time.
 */
package pdb.app.fundation.giphy

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.common.giphy.GiphyItem
import pdb.app.compose.GridLoad
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R.string
import unnamed.BottomSheetDecor
import unnamed.GiphyPickerState
import unnamed.LoadState
import unnamed.NearbyContentBox
import unnamed.SearchBar

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * inflated from XML. style defaults to 0.
 */
class GiphyPickerView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : WrapperComposeView(context, attributeSet, style) {

    /**
     * Receives the tapped grid item. The view itself neither closes nor changes its state
     * afterwards.
     */
    var onPickListener: ((item: GiphyItem) -> Unit)? = null

    /**
     * Receives every text change from the search bar unfiltered, so any debouncing is up to the
     * host.
     */
    var onGiphyQueryChanged: ((query: String) -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    var onErrorClick: (() -> Unit)? = null

    /**
     * Fired through GridLoad's onRequestLoadMore, which observes lazyGridState. The host is
     * expected to publish a state with the extra items.
     */
    var onRequestMore: (() -> Unit)? = null

    /**
     * Only assignment to value is observed by Compose, so the host must set a new GiphyPickerState
     * rather than change one in place.
     */
    val giphyState = mutableStateOf(GiphyPickerState())

    @Composable
    override fun Content() {
        // The scope is tied to this composition and runs the suspend call scrollToItem.
        val scope = rememberCoroutineScope()
        BottomSheetDecor(
            modifier = Modifier.fillMaxSize(),
            color = colorResource(R.color.window_bg),
        ) {
            Text(
                text = stringResource(string.giphy_picker_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.content_bg)),
                style = TextStyle(
                    color = colorResource(R.color.gray_01),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp
                )
            )
            SearchBar(
                modifier = Modifier
                    .background(colorResource(R.color.content_bg))
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                placeholder = stringResource(string.search_gifs),
                onTextChanged = { onGiphyQueryChanged?.invoke(it) },
                onCancel = { onCancel?.invoke() }
            )
            // Reading value here subscribes this composition to state changes.
            val giphyPickerState = giphyState.value
            NearbyContentBox(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                loadState = giphyPickerState.loadState,
                paddingValues = PaddingValues(0.dp, 32.dp),
                onRetry = { onErrorClick?.invoke() }
            )
            // Remembered, so the scroll position survives recompositions caused by new items.
            val lazyGridState = rememberLazyGridState()
            // Jump back to the top when the list has been reset
            if (giphyPickerState.loadState == LoadState.RESET) {
                // This launches on every recomposition while loadState stays RESET. Repeated
                // recompositions in that state therefore scroll to item 0 again.
                scope.launch { lazyGridState.scrollToItem(0) }
            }
            // Nested scroll interop passes the grid's scrolling on to enclosing View-system
            // scrolling parents.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                state = lazyGridState,
            ) {
                val items = giphyPickerState.items
                // No key is passed, so items are identified by their position.
                items(items = items) { item ->
                    BoxWithConstraints {
                        AsyncImage(
                            model = item.thumbUrl(true),
                            contentDescription = "Giphy",
                            modifier = Modifier
                                .clickable { onPickListener?.invoke(item) }
                                .size(maxWidth, maxWidth),
                            placeholder = ColorPainter(
                                colorResource(R.color.common_placeholder_color)
                            ),
                            error = ColorPainter(
                                colorResource(R.color.common_placeholder_color)
                            ),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
            // The controller may be null when none is available, hence the safe call below.
            val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
            // Any scroll of the grid hides the soft keyboard, so browsing results gets the space
            // the keyboard held while typing.
            GridLoad(
                gridState = lazyGridState,
                onRequestLoadMore = { onRequestMore?.invoke() },
                onScroll = { localSoftwareKeyboardController?.hide() }
            )
        }
    }
}
