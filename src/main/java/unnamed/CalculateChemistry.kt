/*
 * Draws a titled section with one centered row: a circular cover image, a faded close-style icon,
 * and a circular tappable button showing a label and an arrow. Nothing is remembered here; the
 * caller passes every value in and receives taps through onRequestSelectProfile, so the caller
 * owns selection and any state changes.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.wording.R.string

/**
 * A null buttonText falls back to a localized default label. A null coverUrl leaves AsyncImage
 * with no model; Coil's default fallback is the error painter, so the default avatar is shown.
 */
@Composable
fun CalculateChemistry(
    title: String,
    coverUrl: String?,
    buttonText: String?,
    onRequestSelectProfile: () -> Unit
) {
    // spacedBy puts a fixed 48dp gap between the title and the row, and the bottom padding adds
    // 16dp below the row.
    Column(
        modifier = Modifier.padding(bottom = 16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(48.dp)
    ) {

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = TextStyle(
                fontSize = 20.sp,
                lineHeight = 28.sp,
                fontWeight = FontWeight(600),
                color = colorResource(id = color.gray_01),
                letterSpacing = 0.4.sp
            )
        )

        // This is a ColumnScope modifier, so it centers the row even though the column aligns its
        // children to Start. The row's width is 120 + 8 + 24 + 8 + 120 = 280dp.
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            AsyncImage(
                model = coverUrl,
                contentDescription = "Cover",
                modifier = Modifier
                    .size(120.dp)
                    .clip(shape = CircleShape),
                error = painterResource(id = drawable.ic_default_avatar),
                contentScale = ContentScale.Crop
            )

            // An empty contentDescription marks the icon as decorative. The tint at 20% alpha
            // keeps it faint between the two circles.
            Image(
                painter = painterResource(id = drawable.ic_action_close),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(colorResource(id = color.gray_01).copy(alpha = 0.2f))
            )

            // Modifier order matters here. Clip comes before background so the fill is circular,
            // and before clickable so the ripple stays inside the circle. Padding comes last, so
            // the whole 120dp circle takes taps while the content is inset by 11dp.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .size(120.dp)
                    .clip(shape = CircleShape)
                    .background(colorResource(id = color.bg_02).copy(alpha = 0.5f))
                    .clickable { onRequestSelectProfile() }
                    .padding(11.dp)
            ) {
                // weight(1f) gives the text the width the arrow leaves: 120 - 2·11 = 98dp, minus
                // 24dp, is 74dp. Both the supplied text and the default text are uppercased.
                Text(
                    text = (buttonText ?: stringResource(id = string.chemistry_select_profile)).uppercase(),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                        color = colorResource(id = color.gray_01).copy(alpha = 0.9f),
                        letterSpacing = 0.24.sp
                    )
                )
                Image(
                    painter = painterResource(id = drawable.ic_arrow_16),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(24.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(colorResource(id = color.gray_01).copy(0.8f))
                )
            }
        }

    }
}
