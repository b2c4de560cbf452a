/*
 * Holds three fixed composable lambdas for reuse: an 8 dp full-width spacer in the window
 * background color for lazy list items, and copy and translate labels in gray for row content. As
 * object-level vals, each use passes the same lambda instance instead of creating a new one.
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

object TrendingPagerComposables {

  /**
   * The background is applied after sizing, so it fills the whole strip between items.
   */
  val spacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
      Modifier
        .height(8.dp)
        .fillMaxWidth()
        .background(colorResource(R.color.window_bg))
    )
  }

  val copyLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(WordingR.string.common_copy),
      color = colorResource(R.color.gray_01)
    )
  }

  val translateLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(WordingR.string.translate_via_google),
      color = colorResource(R.color.gray_01)
    )
  }
}
