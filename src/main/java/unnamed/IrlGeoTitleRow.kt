/*
 * Shows the filter's title above its option rows, with a premium badge 4 dp to the right of it.
 * Invoke ignores the scope and reads only filter.title.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R as RBase
import pdb.app.repo.irl.IRLFilter

class IrlGeoTitleRow(
    private val filter: IRLFilter
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 32.dp, bottom = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = filter.title, style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 19.6.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    color = colorResource(id = RBase.color.gray_04)
                )
            )
            // The row aligns its children to the top, so the badge overrides that alignment to sit
            // vertically centred against the text.
            PremiumBadge(modifier = Modifier.align(Alignment.CenterVertically))
        }
    }
}
