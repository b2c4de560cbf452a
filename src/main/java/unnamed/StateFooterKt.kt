/*
 * Draws a list footer at least 184dp tall. It shows a loading indicator for LOADING and an
 * empty-state block for EMPTY. For any other state, or null, it shows nothing.
 */
package unnamed

import unnamed.EmptyView as EmptyStateContent

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pdb.app.base.R

@Composable
fun StateFooter(
    modifier: Modifier,
    state: LoadState?,
    emptyTitle: String,
    emptyContent: String,
    emptyActionText: String?,
    height: Dp = 48.dp,
    onEmptyActionClick: () -> Unit
) {
    Box(
        modifier.fillMaxWidth().requiredSizeIn(minHeight = 184.dp), contentAlignment = Alignment.TopStart
    ) {
        // Null and every state other than LOADING and EMPTY fall to the empty else branch, which
        // leaves only the reserved height.
        when (state) {
            LoadState.LOADING -> {
                // The loader sits at the top centre with 16dp vertical padding, in the gray_02
                // resource colour.
                loadingView(
                    Modifier.padding(vertical = 16.dp).align(Alignment.TopCenter),
                    colorResource(R.color.gray_02)
                )
            }

            LoadState.EMPTY -> {
                // The empty block is centred and at least height tall (48dp by default), with 48dp
                // side padding. It receives the optional action text and onEmptyActionClick.
                EmptyStateContent(
                    Modifier.align(Alignment.Center).heightIn(min = height)
                        .padding(horizontal = 48.dp),
                    emptyTitle,
                    emptyContent,
                    emptyActionText,
                    onEmptyActionClick
                )
            }
            else -> {
            }
        }
    }
}
