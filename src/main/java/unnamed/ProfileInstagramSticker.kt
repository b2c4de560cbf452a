/*
 * Draws a fixed-width, dark translucent card for a profile sticker from a
 * ProfileInstagramStickerState. The card stacks a square cropped image, a title, a subtitle, a
 * fixed description and a logo row. Data flows one way from the state into the composables, and
 * nothing is remembered between recompositions.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R.drawable
import pdb.app.profilebase.shareV2.ProfileInstagramStickerState
import pdb.app.wording.R.string

/**
 * Reads only imageModel, title and subtitle from the state; every other value is fixed here.
 */
@Composable
fun ProfileInstagramSticker(
    state: ProfileInstagramStickerState
) {

    // Modifier order matters: the background is applied before the padding, so the 16dp inset sits
    // inside the rounded 60%-alpha black fill. Swapping them would leave the padding outside the
    // fill.
    Column(
        modifier = Modifier
            .width(250.dp)
            .background(
                color = Color.Black.copy(0.6f),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // fillMaxWidth with aspectRatio(1f) makes a square as wide as the inner width, 250 − 2×16
        // = 218dp. The clip comes after sizing, so the 8dp corners round that square, and Crop
        // fills it without letterboxing.
        AsyncImage(
            state.imageModel,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(8.dp)),
            placeholder = painterResource(drawable.img_default_profile),
            contentScale = ContentScale.Crop,
            builder = {
                crossfade(false)
            }
        )

        // The 32dp top padding is the gap between the image and the title.
        Text(
            state.title,
            modifier = Modifier.padding(top = 32.dp),
            style = TextStyle(
                fontSize = 32.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold,
            )
        )

        // The alpha comes after the padding and fades the whole text to 70%, so the subtitle reads
        // dimmer than the title.
        Text(
            state.subtitle,
            modifier = Modifier.padding(top = 4.dp).alpha(0.7f),
            style = TextStyle(
                fontSize = 18.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        )

        // This text comes from a string resource, not the state, so it is the same for every
        // profile.
        Text(
            stringResource(string.profile_ig_share_desc),
            modifier = Modifier.padding(top = 4.dp).alpha(0.7f),
            style = TextStyle(
                fontSize = 12.sp,
                color = Color.White,
                fontWeight = FontWeight.Bold
            )
        )


        Row(
            modifier = Modifier.padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Passes a drawable resource id as the model instead of a remote image.
            AsyncImage(
                drawable.img_logo,
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit,
                builder = {
                    crossfade(false)
                }
            )
            // CenterVertically overrides the row's Top alignment for this text only, so it centers
            // against the 24dp logo.
            Text(
                "Pdb App",
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    fontSize = 12.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
            )
        }

    }

}
