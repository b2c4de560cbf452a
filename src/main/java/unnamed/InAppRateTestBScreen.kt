/*
 * Shows a centered rating card over a full-screen background, holding a logo, a heading, a row of
 * five tappable stars and a submit button, with a round close icon pinned to the card's top-right
 * corner. The chosen star count lives in remembered state inside the card. RateStar only draws the
 * stars and reports taps, and the parent writes the tapped value back into that state. The submit
 * button passes the current rating to onRateSubmit, and the close icon calls onRequestClose.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R.drawable
import pdb.app.wording.R.string

/**
 * The caller decides what happens after a submit or a close. This function only reports the rating
 * through onRateSubmit and never dismisses itself.
 */
@Composable
fun InAppRateTestBScreen(
    onRequestClose: () -> Unit,
    onRateSubmit: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground()),
        contentAlignment = Alignment.TopStart
    ) {
        // The card and the close icon share this Box, so the icon can align to the card's TopEnd
        // corner instead of the screen's corner. The 48dp horizontal padding sets the card width
        // inside the full-width outer box.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 48.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ThemeLocals.localColors.current.surface, RoundedCornerShape(16.dp))
                    .border(2.dp, ThemeLocals.localColors.current.border, RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(drawable.img_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .size(60.dp)
                        .clip(RoundedCornerShape(13.dp))
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop
                )
                Text(
                    text = stringResource(string.in_app_rate_enjoy_pdb),
                    modifier = Modifier
                        .padding(start = 24.dp, end = 24.dp, top = 20.dp)
                        .fillMaxWidth(),
                    style = TextStyle(
                        color = ThemeLocals.localColors.current.text,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.4.sp
                    )
                )
                // The rating starts at 0, which means nothing is selected. It is remembered only
                // while this card stays in composition, so it resets to 0 if the screen is
                // recreated.
                var rating by remember { mutableIntStateOf(0) }
                // Taps give 1-based values from 1 to 5, so any tap lifts the rating above 0 and
                // enables the button. Tapping the already-selected star sets the same value again,
                // so a selection can never be cleared back to 0.
                RateStar(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    count = 5,
                    rating = rating,
                    onStarClick = { rating = it }
                )
                // The button is disabled until a star is chosen. The disabled container color is
                // set to the same primary color, so the 0.30 alpha is the only visual cue that the
                // button is off.
                Button(
                    onClick = { onRateSubmit(rating) },
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 24.dp)
                        .align(Alignment.CenterHorizontally)
                        .alpha(if (rating > 0) 1f else 0.30f),
                    enabled = rating > 0,
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ThemeLocals.localColors.current.primary,
                        disabledContainerColor = ThemeLocals.localColors.current.primary
                    ),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                    content = InAppRateTestBLambdas.submitButtonLambda
                )
            }
            // The offset of 1dp right and 1dp up moves the icon slightly past the card's corner.
            // The 2dp surface-colored border keeps it visually separate from the card edge. The
            // padding comes after background and clickable, so the 24dp circle and its full tap
            // area stay intact while the glyph is inset to 16dp.
            Image(
                painter = painterResource(drawable.ic_action_close),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = 1.dp, y = (-1).dp)
                    .background(ThemeLocals.localColors.current.border, CircleShape)
                    .border(2.dp, ThemeLocals.localColors.current.surface, CircleShape)
                    .noRippleClickable(onRequestClose)
                    .padding(4.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}

/**
 * Stateless star row: it draws count stars from the given rating and returns the tapped position
 * through onStarClick. The caller must store that value and pass it back as rating.
 */
@Composable
fun RateStar(
    modifier: Modifier,
    count: Int,
    rating: Int,
    onStarClick: (Int) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Index i runs from 0 to count-1. Star i is filled when i < rating. For example, a rating
        // of 3 fills stars 0, 1 and 2 and leaves 3 and 4 empty.
        for (i in 0..<count) {
            Image(
                painter = painterResource(
                    when (i < rating) {
                        true -> drawable.ic_rating_active
                        else -> drawable.ic_rating_normal
                    }
                ),
                contentDescription = null,
                modifier = Modifier.noRippleClickable { onStarClick(i + 1) },
                contentScale = ContentScale.Fit
            )
        }
    }
}
