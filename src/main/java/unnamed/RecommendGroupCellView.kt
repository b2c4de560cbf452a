/*
 * Renders one list row for a group channel: a round cover image with an optional notification dot
 * and a label icon, a text column, and a trailing control. The text column holds the title, an
 * optional ranking wreath, scrollable tag chips and a subtitle. The trailing control is either a
 * "view" button or a chevron. All content comes from parameters, and the only state kept is the
 * tag row's scroll position. A tap anywhere on the row calls onClick, while the trailing button is
 * wired to onJoinClick. RankingLabel is the helper that draws the wreath beside the title.
 */
package unnamed

import unnamed.tappable as clickAction
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R

/**
 * The default colors are resolved with colorResource during composition, so they follow the
 * current resource configuration. A caller who passes its own colors bypasses those lookups. Only
 * the null-ness of joined is read, so true and false render the same trailing button.
 */
@Composable
public fun GroupChannelListItem(modifier: Modifier = Modifier,
                                title: String,
                                subtitle: String?,
                                imageModel: Any?,
                                onClick: () -> Unit,
                                onJoinClick:() -> Unit,
                                tags: List<MemberLabel>? = null,
                                showBadge: Boolean = false,
                                joined: Boolean? = null,
                                rankingText: String? = null,
                                rankingColor: Color = Color.Unspecified,
                                titleColor: Color = colorResource(R.color.gray_02),
                                subtitleColor: Color = colorResource(R.color.gray_04),
                                chevronColor: Color = colorResource(R.color.gray_01),
                                joinColor: Color = colorResource(R.color.pbdgreen_04),
                                joinTextColor: Color = colorResource(R.color.content_bg),
                                @DrawableRes iconRes: Int = pdb.app.im.R.drawable.ic_group_label
    ) {

    // clickable comes before padding, so the tap area includes the 16dp inner padding and covers
    // the whole row. The spacedBy gap puts 16dp between the cover, the text column and the
    // trailing control.
    Row (
        modifier
            .clickable(onClick = { onClick() })
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically ) {

        // The Box is fixed at 60dp and its children stack in call order. The badge draws over the
        // cover, and the label icon draws over both.
        Box(modifier = Modifier
            .size(60.dp)
            .align(Alignment.CenterVertically),


            ) {

            // RoundedCornerShape(50) means 50 percent corners, so the 60dp square becomes a
            // circle. The 0.5dp outline uses the chevron color at 10% alpha. The placeholder
            // paints a flat subtitle-colored disc until coil supplies the image.
            AsyncImage(
                model = imageModel,
                contentDescription = "cover",
                modifier = Modifier
                    .size(60.dp)
                    .clip(shape = RoundedCornerShape(50))
                    .border(BorderStroke(0.5.dp, chevronColor.copy(0.1f)),
                            RoundedCornerShape(50)),
                placeholder = ColorPainter(subtitleColor),
                contentScale = ContentScale.Crop

            )

            // The dot is 12dp and pinned to the top-right corner. Its 2dp content_bg border is
            // drawn after the fill, so it rings the dot in the background color and separates it
            // from the cover.
            if (showBadge) {
                Box(modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(12.dp)
                    .background(colorResource(R.color.sematic_notification),
                        RoundedCornerShape(50))
                    .border(2.dp, colorResource(R.color.content_bg),
                        RoundedCornerShape(50)))
            }

            // After BottomEnd alignment, the 28dp icon spans 32 to 60dp on each axis, and the
            // offset moves it to 36 to 64dp. It therefore hangs 4dp past the corner. offset does
            // not change measured size, so the Box stays 60dp.
            Image(
                painter = painterResource(iconRes),
                contentDescription = "group label",
                modifier = Modifier.size(28.dp).align(Alignment.BottomEnd).offset(4.dp, 4.dp)
                )

        }


        // weight(1f) gives this column all the width left after the 60dp cover, the trailing
        // control and the two 16dp gaps. This keeps the trailing control on screen when the text
        // is long.
        Column(Modifier.weight(1f).align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start) {

            Row (verticalAlignment =  Alignment.Top ,
                horizontalArrangement = Arrangement.Start){
                // maxLines = 1 with ellipsis keeps the title on one line. The title sits in the
                // same unweighted Row as the ranking label, so a long title competes with that
                // label for width.
                Text(
                    text = title,
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 22.4.sp,
                        fontWeight = FontWeight(600),
                        color = titleColor,
                        letterSpacing = 0.48.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The wreath appears only when rankingText is non-null. An empty string still
                // draws both wreath images.
                if (rankingText != null) {
                    RankingLabel(text = rankingText,
                    color = rankingColor)
                }

            }

            // A null tags list skips the row. An empty list still composes it, adding 8dp of
            // vertical padding with no chips. rememberScrollState keeps the scroll offset across
            // recompositions, and horizontalScroll lets chips overflow sideways instead of
            // wrapping.
            if (tags != null) {
                Row(Modifier
                    .padding(horizontal = 0.dp, vertical = 4.dp)
                    .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top ) {
                    // Every chip uses its own color twice: at full strength for the text and icon,
                    // and at 10% alpha for the pill background.
                    tags.forEach { tagModel ->


                        if (tagModel.icon != null) {
                            // For chips with an icon, the background and padding sit on a wrapping
                            // Row, so the text and the trailing 12dp icon share one pill with a
                            // 2dp gap.
                            Row(
                                Modifier
                                    .background(tagModel.color.copy(alpha = 0.1f),
                                        shape = RoundedCornerShape(50))
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                horizontalArrangement = Arrangement.spacedBy(2.dp),
                                verticalAlignment = Alignment.Top
                            ) {

                                Text(
                                    text = tagModel.text,
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    style = TextStyle(
                                        fontSize = 10.sp,
                                        lineHeight = 14.sp,
                                        fontWeight = FontWeight(600),
                                        color = tagModel.color,
                                        letterSpacing = 0.3.sp,
                                    )
                                )

                                // tagModel.icon is passed straight to painterResource, so it must
                                // be a drawable resource id.
                                Icon(painter = painterResource(tagModel.icon),
                                    contentDescription = "group disc",
                                    modifier = Modifier
                                        .size(12.dp)
                                        .align(Alignment.CenterVertically),
                                    tint = tagModel.color
                                )


                            }
                        } else {

                            // Without an icon, the pill modifiers go directly on the Text.
                            // Background is applied before padding, so the tinted fill also covers
                            // the 6dp by 2dp padding.
                            Text(
                                text = tagModel.text,
                                modifier =  Modifier
                                    .background(tagModel.color.copy(alpha = 0.1f),
                                        shape = RoundedCornerShape(50))
                                    .padding(horizontal = 6.dp, vertical = 2.dp),
                                style = TextStyle(
                                    fontSize = 10.sp,
                                    lineHeight = 14.sp,
                                    fontWeight = FontWeight(600),
                                    color = tagModel.color,
                                    letterSpacing = 0.3.sp,
                                )
                            )
                        }
                    }
                }
            }

            // Both null and empty subtitles are skipped. A whitespace-only subtitle still renders
            // a line.
            if (subtitle != null && subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        color = subtitleColor,
                        letterSpacing = 0.24.sp,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1

                )
            }
        }

        Box(modifier = Modifier.align(Alignment.CenterVertically)){

            // With a join state the "view" button is shown, otherwise a chevron.
            if (joined != null)  {

                // requiredSizeIn forces a width of at least 56dp even under tighter parent
                // constraints. Padding comes after background and border, so the pill fill
                // includes the 10dp by 5dp inset. The border uses the same color as the fill.
                Text(
                    text = stringResource(pdb.app.wording.R.string.view), modifier = Modifier
                        .clickAction(onJoinClick)
                        .requiredSizeIn(minWidth = 56.dp)
                        .background(joinColor, RoundedCornerShape(50))
                        .border(1.dp, joinColor, RoundedCornerShape(50))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        color = joinTextColor,
                        letterSpacing = 0.36.sp,
                    ),
                    textAlign = TextAlign.Center

                )
            } else {
                // The chevron has no click handler of its own, so taps on it fall to the row's
                // onClick.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_24),
                    contentDescription = "Arrow/right/chevron-L",
                    tint = chevronColor
                )
            }
        }

    }


}


