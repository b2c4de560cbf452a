/*
 * Draws a pill-shaped placeholder for a comment input, with a small round avatar beside one line
 * of hint text on the theme's background colour. The caller passes the avatar as any image model.
 * The hint defaults to a string resource, and a caller can pass its own text instead.
 */
package unnamed

import unnamed.ThemeLocals.current as appColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

/**
 * Because avatar is typed Any, the value goes unchanged to AsyncImage as its model; the default
 * text is resolved from resources during composition.
 */
@Composable
fun CommentInputHolder(
    avatar: Any,
    text: String = stringResource(R.string.comment_create_hint_kindness_placeholder),
) {
    // The CircleShape background with 8dp inner padding gives the row fully rounded ends at any
    // width.
    Row(modifier = Modifier
        .fillMaxWidth()
        .background(appColors.background, CircleShape)
        .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each child overrides the row's Top alignment with CenterVertically, so the 20dp avatar
        // and the 19.6sp text line stay centred against each other.
        AsyncImage(model = avatar, contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(20.dp)
                .align(Alignment.CenterVertically),
            contentScale = ContentScale.Crop)
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = text,
            style = TextStyle(
                color = appColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp))
    }
}
