/*
 * Builds a user summary overlay in Compose from a UserBottomInfoState and the user it holds.
 * IRLBottomUserInfo stacks sections 12dp apart: an optional nearby pill, an MBTI badge, a name
 * row, and, unless simplified, language pills plus one bottom block. Preview mode changes what
 * appears: region emoji and age are kept only when their `shown` flag is set, and the gender icon
 * only when its URL is non-empty. NameLabels lays out the name row from values IRLBottomUserInfo
 * derives, and every tappable part of that row calls the single avatar callback.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import unnamed.tappable as clickModifier

/**
 * Each section is decided by a flag on `state` or by a nullable user field, so the column can
 * range from one section to all of them. Both callbacks are optional. A null callback is still
 * wrapped in `clickModifier`, but the tap then invokes nothing.
 */
@Composable
fun IRLBottomUserInfo(
    modifier: Modifier,
    state: UserBottomInfoState,
    invokeMbtiClick: (() -> Unit)? = null,
    invokeBioClick: (() -> Unit)? = null,
) {
    // `item` is the user every section reads from; only the nearby wording, language override and
    // mode flags come from `state` itself.
    val item = state.user
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The pill is drawn whenever `nearbyWording` is non-null, so an empty string still gives
        // an empty black pill with only the icon.
        state.nearbyWording?.let { wording ->
            Row(
                modifier = Modifier
                    .background(Color.Black.copy(alpha = 0.9f), CircleShape)
                    .padding(horizontal = 9.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The row aligns to Top, but the icon and text each centre themselves vertically,
                // so they line up when their heights differ.
                Icon(
                    painter = painterResource(id = R.drawable.ic_location),
                    contentDescription = "location_nearby",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = colorResource(id = R.color.white)
                )
                Text(
                    text = wording,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = colorResource(id = R.color.white),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.48.sp,
                        lineHeight = 22.4.sp
                    )
                )
            }
        }
        // The whole badge is skipped when `mbti()` is null, even if a compatibility relation
        // exists; `compatibilityRelation()` is called once per value read.
        item.mbti()?.let {
            val chemistry = item.compatibilityRelation()?.chemistryValueByShown
            // Outside preview mode any region's emoji is used; in preview mode it is used only if
            // the region is marked shown, otherwise the badge gets null.
            val countryEmoji = item.region()?.takeIf { if (state.previewMode) it.shown else true }?.emoji
            // The two gradient ends stay nullable. After `filterNotNull`, two colours give a
            // two-item list and one colour gives a single item. If neither resolves, the badge
            // gets null rather than an empty list.
            val colors = arrayOf(
                item.compatibilityRelation()?.circleFromColor?.rgba?.let { ColorConverter.toColor(it) },
                item.compatibilityRelation()?.circleToColor?.rgba?.let { ColorConverter.toColor(it) }
            )
            MbtiBadge(
                modifier = Modifier.clickModifier { invokeMbtiClick?.invoke() },
                mbti = it, emoji = countryEmoji, chemistry = chemistry,
                colors = colors.filterNotNull().takeIf { it.isNotEmpty() }
            )
        }
        // When names are hidden, the avatar and the online badge go too, because both live in
        // NameLabels.
        if (state.showNames) {
            // `title` is always null here, so NameLabels never shows its title text from this
            // caller. `minutesSinceSeen` treats `lastSeen()` as epoch milliseconds and truncates:
            // a gap of 1,799,999 ms gives 29 minutes, and 1,800,000 ms gives 30.
            NameLabels(
                id = item.id, invokeAvatarClick = invokeBioClick,
                coverUrl = item.coverUrl(), name = item.name(),
                age = item.ageStatus()
                    ?.takeIf { if (state.previewMode) it.shown else true }?.age,
                genderIcon = item.genderStatus()
                    ?.takeIf {
                        // In preview mode a gender entry without an icon URL is dropped. Outside
                        // preview its URL is passed as-is, and it may be null.
                        if (state.previewMode) !it.icon?.picURL.isNullOrEmpty()
                        else true
                    }?.icon?.picURL,
                title = null, showOnline = state.showOnline,
                minutesSinceSeen = ((System.currentTimeMillis() - item.lastSeen()) / 1000 / 60).toInt()
            )
        }

        // Simplify mode keeps only the nearby pill, the MBTI badge and the names. A language
        // selection on `state` replaces the user's own, and it is skipped when `isNotSet()`
        // reports it empty.
        if (!state.simplifyMode) {
            (state.selectedLanguages ?: item.selectedLanguages())?.takeIf { !it.isNotSet() }?.let { langSelect ->
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Speaking languages come first as filled white pills with dark text, so they
                    // read apart from the outlined learning pills after them.
                    langSelect.speaking.forEach { it ->
                        Text(
                            text = it.simpleDisplay,
                            modifier = Modifier
                                .background(Color.White, CircleShape)
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            style = TextStyle(
                                color = Color(0xE5000000),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.24.sp,
                                lineHeight = 16.8.sp
                            )
                        )
                    }
                    // Learning languages use a white border on a transparent fill with white text;
                    // both lists share one FlowRow and wrap together.
                    langSelect.learning.forEach {
                        Text(
                            text = it.simpleDisplay,
                            modifier = Modifier.Companion
                                .border(1.dp, Color(0xFFFFFFFF), CircleShape)
                                .padding(horizontal = 10.dp, vertical = 5.dp),
                            style = TextStyle(
                                color = Color(0xFFFFFFFF),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.24.sp,
                                lineHeight = 16.8.sp
                            )
                        )
                    }
                }
            }
            // similar role cards first, else the bio, else the interests
            item.userSimilarRoleCards()?.cards?.takeIf { it.isNotEmpty() }
                ?.let { cards ->
                    FlowRow(
                        modifier = Modifier.heightIn(max = 61.dp).clipToBounds(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Each chip is 28dp tall and rows are 4dp apart, so the 61dp height cap
                        // fits two rows (28 + 4 + 28 = 60). A third row is clipped away rather
                        // than pushing the layout down. A missing localisation falls back to
                        // `card.name`, with the emoji prepended.
                        cards.forEach { card ->
                            Text(
                                text = "${card.emoji}${card.i18n?.localized() ?: card.name}",
                                modifier = Modifier.Companion
                                    .height(28.dp)
                                    .border(
                                        1.dp, colorResource(id = R.color.solid_whitetrans_50),
                                        RoundedCornerShape(50)
                                    )
                                    .clickModifier { invokeBioClick?.invoke() }
                                    .padding(horizontal = 10.dp, vertical = 5.dp),
                                style = TextStyle(
                                    color = colorResource(id = R.color.solid_white_100_a95),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    letterSpacing = 0.24.sp,
                                    textAlign = TextAlign.Center,
                                    lineHeight = 16.8.sp
                                )
                            )
                        }
                    }
                } ?: run {
                // This branch runs when the cards are null or empty. A non-empty bio makes the
                // `let` return a non-null Unit, which stops the `?:` and hides the interests. A
                // null or empty bio falls through to the interests.
                item.bio()?.takeIf { it.isNotEmpty() }?.let { bioText ->
                    Text(
                        text = bioText,
                        modifier = Modifier.clickModifier { invokeBioClick?.invoke() },
                        style = TextStyle(
                            color = Color(0xE5FFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                } ?: item.interests()?.let { interest ->
                    FlowRow(
                        modifier = Modifier.heightIn(max = 61.dp).clipToBounds(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Interest chips use the same 28dp height and 61dp clipped cap as the role
                        // cards, so at most two rows show. Tapping any chip calls the bio
                        // callback, not an interest-specific one.
                        interest.forEach { rank1Interest ->
                            Row(
                                modifier = Modifier.Companion
                                    .height(28.dp)
                                    .border(
                                        1.dp, colorResource(id = R.color.solid_whitetrans_50),
                                        RoundedCornerShape(50)
                                    )
                                    .clickModifier { invokeBioClick?.invoke() }
                                    .padding(horizontal = 10.dp),
                                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                            ) {
                                // The category icon is optional; when it is present it is tinted
                                // to the chip's text colour and sits 16dp square before the label.
                                rank1Interest.category?.catIcon?.picURL?.let { catIcon ->
                                    AsyncImage(
                                        model = catIcon, contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                            .align(Alignment.CenterVertically),
                                        colorFilter = ColorFilter.tint(colorResource(id = R.color.solid_white_100_a95))
                                    )
                                }
                                // A missing localisation falls back to the raw `tag`.
                                Text(
                                    text = rank1Interest.tagI18n?.localized() ?: rank1Interest.tag,
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    style = TextStyle(
                                        color = colorResource(id = R.color.solid_white_100_a95),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(400),
                                        letterSpacing = 0.24.sp,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 16.8.sp
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The Row is returned as the expression body. The avatar, name, age, gender icon and title all
 * call `invokeAvatarClick`, while the online badge has no tap handler.
 */
@Composable
fun NameLabels(
    id: String,
    invokeAvatarClick: (() -> Unit)?,
    coverUrl: String?,
    name: String,
    age: Int?,
    genderIcon: String?,
    title: String?,
    showOnline: Boolean,
    minutesSinceSeen: Int,
) = Row(
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.Top
) {
    // The avatar is cropped into a 32dp circle and shows a solid placeholder colour while the
    // image loads.
    AsyncImage(
        model = coverUrl, contentDescription = "userCover",
        modifier = Modifier
            .size(32.dp)
            .align(Alignment.CenterVertically)
            .clip(CircleShape)
            .clickModifier { invokeAvatarClick?.invoke() },
        placeholder = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
        contentScale = ContentScale.Crop
    )
    // narrower name while the online badge is shown
    Text(
        text = name,
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .requiredSizeIn(maxWidth = if (showOnline && minutesSinceSeen < 30) 60.dp else 160.dp)
            .clickModifier { invokeAvatarClick?.invoke() },
        style = TextStyle(
            color = Color(0xF2FFFFFF),
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.48.sp,
            lineHeight = 22.4.sp,
        ),
        maxLines = 1, overflow = TextOverflow.Ellipsis
    )
    // The age text is drawn only when a number was passed; the caller nulls it in preview mode
    // unless it is marked shown.
    age?.let {
        Text(
            text = it.toString(),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickModifier { invokeAvatarClick?.invoke() },
            style = TextStyle(
                color = Color(0xF2FFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.48.sp,
                lineHeight = 22.4.sp
            )
        )
    }
    // The gender icon is 16dp and uses Fit inside a circle clip, so a non-square icon is
    // letterboxed rather than cropped.
    genderIcon?.let {
        AsyncImage(
            model = genderIcon, contentDescription = "gender", modifier = Modifier
                .size(16.dp)
                .align(Alignment.CenterVertically)
                .clip(CircleShape)
                .clickModifier { invokeAvatarClick?.invoke() },
            placeholder = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
            contentScale = ContentScale.Fit
        )
    }
    // Unlike the other white labels, the title uses black text, so it reads only over a light
    // background.
    title?.let { t ->
        Text(
            text = t, modifier = Modifier
                .align(Alignment.CenterVertically)
                .clickModifier { invokeAvatarClick?.invoke() },
            style = TextStyle(
            color = Color(0xFF000000),
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            letterSpacing = 0.64.sp,
            textAlign = TextAlign.Center,
            lineHeight = 20.8.sp
        )
        )
    }
    // This test must match the name's width cap. At 29 minutes the badge shows and the name is
    // limited to 60dp; at 30 minutes the badge is gone and the name may reach 160dp.
    if (showOnline && minutesSinceSeen < 30) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart
        ) {
            // The badge gets the same minute count that chose to show it, so its value is always
            // below 30 here.
            OnlineStatusBadge(minutesSinceSeen = minutesSinceSeen)
        }
    }
}
