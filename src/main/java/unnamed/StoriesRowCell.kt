/*
 * Renders a horizontal, lazily laid out row of story cells from a list of CardItem values.
 * StoriesRow picks a cell by item type. StoryCard items become cover-image cells, ClickEvent items
 * become placeholder cells with a solid or dashed frame, and DividerItem items draw nothing. Both
 * cell composables apply the caller's modifier before fixing their size at 109 by 196 dp with 8 dp
 * rounded corners, so the clickable modifier from StoriesRow covers the whole card. When
 * showAddStory is true, AddLandmarkButton appears at both the start and the end of the row.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * Placeholder card: a selected placeholder gets a solid 2 dp green border, otherwise a 1 dp dashed
 * grey outline; inside are a title, a subtitle of up to two lines and a pill-shaped button.
 */
@Composable
fun AddStoryCell(
    modifier: Modifier,
    placeholder: ClickEvent,
) {
    Box(
        modifier = modifier
            .size(109.dp, 196.dp)
            .then(
                if (placeholder.isSelected) {
                    Modifier
                        .border(
                            width = 2.dp,
                            color = colorResource(R.color.pbdgreen_04),
                            shape = RoundedCornerShape(8.dp),
                        )
                } else {
                    // Only the unselected branch reads density and builds the dashed outline;
                    // switching selection swaps which modifier is chained after size.
                    val density = LocalDensity.current
                    // remember has no keys, so this outline is built once on first composition and
                    // reused; it uses the same 109 by 196 numbers as size() above so the dashes
                    // follow the box edges.
                    val outline = remember {
                        RoundedCornerShape(8.dp).createOutline(
                            Size(109.dpToPx().toFloat(), 196.dpToPx().toFloat()),
                            LayoutDirection.Ltr,
                            density,
                        )
                    }
                    // Dashes are 6 long with 6 gaps and a 1-wide stroke, all passed through dpToPx
                    // before use as floats.
                    val outlineStroke = remember {
                        Stroke(
                            width = 1.dpToPx().toFloat(),
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dpToPx().toFloat(), 6.dpToPx().toFloat())),
                        )
                    }
                    val outlineColor = colorResource(R.color.gray_05)
                    // onDrawBehind paints the outline under the Column content, reusing the
                    // remembered outline and stroke on each draw.
                    Modifier.drawWithCache {
                        onDrawBehind {
                            drawOutline(outline, outlineColor, style = outlineStroke)
                        }
                    }
                },
            ),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp),
        ) {
            // A 56 dp height equals the 56 sp line height, so at font scale 1 exactly one title
            // line fills it.
            Text(
                modifier = Modifier
                    .height(56.dp)
                    .align(Alignment.CenterHorizontally),
                style = TextStyle(
                    color = colorResource(R.color.gray_02),
                    fontSize = 40.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = 56.sp,
                ),
                text = placeholder.title,
            )
            // The 34 dp height holds the two allowed lines: 2 × 16.8 sp = 33.6, which fits within
            // 34 at font scale 1; a null subtitle shows as empty text but still takes the space.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                style = TextStyle(
                    color = colorResource(R.color.gray_05),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    letterSpacing = 0.24.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.8.sp,
                ),
                maxLines = 2,
                text = placeholder.subtitle.orEmpty(),
            )
            // padding(top) comes before border, so the 8 dp gap sits outside the pill; the later
            // padding sets the space between the border and the label.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 8.dp)
                    .border(1.dp, colorResource(R.color.pbdgreen_04), CircleShape)
                    .padding(horizontal = 17.dp, vertical = 5.5.dp),
            ) {
                // A null buttonText falls back to the shared common_add wording.
                Text(
                    style = TextStyle(
                        color = colorResource(R.color.pbdgreen_04),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp,
                    ),
                    text = placeholder.buttonText ?: stringResource(WordingR.string.common_add),
                )
                // The 8 dp dot is placed at the top-end of the pill's padded content area, then
                // offset 8 dp to the right into the 17 dp end padding so it clears the label.
                if (placeholder.hasNotification) {
                    Spacer(
                        modifier = Modifier
                            .size(8.dp)
                            .offset(x = 8.dp)
                            .background(colorResource(R.color.sematic_notification), CircleShape)
                            .align(Alignment.TopEnd),
                    )
                }
            }
        }
    }
}

