package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import pdb.app.wording.R

/**
 * A screen's load state over its content: a spinner while loading, a tap-to-retry text after an
 * error; nothing in any other state.
 */
@Composable
fun LoadStateLayout(modifier: Modifier, state: LoadState, onRetry: () -> Unit) {
    Box(modifier, contentAlignment = Alignment.Center) {
        when (state) {
            LoadState.LOADING -> CircularProgressIndicator()
            LoadState.ERROR -> Text(stringResource(R.string.common_tap_to_retry), Modifier.clickable { onRetry() })
            else -> Unit
        }
    }
}

/** The same, showing [empty] in place of an empty list. */
@Composable
fun LoadStateLayout(modifier: Modifier, state: LoadState, onRetry: () -> Unit, empty: @Composable ColumnScope.() -> Unit) {
    if (state == LoadState.EMPTY) {
        Column(modifier.fillMaxWidth()) { empty() }
    } else {
        LoadStateLayout(modifier, state, onRetry)
    }
}
