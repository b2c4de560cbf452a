/*
 * Renders one profile card as a list row. The row has a circular 72dp cover image on the left, a
 * middle column with an optional localized subcategory, a title and vote/comment/save counters,
 * and a right column with the card's mbti and xwx strings when they are present. Every value is
 * read from the ProfileCard passed in on each recomposition, and every color comes from the base
 * module's resources. Localized text comes first from the card's i18n maps and falls back to its
 * plain accessors.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.repo.profile.ProfileCard

/**
 * The caller's modifier is applied first and the fixed 16dp padding is chained after it, so the
 * caller's size or click handling wraps the padded content.
 */
@Composable
fun ProfileCell(modifier: Modifier = Modifier,
                profileItem: ProfileCard) {
    // The context is read only for the desc(context) fallback of the subcategory line.
    val context = LocalContext.current
    val customModifier = modifier.then(Modifier.padding(16.dp))
    Row(
        modifier = customModifier, horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = profileItem.coverUrl(), contentDescription = "profileCover",
            modifier = Modifier
                .size(72.dp)
                .clip(CircleShape),
            placeholder = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
            contentScale = ContentScale.Crop
        )
        // With weight(1f), the middle column takes whatever width is left after the 72dp image and
        // the right column, so a long title is squeezed here instead of pushing the right column
        // out.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When the map is null, or the picker yields null for it, the expression falls through
            // to desc(context).
            @Suppress("UNCHECKED_CAST")
            val subCatMap = profileItem.i18nSubCat() as Map<String, String>?
            var subCat: String? = subCatMap?.let {
                I18nUtils.pickLocalized(it)
            } ?: profileItem.desc(context)
            // An empty string is turned into null so that no Text is emitted, which avoids an
            // empty 16.8sp line plus the 3dp spacing above the title.
            if (subCat.isNullOrEmpty())
                subCat = null
            if (subCat != null)
                Text(
                    subCat, style = TextStyle(
                        color = colorResource(id = R.color.gray_03),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp
                    )
                )
            // The title uses the same map-then-fallback order as the subcategory, but its Text is
            // always emitted with no emptiness check.
            @Suppress("UNCHECKED_CAST")
            val nameMap = profileItem.i18nName() as Map<String, String>?
            val title =
                nameMap?.let {
                    I18nUtils.pickLocalized(it)
                } ?: profileItem.title()
            Text(
                title, style = TextStyle(
                    color = colorResource(id = R.color.gray_02),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp
                )
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top
            ) {
                // The vote group appears when either count is positive, so a card with 0 votes and
                // 2 comments still shows it.
                val showVote = (profileItem.commentCount() > 0 || profileItem.voteCount() > 0)
                if (showVote) {
                    val voteIcon = painterResource(id = R.drawable.ic_vote_or_comment)
                    // The icon is green only when isCommented() is true and stays gray otherwise,
                    // whatever the counts are.
                    val voteColor = if (profileItem.isCommented()) {
                        colorResource(id = R.color.pbdgreen_04)
                    } else {
                        colorResource(id = R.color.gray_05)
                    }
                    Icon(
                        painter = voteIcon,
                        contentDescription = "voteOrComment",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        tint = voteColor
                    )
                    // The label always starts with the vote count and adds "/comments" only when
                    // there are comments. For example, 5 votes and 0 comments give "5", 5 and 3
                    // give "5/3", and 0 and 3 give "0/3".
                    val builder = StringBuilder()
                    builder.append(profileItem.voteCount())
                    if (profileItem.commentCount() > 0) {
                        builder.append("/")
                        builder.append(profileItem.commentCount())
                    }
                    Text(
                        builder.toString(), modifier = Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            color = colorResource(id = R.color.gray_05),
                            fontSize = 10.sp,
                            fontWeight = FontWeight(500),
                            letterSpacing = 0.4.sp,
                            lineHeight = 13.sp
                        )
                    )
                }
                // The save group is checked independently of the vote group, so either group, both
                // or neither can appear.
                if (profileItem.savedCount() > 0) {
                    val saveIcon = painterResource(id = R.drawable.ic_profilelist_save)
                    val saveColor = if (profileItem.isSavedByMe()) {
                        colorResource(id = R.color.pbdgreen_04)
                    } else {
                        colorResource(id = R.color.gray_05)
                    }
                    // The extra 2dp start padding is added only after a vote group. Together with
                    // the row's 2dp spacing, this makes a 4dp gap between the groups. When the
                    // save group stands alone, it starts flush at the left.
                    Icon(
                        painter = saveIcon,
                        contentDescription = "voteOrComment",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = if (showVote) 2.dp else 0.dp),
                        tint = saveColor
                    )
                    Text(
                        "${profileItem.savedCount()}",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            color = colorResource(id = R.color.gray_05),
                            fontSize = 10.sp,
                            fontWeight = FontWeight(500),
                            letterSpacing = 0.4.sp,
                            lineHeight = 13.sp
                        )
                    )
                }
            }
        }
        // requiredSizeIn keeps this column at least 58dp wide, even when both the mbti and xwx
        // texts are absent. This keeps the middle column's width the same from row to row.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .requiredSizeIn(minWidth = 58.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            // The mbti text is centered through its own align modifier, which overrides the
            // column's Start alignment for this child.
            val mbti = profileItem.mbti()
            if (mbti != null)
                Text(
                    mbti, modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        color = colorResource(id = R.color.orange_04),
                        fontSize = 22.sp,
                        fontWeight = FontWeight(500),
                        letterSpacing = 0.88.sp,
                        lineHeight = 28.6.sp
                    )
                )
            // The xwx line is skipped only for null, so an empty string still takes a 16.8sp line
            // below the mbti text.
            val xwx = profileItem.xwx()
            if (xwx != null)
                Text(
                    xwx, modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray_04),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp
                    )
                )
        }
    }
}
