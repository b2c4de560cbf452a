/*
 * Draws a row of up to four circular action buttons, each shown or hidden by its own flag.
 * IRLActions chooses which buttons appear and wraps each icon in ActionWrapper, which gives them
 * the same round, translucent frame and passes taps to the matching callback. Only the chat button
 * uses loadState, and only the like button uses liked.
 */
package unnamed

import unnamed.tappable as clickModifier

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R

// Round, translucent 72dp button with a thin light border around the given content.
@Composable
fun ActionWrapper(onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    // Size and click handling come before the border and padding, so taps register over the whole
    // 72dp circle and not just the padded icon area.
    val pointerInputModifier = Modifier
        .size(72.dp)
        .clickModifier { onClick() }

    // A 150dp corner radius is more than half of 72dp, so the shape is a full circle. The 40%
    // black fill is drawn first and the 10% white fill on top of it. The 16dp padding leaves the
    // content a 40dp square (72 − 2×16).
    Box(
        pointerInputModifier
            .border(0.75.dp, Color(0xF2FFFFFF), RoundedCornerShape(150.dp))
            .background(Color(0x66000000), RoundedCornerShape(150.dp))
            .background(Color(0x1AFFFFFF), RoundedCornerShape(150.dp))
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}
@Composable
fun IRLActions(
    showAward: Boolean, showChat: Boolean, showEdit: Boolean, showLike: Boolean,
    loadState: LoadState = LoadState.NONE,
    liked: Boolean = false,
    onRequestAwardClick: () -> Unit,
    onRequestChatClick: () -> Unit,
    onRequestEditClick: () -> Unit,
    onRequestLikeClick: () -> Unit,
) {
    val itemsPadding = 16.dp
    val likeImgResource = R.drawable.ic_vote_up_fill
    // Buttons are spaced 32dp apart (itemsPadding × 2) and always appear in the order chat, like,
    // award, edit, whatever the order of the parameters.
    Row(
        horizontalArrangement = Arrangement.spacedBy(itemsPadding*2),
        verticalAlignment = Alignment.Top,
    ) {
        if (showChat) {
            ActionWrapper(onClick = { onRequestChatClick() }) {

                val painter = painterResource(id = R.drawable.ic_chat_entry)
                Image(
                    painter = painter,
                    contentDescription = "chat",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(Color.White),
                )
                // The indicator is drawn after the icon, so it sits on top of it, centred. Any
                // other load state shows the icon alone.
                if (loadState == LoadState.LOADING) {
                    loadingView(
                        Modifier.align(Alignment.Center),
                        Color.White
                    )
                }
            }
        }

        if (showLike) {
            ActionWrapper(onClick = { onRequestLikeClick() }) {
                val painter2 = painterResource(id = likeImgResource)
                // When liked is true the icon is tinted with the golden colour resource; otherwise
                // it is white.
                Image(
                    painter = painter2,
                    contentDescription = "like",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(if (liked) colorResource(id = R.color.golden) else Color.White)
                )
            }
        }
        // Award and edit take no tint, liked or load state from this function; their icons come
        // from IconSource.
        if (showAward) {
            ActionWrapper(onClick = { onRequestAwardClick() }) {
                IconSource.icons.award()
            }
        }
        if (showEdit) {
            ActionWrapper(onClick = { onRequestEditClick() }) {
                IconSource.icons.edit()
            }
        }
    }
}
