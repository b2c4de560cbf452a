package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The loading spinner in a composable, under the name its screens call (CpLoadingView's). */
@Composable
fun loadingView(modifier: Modifier = Modifier, color: Color, sizeDp: Int = 24) =
    CpLoadingView(modifier, color, sizeDp)
