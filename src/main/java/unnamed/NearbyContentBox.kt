package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState as PagingLoadState
import androidx.paging.compose.LazyPagingItems
import pdb.app.wording.R

/**
 * A list's or a screen's load state in a box: the spinner while loading, a tap-to-retry text after
 * an error, the given content (a list's empty or no-permission view) when there is nothing to
 * show; nothing once the data is there.
 */
object NearbyContentBox {
    @Composable
    operator fun invoke(
        modifier: Modifier = Modifier,
        loadState: LoadState? = null,
        paddingValues: PaddingValues = PaddingValues(),
        content: (@Composable () -> Unit)? = null,
        onRetry: () -> Unit = {},
    ) {
        Box(modifier.padding(paddingValues), contentAlignment = Alignment.Center) {
            when (loadState) {
                LoadState.LOADING -> loadingView(color = colorResource(pdb.app.base.R.color.gray_02))
                LoadState.ERROR -> Text(
                    stringResource(R.string.common_tap_to_retry),
                    Modifier.clickable { onRetry() }
                )
                LoadState.EMPTY -> content?.invoke()
                else -> Unit
            }
        }
    }

    /** The state of a paged list's first page, or else of its next page, with retry on error. */
    @Composable
    operator fun invoke(items: LazyPagingItems<*>, modifier: Modifier = Modifier) {
        val states = items.loadState
        val state = when {
            states.refresh is PagingLoadState.Loading || states.append is PagingLoadState.Loading -> LoadState.LOADING
            states.refresh is PagingLoadState.Error || states.append is PagingLoadState.Error -> LoadState.ERROR
            else -> LoadState.NONE
        }
        invoke(modifier = modifier, loadState = state, onRetry = { items.retry() })
    }

    @Composable
    fun Content(
        modifier: Modifier = Modifier,
        loadState: LoadState? = null,
        paddingValues: PaddingValues = PaddingValues(),
        onRetry: () -> Unit = {},
    ) = invoke(modifier = modifier, loadState = loadState, paddingValues = paddingValues, onRetry = onRetry)
}
