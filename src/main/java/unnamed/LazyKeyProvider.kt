package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Items that lazy lists share. */
class LazyKeyProvider private constructor() {

    /** The last item of a list: room under it for the navigation bar, so nothing ends under it. */
    fun footer(): @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.navigationBarsPadding().height(24.dp))
    }

    companion object {
        val instance = LazyKeyProvider()
    }
}
