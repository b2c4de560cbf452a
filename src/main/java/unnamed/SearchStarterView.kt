/*
 * Draws a row of planet tiles, each showing an emoji in a circular badge, an optional
 * compatibility pill, a personality label and an optional archetype line. PlantsRow lays the tiles
 * out at equal widths and gives each of them the same optional click callback. PlanetView reads
 * only fields of the Planet it is given. The value of `highlighted` picks both the ring gradient
 * and the pill colours.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import pdb.app.base.R
import pdb.app.personality.api.Planet

/**
 * The circle's size comes from the width the caller gives through `modifier`, since the inner
 * boxes fill it and are then made square.
 */
@Composable
fun PlanetView(
    modifier: Modifier = Modifier,
    planet: Planet,
    onClick: ((Planet) -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The box stays clickable even when onClick is null, and a tap then does nothing. Only the
        // circle and pill are tappable, not the labels below.
        Box(modifier = Modifier.clickable { onClick?.invoke(planet) }, contentAlignment = Alignment.TopStart) {
            // A `highlighted` value of "me" or "high" picks a coloured ring. Any other value,
            // including null, falls to a gradient of two Color.Unspecified stops.
            val linearGradientModifier: Brush = when (planet.highlighted) {
                "me"   -> Brush.horizontalGradient(colors = listOf(colorResource(R.color.gray_02), colorResource(R.color.gray_03)))
                "high" -> Brush.horizontalGradient(colors = listOf(colorResource(R.color.purple_03), colorResource(R.color.bubble)))
                else   -> Brush.verticalGradient(colors = listOf(Color.Unspecified, Color.Unspecified))
            }
            // aspectRatio comes after fillMaxSize and padding, so the bordered area is a square
            // and CircleShape draws a true circle. The 2dp padding sits outside the ring.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(2.dp)
                    .aspectRatio(1f)
                    .border(BorderStroke(width = 1.dp, brush = linearGradientModifier), shape = CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                // The 4dp padding inside the ring leaves a gap between the ring and the filled
                // background disc.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(4.dp)
                        .background(colorResource(R.color.bg_03), shape = CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A null emoji renders as an empty string, so the disc is still drawn.
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = planet.emoji ?: "",
                        style = TextStyle(
                            fontSize = 28.sp,
                            lineHeight = 39.2.sp,
                            fontWeight = FontWeight(600),
                            textAlign = TextAlign.Center,
                            color = colorResource(R.color.gray_02)
                        )
                    )
                }
            }
            // Copying into a local lets Kotlin smart-cast the property to non-null for the Text
            // below.
            val compatibility = planet.compatibilityV2
            if (compatibility != null) {
                // Being a later child of the same Box, the pill draws over the circle, anchored to
                // its bottom centre.
                Text(
                    modifier = Modifier
                        .background(
                            brush = if (planet.highlighted == "me") {
                                // Both stops use the same colour, so the "me" pill is a solid
                                // fill.
                                Brush.horizontalGradient(listOf(colorResource(R.color.gray_02), colorResource(R.color.gray_02)))
                            } else {
                                // Every non-"me" value, null included, gets the purple pill.
                                Brush.horizontalGradient(listOf(colorResource(R.color.purple_03), colorResource(R.color.bubble)))
                            },
                            shape = CircleShape
                        )
                        .padding(horizontal = 3.dp, vertical = 2.5.dp)
                        .align(Alignment.BottomCenter),
                    text = compatibility,
                    style = TextStyle(
                        fontSize = 8.sp,
                        lineHeight = 11.2.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center,
                        letterSpacing = 0.24.sp,
                        color = if (planet.highlighted == "me") colorResource(R.color.content_bg) else Color.White
                    )
                )
            }
        }
        // The label is centred under the circle, while the Column itself aligns children to the
        // start.
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = planet.personality,
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 19.6.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                letterSpacing = 0.42.sp,
                color = colorResource(R.color.gray_02)
            )
        )
        // The archetype line is skipped when null. basicMarquee scrolls text wider than the tile,
        // and maxLines keeps it to one line.
        planet.archType?.let { type ->
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .basicMarquee(),
                text = type,
                style = TextStyle(
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.24.sp,
                    color = colorResource(R.color.gray_02).copy(alpha = 0.7f)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Each tile gets weight 1f, so the width is shared equally. For example, with three planets on a
 * 360dp row: 360 − 32 padding − 2×13 spacing = 302dp, about 100.7dp per tile. An empty list yields
 * an empty row with only its padding.
 */
@Composable
fun PlantsRow(plants: List<Planet>, onClick: ((Planet) -> Unit)?) {
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Tiles keep list order. Rows are not wrapped, so a long list squeezes every tile.
        plants.forEach { planet ->
            PlanetView(
                modifier = Modifier.weight(1f),
                planet = planet,
                onClick = onClick,
            )
        }
    }
}
