/*
 * Draws a fixed-width, dark translucent card for a personality share sticker from a
 * PersonalityIGStickerState. The covers are laid out two per row, each a square image with its
 * mbti label below. The state's name follows, then a logo row at the bottom. All sizes are fixed
 * in dp and sp, so the card's width never depends on its content.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.profilebase.shareV2.PersonalityIGStickerState

@Composable
fun PersonalityIGSticker(state: PersonalityIGStickerState) {
    // The 250dp width minus 16dp padding on each side leaves 218dp. That is exactly two 105dp
    // tiles plus the 8dp gap between them.
    Column(
        modifier = Modifier
            .width(250.dp)
            .background(Color.Black.copy(0.6f), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // chunked(2) groups covers into pairs, so five covers give rows of 2, 2 and 1, with the
        // last tile left-aligned. Only rows after the first get 16dp top padding, so the first row
        // sits at the card's own padding. With no covers, no rows are drawn.
        state.covers.chunked(2).forEachIndexed { index, pair ->
            Row(
                modifier = Modifier
                    .padding(top = if (index > 0) 16.dp else 0.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each tile column is 105dp wide, matching the square image, so the full-width
                // label below it stays within the image's width.
                pair.forEach { cover ->
                    Column(
                        modifier = Modifier
                            .width(105.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The default profile drawable is the placeholder while the cover model
                        // loads, and crossfade is off, so the image appears without fading in.
                        AsyncImage(
                            model = cover.imageModel,
                            contentDescription = "",
                            modifier = Modifier
                                .size(105.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            placeholder = painterResource(R.drawable.img_default_profile),
                            builder = {
                                crossfade(false)
                            },
                            contentScale = ContentScale.Crop
                        )
                        Text(
                            text = cover.mbti,
                            modifier = Modifier.fillMaxWidth(),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold
                            )
                        )
                    }
                }
            }
        }
        // The 32dp top padding separates the name from the cover grid and still applies when there
        // are no covers.
        Text(
            text = state.name,
            modifier = Modifier
                .padding(top = 32.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        )

        Row(
            modifier = Modifier
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The logo is a local drawable passed as the model and scaled with Fit, so it is not
            // cropped inside its 24dp box.
            AsyncImage(
                model = R.drawable.img_logo,
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp),
                builder = {
                    crossfade(false)
                },
                contentScale = ContentScale.Fit
            )

            // Centred vertically against the 24dp logo, overriding the row's top alignment.
            Text(
                text = "Pdb App",
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
