/*
 * Holds a reusable composable row content: a theme-tinted share icon followed by an uppercased
 * label, both vertically centred. The lambda has a RowScope receiver, so it can only be invoked
 * inside a Row, where its own inner Row lays the icon and text 4dp apart.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import pdb.app.wording.R

object IrlUserMoreInfoSingletons {
    val shareWith: @Composable RowScope.() -> Unit = {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Each child's align(CenterVertically) overrides the Row's Top alignment. The icon
            // tint follows the theme's primaryText colour.
            Image(
                painter = painterResource(pdb.app.base.R.drawable.ic_share_to_24),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(LocalAppColors.current.primaryText)
            )

            // Locale.ROOT makes the uppercasing independent of device locale rules such as the
            // Turkish dotted i.
            val shareWith =
                stringResource(R.string.user_recommend_to_friends).uppercase(Locale.ROOT)
            // Line height 19.6sp is 1.4 times the 14sp font size, and letter spacing 0.42sp is
            // 0.03 times it.
            val shareWithStyle = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.42.sp,
                color = LocalAppColors.current.primaryText,
                textAlign = TextAlign.Center
            )
            Text(
                text = shareWith,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = shareWithStyle
            )
        }
    }
}
