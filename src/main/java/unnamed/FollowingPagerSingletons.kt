/*
 * Holds three composable lambdas that are created once as object fields, so every caller passes
 * the same instances: an 8dp list divider and two gray text labels for copy and translate buttons.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import pdb.app.wording.R as WordingR

object FollowingPagerSingletons {
    /**
     * A full-width 8dp strip painted in the window background colour, emitted as lazy list item
     * content.
     */
    val spacerLambda: @Composable() (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
                .height(height = 8.dp)
                .fillMaxWidth()
                .background(colorResource(R.color.window_bg))
        )

    }
    /**
     * Both button labels use the same gray colour and differ only in their string resource.
     */
    val copyButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(WordingR.string.common_copy), color = colorResource(id = R.color.gray_01))
    }
    val translateButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = WordingR.string.translate_via_google), color = colorResource(id = R.color.gray_01))
    }
}
