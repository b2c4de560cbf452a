/*
 * Draws a fixed-width card for one ChemistryRelation: a header with both profiles and the
 * chemistry percentage, one arrow row per FunctionPair, three value tiles, and a footer with a
 * logo. ChemistryIGSticker reads all of its data from its two arguments and passes pieces down to
 * CoverInfo, FunctionRow and ValueItem, which only lay out what they are given. FunctionRow leaves
 * its middle slot to the caller, so the card builds each arrow as an ImageVector inside that slot
 * and caches it with remember. The cached vectors are the only state held across recompositions.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R.drawable
import pdb.app.repo.chemistry.ChemistryRelation
import pdb.app.repo.chemistry.Function
import pdb.app.wording.R.string

/**
 * Stacks four sections inside a 250dp card: the header row, the function rows, the value row and
 * the footer. The card background is black at 60% alpha with 16dp rounded corners. If functionRows
 * is empty, only the 12dp spacer sits between the header and the value row.
 */
@Composable
internal fun ChemistryIGSticker(info: ChemistryRelation, functionRows: List<FunctionPair>) {
    Column(
        modifier = Modifier
            .width(
                250.dp
            )
            .background(
                Color.Black.copy(alpha = 0.6f),
                RoundedCornerShape(16.dp),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row has no bottom padding, so the spacer that follows sets the gap below the header.
        Row(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The source profile sits on the left and the target profile on the right. The
            // weighted column between them takes whatever width the two covers leave.
            CoverInfo(
                imageModel = info.from.info.image.picURL,
                info.from.mbti,
                info.from.info.name
            )
            // weight(1f) gives this column all of the row width left after both covers are
            // measured. CenterVertically centres the percentage block against the taller cover
            // columns.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Prints the raw chemistryValue followed by a percent sign, so a value of 87 shows
                // as "87%". No rounding or clamping is applied here.
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = "${info.chemistryValue}%",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 32.sp,
                        fontWeight = FontWeight(700),
                    )
                )
                // The label is lowercased first and then only its first character is uppercased.
                // For example, "COMPATIBILITY SCORE" becomes "Compatibility score".
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 2.dp),
                    text = stringResource(id = string.default_compatibility_label).lowercase()
                        .capitalize(),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(700),
                    )
                )
            }
            CoverInfo(
                imageModel = info.target.info.image.picURL,
                info.target.mbti,
                info.target.info.name
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Each pair adds a 4dp spacer before its row, so n pairs add n × 4dp of gaps on top of the
        // 12dp above.
        functionRows.forEach {
            Spacer(modifier = Modifier.height(4.dp))
            // The modifier aligns the row within the card's Column. The trailing lambda runs in
            // RowScope, which lets the arrow Image use align.
            FunctionRow(
                Modifier.align(Alignment.CenterHorizontally),
                from = it.from,
                target = it.to,
            ) {
                // The drawing depends on direction, both indexes and both alphas, and all of them
                // are keys, so a change to any of them rebuilds the arrow.
                val arrow = remember(
                    it.direction,
                    it.from.index,
                    it.to.index,
                    it.firstAlpha,
                    it.secondAlpha
                ) {
                    // The viewport matches the 105×18dp default size, so path coordinates map one
                    // to one onto dp before ContentScale.Fit scales the image.
                    ImageVector.Builder(
                        name = "Arrow",
                        defaultWidth = 105.dp,
                        defaultHeight = 18.dp,
                        viewportWidth = 105f,
                        viewportHeight = 18f
                    ).apply {
                        // The first path is the left half: a chevron head near x≈3.5 joined to a
                        // bar from x=14.25 to x=52.5 between y=5 and y=13. Its colour follows
                        // from.index and its opacity follows firstAlpha.
                        path(
                            fill = if (it.from.index <= 3) {
                                Brush.linearGradient(
                                    0f to Color(0xFFAB70F7),
                                    1f to Color(0xFF6052FD),
                                    start = Offset(3.44971f, 17.0251f),
                                    end = Offset(52.4995f, 17.0251f),
                                )
                            } else {
                                // These gradient end points lie at x 52.5 to 100.2, the right half
                                // of the viewport.
                                Brush.linearGradient(
                                    0f to Color(0xFF333333),
                                    1f to Color(0xFF777777),
                                    start = Offset(52.5f, 17.0241f),
                                    end = Offset(100.214f, 17.0241f),
                                )
                            },
                            strokeLineMiter = 4f,
                            fillAlpha = it.firstAlpha,
                            strokeAlpha = it.firstAlpha,
                            pathFillType = PathFillType.EvenOdd,
                        ) {
                            moveTo(14.25f, 5f)
                            curveTo(14.704f, 3.981f, 14.535f, 2.746f, 13.725f, 1.881f)
                            curveTo(12.645f, 0.729f, 10.837f, 0.671f, 9.686f, 1.75f)
                            lineTo(7.019f, 4.25f)
                            lineTo(4.353f, 6.75f)
                            curveTo(3.788f, 7.279f, 3.463f, 8.015f, 3.45f, 8.789f)
                            curveTo(3.438f, 9.562f, 3.739f, 10.308f, 4.287f, 10.855f)
                            lineTo(9.62f, 16.188f)
                            curveTo(10.736f, 17.304f, 12.545f, 17.304f, 13.66f, 16.188f)
                            curveTo(14.523f, 15.326f, 14.719f, 14.05f, 14.249f, 13f)
                            horizontalLineTo(52.5f)
                            verticalLineTo(5f)
                            horizontalLineTo(14.25f)
                            close()
                        }
                        // The second path is the right half: a bar from x=52.5 to about x=92
                        // ending in a head that reaches about x=100.5. Both halves meet at x=52.5,
                        // so together they form one bar with a head at each end. Its colour
                        // follows to.index and its opacity follows secondAlpha.
                        path(
                            fill = if (it.to.index <= 3) {
                                Brush.linearGradient(
                                    0f to Color(0xFFAB70F7),
                                    1f to Color(0xFF6052FD),
                                    start = Offset(3.44971f, 17.0251f),
                                    end = Offset(52.4995f, 17.0251f),
                                )
                            } else {
                                Brush.linearGradient(
                                    0f to Color(0xFF333333),
                                    1f to Color(0xFF777777),
                                    start = Offset(52.5f, 17.0241f),
                                    end = Offset(100.214f, 17.0241f),
                                )
                            },
                            strokeLineMiter = 4f,
                            fillAlpha = it.secondAlpha,
                            strokeAlpha = it.secondAlpha,
                            pathFillType = PathFillType.EvenOdd,
                        ) {
                            moveTo(99.311f, 5.918f)
                            curveTo(100.462f, 4.839f, 100.52f, 3.031f, 99.441f, 1.88f)
                            curveTo(98.362f, 0.728f, 96.554f, 0.67f, 95.402f, 1.749f)
                            lineTo(92.736f, 4.249f)
                            lineTo(91.935f, 5f)
                            horizontalLineTo(52.5f)
                            verticalLineTo(13f)
                            horizontalLineTo(92.149f)
                            lineTo(95.336f, 16.187f)
                            curveTo(96.452f, 17.303f, 98.261f, 17.303f, 99.377f, 16.187f)
                            curveTo(100.493f, 15.072f, 100.493f, 13.262f, 99.377f, 12.147f)
                            lineTo(96.13f, 8.9f)
                            lineTo(96.644f, 8.418f)
                            lineTo(99.311f, 5.918f)
                            close()
                        }
                    }.build()
                }
                // The Image is built from the cached vector, so recomposing the row does not
                // rebuild the paths unless a remember key changes.
                Image(
                    imageVector = arrow,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .rotate(
                            if (it.direction == 'e') {
                                0f
                            } else {
                                180f
                            }
                        ),
                    contentScale = ContentScale.Fit,
                )
            }
        }
        // The 32dp vertical padding spaces the value tiles away from the last function row and
        // from the footer.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 32.dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // All three tiles take weight(1f), so each gets one third of the padded row width,
            // whatever the lengths of their texts.
            ValueItem(
                Modifier.weight(1f),
                imageModel = drawable.ic_chemistry_relation,
                title = stringResource(id = string.chemistry_relationship),
                value = info.relation
            )
            ValueItem(
                Modifier.weight(1f),
                imageModel = drawable.ic_chemistry_share_value,
                title = stringResource(id = string.irl_chemistry_share_value),
                value = info.sharedValue
            )
            ValueItem(
                Modifier.weight(1f),
                imageModel = drawable.ic_chemistry_communication,
                title = stringResource(id = string.chemistry_communication),
                value = info.communication
            )
        }
        // The footer darkens from transparent to black at 40% alpha. Its 16dp bottom corners match
        // the card's outer corners, so the gradient does not spill past the rounded edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.4f)
                        )
                    ),
                    shape = RoundedCornerShape(
                        bottomStart = 16.dp,
                        bottomEnd = 16.dp
                    )
                )
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            AsyncImage(
                model = drawable.img_logo,
                contentDescription = "",
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit,
                builder = { crossfade(false) },
            )
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = "Demo Studio · Trait Catalog",
                style = TextStyle(
                    color = Color(0xB3FFFFFF),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(700),
                )
            )
        }
    }
}

