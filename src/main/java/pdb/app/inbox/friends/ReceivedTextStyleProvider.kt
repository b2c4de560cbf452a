/*
 * Builds a small gray label style: 10 sp text, 14 sp line height and semibold weight. Its color is
 * read from resources, so it must be called during composition.
 */
package pdb.app.inbox.friends

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.base.R

internal object ReceivedTextStyleProvider {
    @Composable
    fun createTextStyle(): TextStyle {
        val labelColor = colorResource(id = R.color.gray_03)
        return TextStyle(
            color = labelColor,
            fontSize = 10.sp,
            fontWeight = FontWeight(600),
            letterSpacing = 0.3.sp,
            lineHeight = 14.sp
        )
    }
}
