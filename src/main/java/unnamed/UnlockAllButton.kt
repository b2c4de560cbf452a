package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * The nearby list's "unlock all" pill over blurred results: moved down by [offset] dp (out of the
 * way while the list scrolls), it opens the subscription screen.
 */
@Composable
fun UnlockAllButton(
    modifier: Modifier,
    title: String,
    offset: Float,
    backgroundColor: Color,
    openRewindSub: () -> Unit,
) {
    Text(
        text = title,
        color = backgroundColor,
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
        modifier = modifier
            .offset(y = offset.dp)
            .padding(bottom = 24.dp)
            .background(colorResource(R.color.pbdgreen_04), CircleShape)
            .tappable { openRewindSub() }
            .padding(horizontal = 24.dp, vertical = 12.dp),
    )
}
