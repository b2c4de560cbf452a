/*
 * Draws a full-screen dimmed overlay that fades in and out with the visible flag. It shows a
 * floating chip labelled "Four Letter" with a dropdown arrow near the top, and below it a tip text
 * with an "ok got it" button. Everything is placed at fixed offsets from Insets2.topInset()
 * converted with pxToDp. The overlay never hides itself: tapping the button only calls onDismiss,
 * so the caller must turn visible to false for the fade-out to run.
 */
package unnamed
import unnamed.noRippleClickable as clickableWithoutRipple

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.LocalAppColors as LocalThemeColors
import unnamed.DarkAppColors as darkThemeColors
import unnamed.LightAppColors as lightThemeColors
import pdb.app.wording.R as WordingR

/**
 * Forwards both arguments unchanged, so callers can use either name.
 */
@Composable
fun showVoteOnboarding(visible: Boolean, onDismiss: () -> Unit) {
    VoteOnboarding(visible, onDismiss)
}

/**
 * The chip reads its colors from LocalThemeColors, so the light or dark palette chosen here
 * decides how it looks.
 */
@Composable
fun VoteOnboarding(visible: Boolean, onDismiss: () -> Unit) {
    // The palette is picked again on every recomposition from the system setting, so switching
    // dark mode while the overlay is open restyles the chip.
    CompositionLocalProvider(
        LocalThemeColors provides if (isSystemInDarkTheme()) darkThemeColors else lightThemeColors
    ) {
        // After fadeOut finishes, the content leaves composition, so the tap-blocking layer below
        // stops intercepting input.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The fill is black with alpha 0xB3, about 70% opaque. Remembering the empty lambda
            // keeps one instance across recompositions.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xB3000000))
                    // Swallows taps so the content behind the overlay stays untouched
                    .clickableWithoutRipple(onClick = remember { {} }),
                contentAlignment = Alignment.TopStart
            ) {
                // The width is half of cpuFirst.pxToDp() minus 60.dp; for example, 400.dp gives
                // (400 - 60) / 2 = 170.dp. The chip spans top inset + 74.dp to + 108.dp, because
                // its height is 34.dp. Its 8.dp vertical padding leaves 18.dp for the row.
                Box(
                    modifier = Modifier
                        .offset(
                            x = 24.dp,
                            y = Insets2.topInset().pxToDp() + 74.dp
                        )
                        .width((cpuFirst.pxToDp() - 60.dp) / 2)
                        .height(34.dp)
                        .shadow(
                            30.dp,
                            ambientColor = LocalThemeColors.current.shadow,
                            spotColor = LocalThemeColors.current.shadow
                        )
                        .background(
                            LocalThemeColors.current.background,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // This alignment centers the row inside the chip and overrides the box's
                    // TopStart default for this child.
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            "Four Letter",
                            modifier = Modifier.align(Alignment.CenterVertically),
                            style = TextStyle(
                                fontSize = 14.sp,
                                lineHeight = 18.2.sp,
                                fontWeight = FontWeight.Normal,
                                color = LocalThemeColors.current.textColor,
                                letterSpacing = 0.56.sp
                            )
                        )
                        // A null contentDescription marks the arrow as decorative, so
                        // accessibility services skip it.
                        Image(
                            painterResource(R.drawable.ic_dropdown_arrow),
                            null,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            colorFilter = ColorFilter.tint(LocalThemeColors.current.textColor)
                        )
                    }
                }
                // The column starts at top inset + 120.dp, which is 12.dp below the chip's bottom
                // edge at + 108.dp.
                Column(
                    modifier = Modifier.offset(
                        x = 24.dp,
                        y = Insets2.topInset().pxToDp() + 120.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        stringResource(WordingR.string.profile_vote_add_mbti_guide_tips),
                        style = TextStyle(
                            fontSize = 20.sp,
                            lineHeight = 28.sp,
                            fontWeight = FontWeight(600),
                            color = Color(0xFFD9D9D9),
                            letterSpacing = 0.6.sp
                        )
                    )
                    // Modifier order matters here. The 12.dp top padding comes before the click
                    // and background modifiers, so that gap neither responds to taps nor gets
                    // filled. The inner padding comes after the background, so the circle-shaped
                    // pill surrounds the text. The button's colors come from AppColors rather than
                    // from the palette provided above.
                    Text(
                        stringResource(WordingR.string.ok_got_it),
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .clickableWithoutRipple(onDismiss)
                            .background(AppColors.buttonColor, CircleShape)
                            .padding(horizontal = 12.dp, vertical = 5.5.dp),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            fontWeight = FontWeight(600),
                            color = AppColors.textColor,
                            letterSpacing = 0.24.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}
