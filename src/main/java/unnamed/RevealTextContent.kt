/*
 * Holds one MostVisitUser and draws its reveal string as a single Text: 12 sp, regular weight,
 * 0.24 sp letter spacing, 16.8 sp line height, colored with the content_bg resource.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.repo.user.MostVisitUser

class RevealTextContent(private val user: MostVisitUser) {
    @Composable
    fun drawRevealLabel(scope: RowScope) {
        Text(
            text = user.reveal,
            style = TextStyle(
                color = colorResource(R.color.content_bg),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp
            )
        )
    }
}
