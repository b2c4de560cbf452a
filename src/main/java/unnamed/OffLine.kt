package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * One benefit of the offer: a check mark and its text.
 */
@Composable
fun OffLine(
    text: String,
    modifier: Modifier = Modifier,
    tint: Color = colorResource(R.color.premium_main),
    textColor: Color = colorResource(R.color.gray_01),
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_chekced),
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(24.dp),
        )
        Text(
            text = text,
            color = textColor,
            fontSize = 16.sp,
            letterSpacing = 0.48.sp,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}