/**
 * Draws the ranking text between two wreath halves, all tinted with color. The modifier applies
 * only to the outer Row.
 */
@Composable
fun RankingLabel(
    modifier: Modifier = Modifier,
    text: String,
    color: Color
) {
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Both wreath halves are fixed at 13dp by 20dp. The 20dp height sets the label's height,
        // which is much taller than the 5sp text.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_wreath_left),
            contentDescription = "Frame 427322493",
            modifier =  Modifier.width(13.dp).height(20.dp),
            colorFilter = ColorFilter.tint(color)
        )

        // wrapContentHeight with CenterVertically keeps the small text centered between the 20dp
        // wreath images.
        Text(
            text = text,
            modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
            style = TextStyle(
                fontSize = 5.sp,
                lineHeight = 7.sp,
                fontWeight = FontWeight(600),
                color = color,
                textAlign = TextAlign.Center,
                letterSpacing = 0.15.sp,
            )
        )

        // The right half mirrors the left one in size and tint, so the text sits inside a
        // symmetric frame.
        Image(

            imageVector = ImageVector.vectorResource(R.drawable.ic_wreath_right),
            contentDescription = "Frame 427322493",
            modifier =  Modifier.width(13.dp).height(20.dp),
            colorFilter = ColorFilter.tint(color)
        )
    }
}
