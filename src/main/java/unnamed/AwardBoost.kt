/*
 * Draws an award banner row with an image, a text column and an optional outlined button. The
 * caller's modifier goes on an outer Box, and inside it a full-width Row lays out the children in
 * order. The column's first line fills a wording resource with the result of sourceText. The
 * second line fills another wording resource with point formatted by CoinCountFormatter. The
 * button is composed only when showButton is true, and clicking it calls onAwardClick.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * The defaults for imageWidth, textSize and spacing set the look, and the caller must supply the
 * other parameters. Because sourceText is a lambda, it is called each time the first Text
 * composes.
 */
@Composable
fun AwardBoost(
    modifier: Modifier,
    sourceText: () -> String,
    imageWidth: Dp = 68.dp,
    textSize: TextUnit = 14.sp,
    showButton: Boolean,
    onAwardClick: () -> Unit,
    point: Int,
    spacing: Dp = 16.dp,
) {
    // Only this Box receives the caller's modifier, so outer size, padding and background come
    // from the call site while the Row always fills the Box's width.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            // The width is fixed and aspectRatio derives the height from it. With the default
            // 68.dp, the height is 68 / 1.6859504 ≈ 40.3.dp.
            Image(
                painter = painterResource(id = R.drawable.ic_award_banner_item),
                contentDescription = "award rank 1",
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .width(imageWidth)
                        .aspectRatio(1.6859504f),
            )

            // weight(1f) gives the column whatever width the image, the optional button and the
            // spacing leave over, so long text wraps instead of pushing the button out of the row.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = WordingR.string.award_boost_desc, sourceText()),
                    style =
                        TextStyle(
                            color = colorResource(id = R.color.solid_viva_darkgolden),
                            fontSize = textSize,
                            fontWeight = FontWeight.W400,
                        ),
                )
                // CoinCountFormatter formats the point count before it is inserted into the
                // resource string, so the displayed number follows that formatter rather than
                // Int.toString.
                Text(
                    text =
                        stringResource(
                            id = WordingR.string.award_point_need_desc,
                            CoinCountFormatter.format(point),
                        ),
                    style =
                        TextStyle(
                            color = colorResource(id = R.color.pbdgreen_04),
                            fontSize = textSize,
                            fontWeight = FontWeight.W600,
                        ),
                )
            }

            // When showButton is false, the Row has only two children, and spacedBy puts a single
            // gap between them.
            if (showButton) {
                // The container is transparent whether enabled or disabled, so only the 1.dp
                // border in the first line's gold colour outlines the button. defaultMinSize sets
                // 28.dp as the minimum height.
                Button(
                    onClick = onAwardClick,
                    modifier =
                        Modifier
                            .align(Alignment.CenterVertically)
                            .defaultMinSize(minHeight = 28.dp),
                    shape = CircleShape,
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent,
                        ),
                    border =
                        BorderStroke(
                            1.dp,
                            colorResource(id = R.color.solid_viva_darkgolden),
                        ),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 5.dp),
                ) { }
            }
        }
    }
}
