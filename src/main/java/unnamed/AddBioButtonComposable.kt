/*
 * Renders the add-bio action label as a single Text. The wording string is resolved at composition
 * and drawn in a fixed 12sp semibold style, colored from the base module's content_bg resource
 * rather than from LocalAppColors.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.base.R as BaseR
import pdb.app.wording.R

object AddBioButtonComposable{

    @Composable
    fun renderAddBioButton(scope: RowScope)  {
        val s = stringResource(R.string.subconscious_add_bio)
        Text(
            text = s,
            style = TextStyle(
                fontSize = 12.sp,
                lineHeight = 16.8.sp,
                fontWeight = FontWeight(600),
                color = colorResource(BaseR.color.content_bg),
                letterSpacing = 0.24.sp,
            )
        )
    }
}
