/*
 * Renders one tab label and switches its look on selection: gray_01 SemiBold when selected,
 * gray_04 Normal otherwise, always at 14 sp with fixed spacing.
 */
package pdb.app.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.base.R

data class TabTitleContent(val text: String?, val selected: Boolean) {

    @Composable
    fun drawTitle() {
        // text must be non-null when this is drawn, because the !! throws on null.
        Text(
            text = text!!,
            color = if (selected) colorResource(id = R.color.gray_01) else colorResource(id = R.color.gray_04),
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            letterSpacing = 0.42.sp,
            lineHeight = 19.6.sp
        )
    }
}
