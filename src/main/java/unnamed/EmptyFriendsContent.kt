/*
 * Draws the filler box at the end of the chat list, with its content centred according to the load
 * state. While loading it shows a gray spinner. When empty it shows a centred title, a description
 * and a tappable green pill. For any other state it shows nothing. The caller's modifier is
 * extended, not replaced.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * The end of the chat list, filling the [heightDp] left below the rows: a spinner while the chats
 * load, and when there are none the empty-state text with a button ([actionCta]).
 */
@Composable
fun EmptyFriendsContent(
    modifier: Modifier,
    loadState: LoadState?,
    friendsContentTitle: String,
    friendsContentDescription: String,
    friendsContentCta: String,
    heightDp: Dp,
    actionCta: () -> Unit,
) {
    // A negative heightDp is clamped to 0.dp, so heightIn never gets a negative minimum. For
    // example, -40.dp becomes 0.dp and the box just wraps its content.
    Box(modifier.fillMaxWidth().heightIn(min = heightDp.coerceAtLeast(0.dp)), contentAlignment = Alignment.Center) {
        // A null loadState, or any state other than LOADING and EMPTY, falls to the else branch.
        // The box then stays empty but still takes at least heightDp.
        when (loadState) {
            LoadState.LOADING -> loadingView(Modifier.padding(24.dp), colorResource(R.color.gray_02))
            LoadState.EMPTY -> Column(
                Modifier.padding(32.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(friendsContentTitle, color = colorResource(R.color.gray_01), fontSize = 16.sp, fontWeight = FontWeight(600), textAlign = TextAlign.Center)
                Text(friendsContentDescription, color = colorResource(R.color.gray_03), fontSize = 14.sp, textAlign = TextAlign.Center)
                // Modifier order matters here. The background is drawn in the rounded shape first,
                // and clickable covers that same area. The padding comes last, so it lies inside
                // the pill and is tappable as well.
                Text(
                    friendsContentCta,
                    Modifier
                        .background(colorResource(R.color.pbdgreen_04), RoundedCornerShape(20.dp))
                        .clickable(onClick = actionCta)
                        .padding(horizontal = 20.dp, vertical = 10.dp),
                    color = colorResource(R.color.content_bg),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(600),
                )
            }
            else -> Unit
        }
    }
}
