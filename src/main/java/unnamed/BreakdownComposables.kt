/*
 * Compose building blocks for a vote breakdown panel: a header row and one row per breakdown
 * entry. BreakdownTitle shows the breakdown's name and count string beside a dropdown arrow whose
 * rotation follows isExpended, and it calls onToggleClick when the arrow is tapped.
 * BreakdownItemRow draws an entry's label, a gradient bar and a description text. Neither
 * composable keeps state of its own: expansion, the growth fraction and width reporting all come
 * from the caller through parameters and lambdas.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R

/**
 * Shows one breakdown entry: its label above a gradient bar with a description to the right. The
 * bar length follows item.viewRatio times fraction, so animating fraction from 0 to 1 grows every bar
 * together.
 */
@Composable
fun BreakdownItemRow(
    modifier: Modifier,
    item: BreakdownItem,
    describe: () -> String = { describeItem(item) },
    fraction: Float = 1.0f,
    onWidthChanged: ((Int) -> Unit)? = null
) {
    // Stacks the entry label above the bar-and-description row, both aligned to the top-start
    // corner.
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.name,
            style = TextStyle(
                color = colorResource(R.color.gray_03),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp
            )
        )
        // The bar is the first child and has no weight, so the Row measures it before the
        // description, and the text gets whatever width the bar leaves plus the 4.dp gap.
        Row(verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ){
            // Bar width is item.viewRatio scaled by fraction, e.g. viewRatio 0.4 and fraction 0.5 fill 20%
            // of the width left beside the text. The 7.dp minimum keeps a zero ratio visible as a
            // round dot instead of vanishing.
            Spacer(modifier = Modifier
                .height(14.dp)
                .widthIn(min=7.dp)
                .fillMaxWidth(fraction = item.viewRatio * fraction)
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(
                            colorResource(R.color.pbdgreen_04),
                            colorResource(R.color.pbdgreen_03)
                        )
                    ),
                    shape = CircleShape
                )
            )
            // Reports the description's measured width in pixels, not dp, each time its size
            // changes. A null onWidthChanged makes this a no-op.
            Text(
                text = describe(),
                style = TextStyle(
                    color = colorResource(R.color.gray_04),
                    fontSize = 10.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp
                ),
                modifier = Modifier.onSizeChanged { onWidthChanged?.invoke(it.width) }
            )
        }
    }
}


// Formats as "<percent>%(<count>)"
fun describeItem(item: BreakdownItem) = "${item.ratio}%(${CoinCountFormatter.format(item.count)})"

/**
 * Builds the breakdown header. isExpended is passed as a lambda and invoked here, so any Compose
 * state it reads is observed by this composable.
 */
@Composable
fun BreakdownTitle(modifier: Modifier, breakdown: VoteBreakdownCell, isExpended: ()-> Boolean, onToggleClick: ()->Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // weight(1f) gives the text column all width the 32.dp arrow does not use, so a long name
        // cannot push the arrow out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start) {
            // Puts the name and its count side by side 2.dp apart, with the same size and weight
            // but different gray shades.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ){
                Text(
                    text = breakdown.name,
                    style = TextStyle(
                        color = colorResource(R.color.gray_02),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    )
                )
                Text(
                    text = breakdown.countStr,
                    style = TextStyle(
                        color = colorResource(R.color.gray_04),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    )
                )
            }

        }
        // Animates between 0° and 180° whenever the value returned by isExpended flips, so the
        // arrow turns half a circle on each toggle instead of jumping.
        val rotation by animateFloatAsState(
            targetValue = if(isExpended()) 180f else 0f,
            label = "rotate"
        )
        // Modifier order matters here: the 32.dp size and tap handler come first, then the faint
        // circle uses pbdgreen_04 at 10% alpha, and the 2.dp padding insets the icon. Rotation is
        // applied last, so it turns only the icon drawing, which sits inside a round background
        // where the turn cannot show.
        Image(
            painter = painterResource(R.drawable.ic_dropdown_arrow),
            contentDescription = "",
            modifier = Modifier.size(32.dp).tappable(onToggleClick)
                .background(color = colorResource(R.color.pbdgreen_04).copy(alpha = 0.1f), shape = CircleShape)
                .padding(2.dp)
                .rotate(rotation),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(colorResource(R.color.pbdgreen_04))
        )
    }
}
