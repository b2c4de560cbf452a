/*
 * Builds the labels of a post's long-press menu, copy and translate, as row content in the primary
 * black color.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

/** The labels of a post's long-press menu buttons. */
object PostMenuContents {
    /**
     * Each call returns a new lambda, so the string and color are looked up when the menu
     * composes, not here.
     */
    fun copyContent(): @Composable RowScope.() -> Unit = {
        Text(text = stringResource(WordingR.string.copy), color = colorResource(BaseR.color.primary_black))
    }

    fun translateContent(): @Composable RowScope.() -> Unit = {
        Text(text = stringResource(WordingR.string.translate_with_google), color = colorResource(BaseR.color.primary_black))
    }
}