/**
 * Cover card for a StoryCard; showCoverBorder drives both the green border and a corner label, and
 * a non-null verifyText adds a dimmed overlay.
 */
@Composable
fun StoryCardCell(
    modifier: Modifier,
    storyCard: StoryCard,
) {
    val showBorder = storyCard.showCoverBorder
    // The border is always applied and only its colour changes, transparent when showCoverBorder
    // is false.
    Box(
        modifier = modifier
            .size(109.dp, 196.dp)
            .border(
                width = 2.dp,
                color = if (showBorder) colorResource(R.color.pbdgreen_04) else Color.Transparent,
                shape = RoundedCornerShape(8.dp),
            ),
    ) {
        // Loading and failed covers both show the same bg_03 fill; Crop fills the clipped 8
        // dp-corner shape.
        AsyncImage(
            model = storyCard.toCoverUrl(),
            contentDescription = "",
            placeholder = ColorPainter(colorResource(R.color.bg_03)),
            error = ColorPainter(colorResource(R.color.bg_03)),
            modifier = Modifier.clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
        )
        // The overlay covers the whole card with black at alpha 0x4D, about 30 %, clipped to the
        // card corners, and centres a dot above the verification text.
        storyCard.verifyText?.let { verifyText ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0x4D000000))
                    .padding(16.dp),
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                ) {
                    // The dot aligns to the column's end edge, so it sits above the right side of
                    // the text block.
                    Spacer(
                        modifier = Modifier
                            .size(8.dp)
                            .background(colorResource(R.color.sematic_notification), CircleShape)
                            .align(Alignment.End),
                    )
                    Text(
                        style = TextStyle(
                            color = Color(0xF2FFFFFF),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W600,
                            letterSpacing = 0.3.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 14.sp,
                        ),
                        text = verifyText,
                    )
                }
            }
        }
        // With no alignment set, the label lands at the Box's top-start; its shape rounds the
        // top-start corner to match the card and the bottom-end corner.
        if (showBorder) {
            Text(
                modifier = Modifier
                    .background(
                        colorResource(R.color.pbdgreen_04),
                        RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp),
                    )
                    .padding(horizontal = 4.dp, vertical = 3.dp),
                style = TextStyle(
                    color = colorResource(R.color.content_bg),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.W600,
                    letterSpacing = 0.3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 14.sp,
                ),
                text = stringResource(WordingR.string.irl_card_label),
            )
        }
    }
}

/**
 * Clicks on StoryCard and ClickEvent cells pass the item itself to onClick; DividerItem cells have
 * no click handler.
 */
@Composable
fun StoriesRow(
    modifier: Modifier,
    stories: List<CardItem>,
    showAddStory: Boolean = true,
    onClick: (CardItem) -> Unit,
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The add button is emitted here and again after the stories, so a true showAddStory
        // yields two buttons.
        if (showAddStory) {
            item {
                AddLandmarkButton()
            }
        }
        // Each item goes to the cell for its type, with the clickable modifier applied by the cell
        // before its fixed size.
        items(stories) { item ->
            when (item) {
                is StoryCard -> {
                    StoryCardCell(
                        modifier = Modifier.clickable { onClick(item) },
                        storyCard = item,
                    )
                }

                is ClickEvent -> {
                    AddStoryCell(
                        modifier = Modifier.clickable { onClick(item) },
                        placeholder = item,
                    )
                }

                is DividerItem -> {
                    // dividers render nothing here
                }
            }
        }
        if (showAddStory) {
            item {
                AddLandmarkButton()
            }
        }
    }
}
