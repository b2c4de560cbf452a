/*
 * Draws a full-width box pushed down by 16dp of top padding. Its single child is loadingView,
 * given a centering modifier and Color.White. ShareToSheetSingletons reaches it through the shared
 * Instance.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class CenteredBoxContent {
    companion object {
        val Instance = CenteredBoxContent()
    }

    @Composable
    fun Content() {
        Box(
            modifier =  Modifier.padding(top = 16.dp).fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            loadingView(Modifier.align(Alignment.Center), Color.White)
        }
    }
}