/**
 * Shows one profile as a 48dp circular picture, its mbti in large type, and the name beneath.
 * Until the picture loads, a half-transparent white placeholder fills the circle.
 */
@Composable
fun CoverInfo(imageModel: Any, mbti: String, name: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image is sized before it is clipped, so the 48dp square is cut to a circle. Crop
        // fills the circle without letterboxing.
        AsyncImage(
            model = imageModel,
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape),
            placeholder = ColorPainter(Color(0x80FFFFFF)),
            contentScale = ContentScale.Crop,
            builder = { crossfade(false) }
        )
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp),
            text = mbti,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight(700),
            )
        )
        // Fixing the name at 60dp means a long name wraps to two lines and then ends in an
        // ellipsis, instead of widening the column and squeezing the percentage block between the
        // covers.
        Text(
            modifier = Modifier
                .width(60.dp)
                .align(Alignment.CenterHorizontally)
                .padding(top = 2.dp),
            text = name,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = TextStyle(
                color = Color(0xB3FFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(700),
            )
        )
    }
}

/**
 * Lays out one pair as a mirrored row: from's function and emoji, the caller's arrow slot between
 * two 8dp spacers, then target's emoji and function. Each child centres itself vertically because
 * the Row uses Alignment.Top.
 */
@Composable
fun FunctionRow(
    modifier: Modifier,
    from: Function,
    target: Function,
    arrow: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // widthIn with a 16dp minimum keeps a one- or two-character function label from shrinking
        // below a fixed column width.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .widthIn(
                    min = 16.dp,
                ),
            text = from.function,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
            )
        )
        // The 8dp padding on every side adds to the spacer that follows, so the emoji sits 16dp
        // from the arrow.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(8.dp),
            text = from.emoji,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The slot is invoked in this Row's scope, so whatever it emits is laid out between the
        // two spacers.
        arrow()
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(8.dp),
            text = target.emoji,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
            )
        )
        // This text mirrors the first: it has the same style and the same 16dp minimum width,
        // which keeps the row symmetric around the arrow.
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .widthIn(
                    min = 16.dp,
                ),
            text = target.function,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 12.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center,
            )
        )
    }
}

/**
 * Renders one tile as a 30dp circular icon over a small title and value, with 2dp between the
 * children. The caller's modifier sets the tile width, and each child centres itself within it.
 */
@Composable
fun ValueItem(modifier: Modifier, imageModel: Any, title: String, value: String) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The icon is sized and then clipped to a circle. With Fit, a non-square drawable is
        // scaled to fit inside the circle instead of being cropped.
        AsyncImage(
            model = imageModel,
            contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .align(Alignment.CenterHorizontally)
                .clip(CircleShape),
            placeholder = ColorPainter(Color(0x80FFFFFF)),
            contentScale = ContentScale.Fit,
            builder = { crossfade(false) },
        )
        // The 8dp top padding adds to the column's 2dp spacing, so the title sits 10dp below the
        // icon.
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp),
            text = title,
            style = TextStyle(
                color = Color(0xB3FFFFFF),
                fontSize = 8.sp,
                fontWeight = FontWeight(700),
            )
        )
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = value,
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 8.sp,
                fontWeight = FontWeight(700),
            )
        )
    }
}
