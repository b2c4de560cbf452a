package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The empty-list view in a composable, under the name its screens call (CpEmptyView's). */
@Composable
fun emptyView(modifier: Modifier = Modifier, text: String? = null) = CpEmptyView(modifier, text)

/** The load-error view with its retry button, under the name its screens call (CpErrorView's). */
@Composable
fun errorView(modifier: Modifier = Modifier, onRetry: () -> Unit) = CpErrorView(modifier, onRetry)
