/*
 * Draws a column with a tappable rounded card holding a centered plus icon, then a centered
 * caption and an example image. The caller's onClick is attached to the card only.
 */
package unnamed

import unnamed.tappable as withClick
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.wording.R.string

/**
 * The default modifier scrolls the column vertically. A caller-supplied modifier replaces it, so
 * the column scrolls only if that modifier adds scrolling itself.
 */
@Composable
fun IRLUploadPlaceholder(
    modifier: Modifier = Modifier.verticalScroll(rememberScrollState()),
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 48dp value serves as the shadow depth, the plus icon's size and the caption's top
        // gap, so changing it moves all three.
        val elevation = 48.dp
        // This gray is read once and copied at 70% alpha for both the ambient and the spot shadow.
        val shadowComposable = colorResource(R.color.gray_01)
        // Padding comes before size, so the 24dp gap lies outside the 120x216 card. The shadow is
        // drawn before the rounded background, and withClick is applied after size, so it acts on
        // the card area.
        Box(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(top = 24.dp)
                .size(width = 120.dp, height = 216.dp)
                .shadow(
                    elevation = elevation,
                    ambientColor = shadowComposable.copy(alpha = 0.7f),
                    spotColor = shadowComposable.copy(alpha = 0.7f)
                )
                .background(color = colorResource(R.color.pbdgreen_01), shape = RoundedCornerShape(12.dp))
                .withClick(onClick),
            contentAlignment = Alignment.TopStart
        ) {
            // The green circle fills the full 48dp, and the 8dp padding after it leaves the plus
            // glyph 32dp (48 − 2×8). Align(Center) overrides the box's TopStart alignment.
            Image(
                painter = painterResource(R.drawable.ic_add_plus),
                contentDescription = null,
                modifier = Modifier
                    .size(elevation)
                    .background(
                        color = colorResource(R.color.pbdgreen_04),
                        CircleShape
                    )
                    .padding(8.dp)
                    .align(Alignment.Center)
            )
        }
        // The line height of 19.6sp is 1.4 times the 14sp font size.
        Text(
            text = stringResource(string.examples_dot),
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(top = elevation),
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(400),
                color = colorResource(R.color.gray_04),
                letterSpacing = 0.42.sp,
                textAlign = TextAlign.Center,
            )
        )
        // A null contentDescription marks the image as decorative for accessibility services. It
        // draws at its intrinsic size, 16dp below the caption.
        Image(
            painter = painterResource(R.drawable.img_onboarding_photo_placeholder),
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(top = 16.dp)
        )
    }
}
