/*
 * Lays out a centred, single-column choice prompt in Compose. The picture and texts stack from top
 * to bottom, and each option becomes a full-width white pill. A tap on a pill only hands that
 * option to onSelect; nothing else happens here.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.repo.irl.Option

/**
 * A popup over the stories that asks for one answer: its picture, title and description, one
 * button per option (its emoji before its text) and a hint below; a tapped option is handed on.
 */
@Composable
fun OptionsPopup(
    image: Int,
    title: String,
    desc: String?,
    options: List<Option>,
    bottomHint: String?,
    onSelect: (Option) -> Unit
) {
    // Center arrangement over the full size keeps the whole stack in the middle of the space. The
    // 32 dp side padding sets how wide the option pills get.
    Column(
        Modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The picture is decorative, so it has no content description; image must be a drawable
        // resource id.
        Image(painterResource(image), contentDescription = null, modifier = Modifier.size(96.dp))
        Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 16.dp))
        // A null description leaves out both the text and its 8 dp gap.
        if (desc != null) {
            Text(desc, color = Color.White.copy(alpha = 0.75f), fontSize = 14.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 8.dp))
        }
        // listOfNotNull drops a null emoji, so an option without one shows just its display text
        // with no leading space. Clip comes before background so the white fill is rounded.
        // Clickable comes before the inner padding, so the whole pill, padding included, takes
        // taps.
        options.forEach { option ->
            Text(
                listOfNotNull(option.emoji, option.display).joinToString(" "),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth().clip(RoundedCornerShape(24.dp))
                    .background(Color.White).clickable { onSelect(option) }.padding(vertical = 14.dp)
            )
        }
        // The hint sits 24 dp below the last pill, set apart from the buttons, and is left out
        // when null.
        if (bottomHint != null) {
            Text(bottomHint, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp, textAlign = TextAlign.Center, modifier = Modifier.padding(top = 24.dp))
        }
    }
}
