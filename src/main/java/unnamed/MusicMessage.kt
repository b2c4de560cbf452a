/*
 * Draws a chat bubble for a music attachment: a cropped cover image on the left, a one-line title
 * and dimmer subtitle in the middle, and a play-state button on the right. Colors not passed in
 * are picked from resources by isMine. The button is a PlayStateView hosted through AndroidView.
 * The composable keeps that instance itself, so the click handler can update it and pass the
 * source to the player from PlayerProvider, which pauses, resumes or starts playback.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import pdb.app.base.R
import pdb.app.base.wigets.PlayStateView
import unnamed.tappable as clickWithMs

@Composable
fun MusicMessage(
    id: String,
    coverModel: Any,
    source: String?,
    title: String?,
    subtitle: String?,
    isMine: Boolean,
    backgroundColor: Color? = null,
    textColor: Color? = null,
) {
    // Own bubbles use bg_02 and others use bubble; an explicit backgroundColor replaces both.
    val realBgColor = backgroundColor ?: colorResource(
        id = if (isMine) {
            R.color.bg_02
        } else {
            R.color.bubble
        }
    )
    // The text color chosen here also tints the subtitle and the image error fill.
    val realTextColor = textColor ?: if (isMine) {
        colorResource(id = R.color.gray_02)
    } else {
        colorResource(id = R.color.white)
    }
    Row(
        modifier = Modifier
            .background(
                color = realBgColor,
                shape = RoundedCornerShape(18.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // If the cover fails to load, a 5% alpha tint of the text color fills the 72dp square;
        // only the left corners are rounded, matching the bubble's 18dp radius.
        AsyncImage(
            model = coverModel,
            contentDescription = "",
            modifier = Modifier
                .size(72.dp)
                .clip(RoundedCornerShape(18.dp, 0.dp, 0.dp, 18.dp)),
            error = ColorPainter(realTextColor.copy(alpha = 0.05f)),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the texts all the space between the cover and the button, so long
        // titles are cut with an ellipsis.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(alignment = Alignment.CenterVertically)
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title ?: "",
                color = realTextColor,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Same size as the title but at 60% alpha, so it reads as secondary.
            Text(
                text = subtitle ?: "",
                color = realTextColor.copy(alpha = 0.6f),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        val context = LocalContext.current
        // Keyed on id, so one view survives recomposition for a message and a new one is made when
        // the id changes; the factory below only returns it.
        val view = remember(id) {
            PlayStateView(context)
        }
        AndroidView(
            factory = { context ->
                view
            },
            modifier = Modifier
                .padding(end = 14.dp)
                .align(alignment = Alignment.CenterVertically)
                .size(48.dp)
                .clickWithMs {
                    // With a null source the tap does nothing. Otherwise the checks run in order:
                    // a playing file is paused, a paused one resumed, and anything else started
                    // fresh from its parsed Uri.
                    source?.let { file ->
                        view.setSource(file)
                        if (PlayerProvider.player().isPlaying(file)) {
                            PlayerProvider.player().pause(file)
                        } else if (PlayerProvider.player().isPaused(file)) {
                            PlayerProvider.player().resume(file)
                        } else {
                            PlayerProvider.player().play(Uri.parse(file))
                        }
                    }
                }
                .padding(10.dp)
        )
        // Runs on every recomposition, coloring the view pbdgreen_04 for own messages and white
        // otherwise.
        view.setColor(
            colorResource(id = if (isMine) R.color.pbdgreen_04 else R.color.white)
                .toArgb()
        )
    }
}
