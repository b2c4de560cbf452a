/*
 * Shows a centred reward-confirmation card built entirely from a RewardConfirmationState and two
 * click callbacks. It holds no state and makes no decisions. From top to bottom, the card shows
 * the title, an image loaded asynchronously from state.image, a line with a coin icon and
 * "+amount", and the description. A divider and a No/Yes button row close the card. Theme colours
 * come from the theme composition local and are used for the card surface, all text and both
 * dividers.
 */
package pdb.app.user.irl.imonial

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import unnamed.RewardConfirmationState
import unnamed.ThemeLocals as LocalTheme
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * The caller's modifier goes only on the outer Box, so the caller decides how much space the
 * screen takes. Each callback is passed unchanged to its button.
 */
@Composable
internal fun ImonialScreen(
    modifier: Modifier,
    state: RewardConfirmationState,
    onNoClick: () -> Unit,
    onYesClick: () -> Unit,
) {
    val themeColors = LocalTheme.current

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Padding is applied before background, so the 48dp horizontal margin lies outside the
        // rounded surface. The card is therefore inset 48dp from each side of the Box.
        // Alignment.Center here overrides the Box's TopStart default.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.dp)
                .background(color = themeColors.surface, shape = RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title has no bottom padding because the image's 20dp vertical padding supplies
            // the gap beneath it.
            Text(
                text = state.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp),
                style = TextStyle(
                    color = themeColors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.4.sp,
                ),
            )

            // The same value pads the image above and below.
            val verticalImageSpace = 20.dp
            // heightIn comes before padding, so the 150dp cap includes the padding. The image gets
            // at most 150 - 2 * 20 = 110dp of height. A null contentDescription makes
            // accessibility services skip the image.
            AsyncImage(
                model = state.image,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .heightIn(max = 150.dp)
                    .padding(vertical = verticalImageSpace),
            )

            // This row wraps its content and is centred, which keeps the label, coin icon and
            // amount together as one unit under the image.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(WordingR.string.reward) + ":",
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = themeColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.6.sp,
                    ),
                )
                // Because padding is applied before size, the icon itself is 20dp and occupies
                // 24dp of width, with 4dp of space before it.
                Image(
                    painter = painterResource(R.drawable.ic_pcoins),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                )
                Text(
                    text = "+" + state.amount,
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = themeColors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.6.sp,
                    ),
                )
            }

            // The description spans the card width minus a 16dp inset on each side, and its text
            // is centred.
            Text(
                text = state.description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                style = TextStyle(
                    color = themeColors.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.6.sp,
                ),
            )

            // The 20dp top padding separates the description from the divider, which runs the full
            // width of the card.
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                color = themeColors.divider,
                thickness = 0.5.dp,
            )

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The transparent container makes the buttons look like plain text on the card
                // surface. Both buttons use weight(1f), so they split the row's width equally.
                // Their padding is identical, so their heights match.
                Button(
                    onClick = onNoClick,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 11.dp),
                ) {
                    Text(text = stringResource(WordingR.string.no))
                }

                // The divider is given a fixed 48dp height because the row does not give it a
                // height of its own.
                VerticalDivider(
                    modifier = Modifier.height(48.dp),
                    color = themeColors.divider,
                    thickness = 0.5.dp,
                )

                Button(
                    onClick = onYesClick,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 11.dp),
                ) {
                    Text(text = stringResource(WordingR.string.yes))
                }
            }
        }
    }
}
