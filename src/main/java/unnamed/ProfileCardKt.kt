/*
 * Draws one profile entry as a Compose card. A square cover image sits on the left, a title and
 * optional subtitle sit in the middle, and an optional right-hand column shows a vote count and
 * either a locked-test label or two centered texts. Below that come an optional quoted comment
 * line (or a gray hint) and a divider. Every value comes from the parameters and resources, apart
 * from two pieces of remembered state that the texts update from their own layout results. Taps on
 * the card go to onClick, and the locked-test label calls onClickForLink.
 */
package unnamed

import unnamed.tappable as onClick
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/**
 * Defaults are evaluated on each call. showPdb follows votes, so zero or negative votes hide the
 * vote line unless a caller passes true. onClickForLink falls back to onClick, so by default the
 * locked label triggers the same action as the card. mbtiColor is read from resources during
 * composition.
 */
@Composable
fun ProfileCard(
    coverModel: Any,
    title: String,
    subtitle: String?,
    primaryText: String?,
    secondaryText: String?,
    votes: Int,
    comment: String?,
    isLockedTest: Boolean = false,
    needWaterMark: Boolean = false,
    cover_w_h: Dp = 72.dp,
    mbtiColor: Color = colorResource(R.color.orange_04),
    showBottomDivider: Boolean = true,
    needAddBg: Boolean = true,
    showPdb: Boolean = votes > 0,
    paddingHorizontal: Dp = 24.dp,
    maxLines: Int = 2,
    onClick: () -> Unit,
    onClickForLink: () -> Unit = onClick,
    needAiComment: Boolean = true
) {
    // With needAddBg false the card draws no fill, so whatever is behind it shows through.
    val bg = if (needAddBg) colorResource(R.color.content_bg) else Color.Transparent
    // The click handler wraps the whole column, including the watermark, comment row and divider,
    // so a tap on any of them calls onClick.
    Column(
        modifier = Modifier
            .background(bg)
            .clickable {
                onClick()
            }
    ) {
        // The watermark sits above the content row with a fixed 24dp start inset that does not
        // follow paddingHorizontal.
        if (needWaterMark) {
            Image(
                painter = painterResource(R.drawable.img_profile_watermark),
                contentDescription = "pdb app watermark",
                modifier = Modifier.padding(start = 24.dp, top = 4.dp)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Modifier order matters here. The start padding lies outside the border, and the
            // 0.25dp inner padding keeps the image inside the 0.5dp stroke. Size and clip then
            // apply to the image itself, so the default 72dp cover makes a bordered box 72.5dp
            // wide, placed 24dp from the start. Loading, failure and a null model all show the
            // same default profile drawable.
            AsyncImage(
                model = coverModel,
                contentDescription = "profile cover",
                modifier = Modifier
                    .padding(start = paddingHorizontal)
                    .border(0.5.dp, colorResource(R.color.gray_06), RoundedCornerShape(8.dp))
                    .padding(0.25.dp)
                    .width(cover_w_h)
                    .height(cover_w_h)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
                placeholder = painterResource(R.drawable.img_default_profile),
                error = painterResource(R.drawable.img_default_profile),
                fallback = painterResource(R.drawable.img_default_profile)
            )
            // weight(1f) gives this column only the width left after the cover and the right-hand
            // column. Long titles therefore ellipsize instead of pushing the right column out of
            // the row.
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(
                        start = 16.dp,
                        end = 16.dp
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Only the title uses the maxLines parameter; with the default of 2, a third line
                // turns into an ellipsis.
                Text(
                    text = title,
                    style = TextStyle(
                        color = colorResource(R.color.gray_01),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        lineHeight = 22.4.sp
                    ),
                    maxLines = maxLines,
                    overflow = TextOverflow.Ellipsis,
                )
                // The subtitle is held to one line and, when present, is separated from the title
                // by the column's 4dp spacing.
                if (null != subtitle) {
                    Text(
                        subtitle,
                        style = TextStyle(
                            color = colorResource(R.color.gray_03),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.24.sp,
                            lineHeight = 16.8.sp
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // The right-hand column is added only when at least one of its parts has something to
            // show. Otherwise the middle column's weight takes all the width after the cover.
            if (showPdb || isLockedTest || !primaryText.isNullOrEmpty() || !secondaryText.isNullOrEmpty()) {
                // A 58dp minimum width keeps the column from shrinking to very short texts.
                Column(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 58.dp)
                        .align(Alignment.CenterVertically),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    if (showPdb) {
                        // The count goes through formatCount before it is inserted into the vote
                        // string resource.
                        Text(
                            text = stringResource(WordingR.string.profile_x_pdb_votes, votes.formatCount()),
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(horizontal = 8.dp),
                            style = TextStyle(
                                color = colorResource(R.color.gray_04),
                                fontSize = 10.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.3.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 14.sp
                            )
                        )
                    }
                    // A locked test replaces primaryText and secondaryText entirely; neither is
                    // drawn while isLockedTest is true.
                    if (isLockedTest) {
                        // The font size starts at 12 and is remembered across recompositions. Once
                        // it has shrunk, it does not grow back for this card.
                        val titleSize = remember { mutableFloatStateOf(12f) }
                        // The label resource is picked from the action value read under this test.
                        // "direct" and "partialConfirm" get the v3 wording, and any other value,
                        // including a missing one, gets the confirm wording.
                        val title = withABTestResult("blurProfileLock", "newProfileMbtiCP") {
                            val action = getValue("action")
                            if (action == "direct" || action == "partialConfirm") {
                                WordingR.string.profile_reveal_action_ad_v3
                            } else {
                                WordingR.string.profile_reveal_action_ad_confirm
                            }
                        }
                        // Padding comes before width, so the text is laid out in 64dp and its
                        // tappable box grows by paddingHorizontal on each side. With the default
                        // 24dp, the box spans 112dp. The handler attached here calls
                        // onClickForLink, not the card's onClick.
                        Text(
                            text = stringResource(id = title),
                            modifier = Modifier
                                .padding(horizontal = paddingHorizontal)
                                .width(64.dp)
                                .align(Alignment.CenterHorizontally)
                                .onClick { onClickForLink() },
                            style = TextStyle(
                                color = mbtiColor,
                                fontSize = titleSize.floatValue.sp,
                                fontWeight = FontWeight(600),
                                textAlign = TextAlign.Center,
                            ),
                            onTextLayout = { res ->
                                // Shrink the font while the text needs more than two lines
                                if (res.lineCount > 2) {
                                    // Each layout that needs more than two lines cuts the size by
                                    // 10 percent. That changes state and lays the text out again,
                                    // so the cycle repeats until the label fits in two lines: 12
                                    // becomes 10.8, then 9.72, and so on.
                                    titleSize.floatValue *= 0.9f
                                }
                            }
                        )
                    } else {
                        // Each of the two texts is skipped only when null. Both are centered and
                        // at least 64dp wide, with paddingHorizontal on each side.
                        if (null != primaryText) {
                            Text(
                                primaryText,
                                style = TextStyle(
                                    color = mbtiColor,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight(600),
                                    letterSpacing = 0.6.sp,
                                    lineHeight = 28.sp
                                ),
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .padding(horizontal = paddingHorizontal)
                                    .defaultMinSize(minWidth = 64.dp)
                                    .align(Alignment.CenterHorizontally),
                            )
                        }
                        // secondaryText has no line limit, so it wraps within the column.
                        if (null != secondaryText) {
                            Text(
                                secondaryText,
                                style = TextStyle(
                                    color = colorResource(R.color.gray_03),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    letterSpacing = 0.24.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 16.8.sp
                                ),
                                modifier = Modifier
                                    .padding(horizontal = paddingHorizontal)
                                    .defaultMinSize(minWidth = 64.dp)
                                    .align(Alignment.CenterHorizontally),
                            )
                        }
                    }
                }
            }
        }
        // The quoted comment shows only when comments are enabled and the text is non-empty. With
        // comments enabled but no comment, the gray default hint takes its place; with
        // needAiComment false, neither appears.
        if (needAiComment && !comment.isNullOrEmpty()) {
            Row(
                modifier = Modifier
                    .padding(start = paddingHorizontal, top = 8.dp, end = paddingHorizontal)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                colorResource(R.color.pbdgreen_04).copy(alpha = 0.1f),
                                colorResource(R.color.pbdgreen_04).copy(alpha = 0.02f)
                            )
                        ),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 1.5.dp
                    )
            ) {
                // Starts false for the first layout and is then set from the comment's own layout
                // result, so the modifier below can change after one pass.
                val isEllipsized = remember { mutableStateOf(false) }
                Text(
                    "“", style = TextStyle(
                        color = colorResource(R.color.pbdgreen_04),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp
                    )
                )
                // Newlines become spaces so the one-line limit shows as much of the comment as
                // possible. A Row measures weighted children after the others, so once the text is
                // cut off, the weight lets the closing quote claim its width first. While the text
                // fits, leaving out the weight lets the gradient background hug the short text.
                Text(
                    comment.replace("\n", " "),
                    // Only take the remaining width once the comment gets cut off
                    modifier = if (isEllipsized.value) Modifier.weight(1f) else Modifier,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    onTextLayout = { isEllipsized.value = it.isLineEllipsized(0) },
                    style = TextStyle(
                        color = colorResource(R.color.pbdgreen_04),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp
                    )
                )
                // The closing quote is a separate text so it stays visible after the ellipsis
                // instead of being cut off with the comment.
                Text(
                    "”", style = TextStyle(
                        color = colorResource(R.color.pbdgreen_04),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp
                    )
                )
            }
        } else if (needAiComment) {
            // Uses the same padding, rounded gradient and text size as the comment row, but in
            // gray and without quote marks.
            Text(
                text = stringResource(id = WordingR.string.profile_default_analysis_hint),
                style = TextStyle(
                    color = colorResource(R.color.gray_05),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.24.sp,
                    lineHeight = 16.8.sp
                ),
                modifier = Modifier
                    .padding(start = paddingHorizontal, top = 8.dp, end = paddingHorizontal)
                    .background(
                        brush = Brush.linearGradient(
                            listOf(
                                colorResource(R.color.gray_05).copy(alpha = 0.1f),
                                colorResource(R.color.gray_05).copy(alpha = 0.02f)
                            )
                        ),
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(
                        horizontal = 8.dp,
                        vertical = 1.5.dp
                    )
            )
        }
        // The divider is not inset by paddingHorizontal and sits 16dp below whichever element
        // comes last.
        if (showBottomDivider) {
            HorizontalDivider(
                modifier = Modifier.padding(top = 16.dp),
                thickness = 0.5.dp,
                color = colorResource(R.color.divider_color)
            )
        }
    }
}
