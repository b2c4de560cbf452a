/*
 * Shows a compatibility row: optional header and title texts, then, when a percentage is given, a
 * ring gauge around a small gradient heart and a column with the percentage and an uppercase
 * label. One color list drives every coloured part. The heart uses its first and last entries, the
 * ring uses all of them, and both texts use the last. When no list is passed, two color resources
 * stand in. The ring is painted behind the heart's box by drawProgressRing, using a stroke width
 * turned from dp into pixels during composition.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R.color
import pdb.app.wording.R.string

/**
 * Every parameter is optional, and each null one drops its section, so with all nulls only an
 * empty Row remains. A non-null colors list must not be empty, because first() and last() throw
 * NoSuchElementException on an empty list.
 */
@Composable
fun IRLChemistry(
    modifier: Modifier = Modifier,
    title: String? = null,
    header: String? = null,
    percent: Double? = null,
    colors: List<Color>? = null,
) {
    // The Row puts 8dp between whichever children are present. Top alignment is overridden, since
    // each child aligns itself to CenterVertically.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier,
    ) {
        // The header and the title share one style, so the two differ only in order: the header
        // always comes before the title.
        header?.let {
            Text(
                text = it,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    lineHeight = 44.8.sp,
                    fontSize = 32.sp,
                    fontWeight = FontWeight(600),
                    color = Color(0xFFFFFFFF),
                    textAlign = TextAlign.Center,
                )
            )
        }

        title?.let {
            Text(
                text = it,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    lineHeight = 44.8.sp,
                    fontSize = 32.sp,
                    fontWeight = FontWeight(600),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
            )
        }

        // The score is not clamped. It feeds both the arc sweep and the truncated label, so it is
        // expected to lie in 0..100.
        percent?.let { score ->

            val density = LocalDensity.current
            // The width is converted in composition because drawProgressRing takes plain pixels;
            // at a density of 2.0 this gives 4f.
            val strokeWidth = with(density) { 2.dp.toPx() }

            val progressColors = colors ?: listOf(
                colorResource(color.viva_bright_pink),
                colorResource(color.solid_viva_brightyellow)
            )

            // Keyed on the list's structural equality, so a new fallback list with the same colors
            // on a later recomposition reuses the built vector instead of rebuilding it.
            val heartVectorImage = remember(progressColors) {
                // The viewport matches the default size in dp, so one path unit is one dp before
                // the Image scales the icon down to 16dp.
                ImageVector.Builder(
                    name = "Icon frame",
                    defaultWidth = 32.dp,
                    defaultHeight = 33.dp,
                    viewportWidth = 32f,
                    viewportHeight = 33f
                ).apply {
                    addPath(
                        pathData = PathBuilder().apply {
                            // The outline goes from the right side down to a rounded bottom tip
                            // (the curve between the two lineTo points). It then runs up the left
                            // side and over two top lobes that meet near x = 16 before closing.
                            moveTo(25.4338f, 18.0194f)
                            lineTo(17.8913f, 25.5619f)
                            curveTo(
                                16.8499f,
                                26.6033f,
                                15.1615f,
                                26.6033f,
                                14.1201f,
                                25.5619f
                            )
                            lineTo(6.5776f, 18.0194f)
                            curveTo(
                                3.9741f,
                                15.4159f,
                                3.9741f,
                                11.1948f,
                                6.5776f,
                                8.5913f
                            )
                            curveTo(
                                9.1811f,
                                5.9878f,
                                13.4022f,
                                5.9878f,
                                16.0057f,
                                8.5913f
                            )
                            curveTo(
                                18.6092f,
                                5.9878f,
                                22.8303f,
                                5.9878f,
                                25.4338f,
                                8.5913f
                            )
                            curveTo(
                                28.0373f,
                                11.1948f,
                                28.0373f,
                                15.4159f,
                                25.4338f,
                                18.0194f
                            )
                            // The gradient offsets below are in viewport units and run diagonally
                            // from upper left to lower right. The shape is tinted from the first
                            // color to the last along that line.
                            close()
                        }.nodes,
                        fill = Brush.linearGradient(
                            colorStops = arrayOf(
                                0.0f to progressColors.first(),
                                1.0f to progressColors.last()
                            ),
                            start = Offset(4.625f, 6.63867f),
                            end = Offset(30.2486f, 22.9517f)
                        ),
                        fillAlpha = 1.0f,
                        stroke = null,
                        strokeAlpha = 1.0f,
                        strokeLineWidth = 0.0f,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Miter,
                        strokeLineMiter = 4.0f,
                        pathFillType = PathFillType.NonZero
                    )
                }.build()
            }

            // The ring is drawn with the default radius, half the Box's 32dp, and the stroke is
            // centred on that circle. Half the stroke width therefore lies outside the Box bounds.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterVertically)
                    .drawBehind {
                        // The lambda captures score and progressColors, so the ring reflects the
                        // values from the latest composition.
                        drawProgressRing(progressColors, strokeWidth, score)
                    }
            ) {
                Image(
                    imageVector = heartVectorImage,
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.Center)
                )
            }

            // weight(1f) gives this column all the width left after the header, the title and the
            // 32dp ring.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
            ) {
                // toInt truncates toward zero, so 72.9 shows as "72%" while the arc still sweeps
                // the full 72.9 percent.
                Text(
                    text = "${score.toInt()}%",
                    style = TextStyle(
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight(600),
                        color = progressColors.last(),
                        letterSpacing = 0.4.sp,
                    )
                )

                // The resource string is uppercased at runtime, so it can be stored in any case.
                Text(
                    text = stringResource(string.default_compatibility_label).uppercase(),
                    style = TextStyle(
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        fontWeight = FontWeight(400),
                        color = progressColors.last(),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.2.sp,
                    )
                )
            }
        }
    }
}

// Faded full ring with a progress arc on top, starting at 12 o'clock.
private fun DrawScope.drawProgressRing(colors: List<Color>, strokeWidth: Float, score: Double) {
    // A gradient needs at least two colors, so a single color is repeated to draw it solid.
    val gradientColors = if (colors.size == 1) colors + colors else colors
    // This is a faint full track at 20% alpha. The arc below is drawn over it at full opacity.
    drawCircle(
        brush = Brush.linearGradient(gradientColors),
        style = Stroke(strokeWidth),
        alpha = 0.2f
    )

    // An angle of -90 is 12 o'clock, and a positive sweep runs clockwise. For example, score 25
    // gives 360 × 0.25 = 90 degrees, which ends at 3 o'clock, and the round caps reach slightly
    // past both ends.
    drawArc(
        brush = Brush.linearGradient(gradientColors),
        startAngle = -90f,
        sweepAngle = (360 * (score / 100)).toFloat(),
        useCenter = false,
        style = Stroke(strokeWidth, join = StrokeJoin.Round, cap = StrokeCap.Round),
    )
}
