package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/** The empty-list view in a composable, under the name its screens call (CpEmptyView's). */
@Composable
fun emptyView(modifier: Modifier = Modifier, text: String? = null) = CpEmptyView(modifier, text)

/** The load-error view with its retry button, under the name its screens call (CpErrorView's). */
@Composable
fun errorView(modifier: Modifier = Modifier, onRetry: () -> Unit) = CpErrorView(modifier, onRetry)

/**
 * A chat list's closing row as its load state asks: while loading, the spinner; once the list is
 * known empty, the title and description with a button that runs [onAction], filling
 * [containerHeight]; else nothing.
 */
@Composable
fun emptyView(
    modifier: Modifier,
    emptyState: LoadState?,
    emptyRequestsTitle: String,
    emptyRequestsDescription: String,
    emptyChatButton: String,
    containerHeight: Dp,
    onAction: () -> Unit,
) {
    when (emptyState) {
        LoadState.LOADING -> loadingView(modifier.fillMaxWidth().padding(24.dp), colorResource(R.color.gray_02))
        LoadState.EMPTY -> Column(
            modifier.fillMaxWidth().height(containerHeight).padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(emptyRequestsTitle, color = colorResource(R.color.gray_01), fontSize = 16.sp, fontWeight = FontWeight(600), textAlign = TextAlign.Center)
            Text(emptyRequestsDescription, Modifier.padding(top = 8.dp), color = colorResource(R.color.gray_03), fontSize = 13.sp, textAlign = TextAlign.Center)
            Text(
                emptyChatButton,
                Modifier.padding(top = 16.dp).background(colorResource(R.color.pbdgreen_04), RoundedCornerShape(20.dp))
                    .clickable(onClick = onAction).padding(horizontal = 20.dp, vertical = 10.dp),
                color = colorResource(R.color.content_bg),
                fontSize = 14.sp,
            )
        }
        else -> Unit
    }
}
