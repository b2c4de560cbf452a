package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * The footer of a feed list: the spinner while a page loads, a tap-to-retry text after an error,
 * [footerText] once there is nothing more to load. [emptyHint] is the list's height in pixels when
 * it holds no posts: the footer then fills it and says the list is empty.
 */
@Composable
fun LoadFooter(
    modifier: Modifier = Modifier,
    state: LoadState?,
    emptyHint: Int? = null,
    footerText: String,
    retry: () -> Unit,
) {
    val fill = emptyHint?.takeIf { it > 0 }?.let { with(LocalDensity.current) { it.toDp() } }
    Box(
        modifier.fillMaxWidth().then(if (fill != null) Modifier.height(fill) else Modifier.heightIn(min = 48.dp)),
        contentAlignment = Alignment.Center,
    ) {
        val color = colorResource(R.color.gray_02)
        when (state) {
            LoadState.LOADING -> loadingView(color = color)
            LoadState.ERROR -> Text(
                stringResource(WordingR.string.common_tap_to_retry),
                Modifier.clickable { retry() },
                color = color, fontSize = 14.sp
            )
            LoadState.NO_MORE, LoadState.EMPTY, LoadState.SUCCESS -> when {
                emptyHint != null -> Text(stringResource(WordingR.string.common_empty_desc), color = color, fontSize = 14.sp)
                state != LoadState.SUCCESS -> Text(footerText, color = color, fontSize = 12.sp)
            }
            else -> Unit
        }
    }
}
