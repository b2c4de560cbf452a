/*
 * Renders one discovery section: an optional subtitle, a tappable header row with an optional
 * icon, the title and an arrow, and then a vertical list of profile cards. Tapping the header
 * records a tracking event and routes to the section's subcategory. Tapping a card records its own
 * event and routes to that profile. Values are read from SectionCardData and its profile items
 * during composition, and several nullable fields have fallbacks.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.profile.ProfileCard

@Composable
fun SectionCardCell(modifier: Modifier = Modifier, sectionCard: SectionCardData) {
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // When subtitle() is null, nothing is drawn and the header row becomes the first child.
        sectionCard.subtitle()
            ?.let {
                Text(modifier = Modifier.padding(horizontal = 16.dp),
                    text = it,
                    style = TextStyle(
                        color = colorResource(R.color.gray_03),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp))
            }
        // The whole row is the click target for opening the subcategory, not only the arrow.
        Row(modifier = Modifier
            .padding(horizontal = 16.dp)
            .withClickAction { sectionCard.openSubcategory() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Without an icon, the title starts at the row's padding; a present icon is tinted
            // gray_01, the same colour as the title.
            sectionCard.icon()
                ?.let {
                    AsyncImage(model = it,
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .size(24.dp)
                            .align(Alignment.CenterVertically),
                        colorFilter = ColorFilter.tint(colorResource(R.color.gray_01)))
                }
            // A weight with fill set to false lets the title use at most the leftover width
            // without stretching, so the arrow sits right after a short title and stays visible
            // when a long title must shrink.
            Text(modifier = Modifier
                .weight(1F, false)
                .align(Alignment.CenterVertically),
                text = sectionCard.title(),
                style = TextStyle(
                    color = colorResource(R.color.gray_01),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.6.sp,
                    lineHeight = 28.sp))
            Image(modifier = Modifier.align(Alignment.CenterVertically),
                painter = painterResource(R.drawable.ic_arrow_24),
                contentDescription = "",
                colorFilter = ColorFilter.tint(colorResource(R.color.gray_03)))
        }
        Column(modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Read once here and passed to desc for every profile.
            val context = LocalContext.current
            // Each card prefers the localized name and subcategory maps and falls back to title()
            // and desc(context) when a map is null; a null coverUrl shows the default profile
            // image. Every card but the last draws a bottom divider, so with three profiles,
            // indices 0 and 1 get one and index 2 does not.
            sectionCard.profiles()
                .forEachIndexed { i, profile ->
                    ProfileCard(coverModel = profile.coverUrl() ?: R.drawable.img_default_profile,
                        title = (profile.i18nName() as Map<String, String>?)
                            ?.localized()
                            ?: profile.title(),
                        subtitle = (profile.i18nSubCat() as Map<String, String>?)
                            ?.localized()
                            ?: profile.desc(context),
                        primaryText = profile.mbti(),
                        secondaryText = profile.xwx(),
                        votes = profile.voteCount(),
                        comment = profile.topAnalysis()
                            ?.content,
                        paddingHorizontal = 16.dp,
                        needAddBg = false,
                        onClick = { profile.openProfile() },
                        showBottomDivider = i != sectionCard.profiles().lastIndex)
                }
        }
    }
}

/**
 * Runs on each header tap, and tracking happens before navigation.
 */
private fun SectionCardData.openSubcategory() {
    track("discoverSubcatClick")
    Router.toSubcategory(subcategoryId(), true)
}

/**
 * The event is tracked on every tap, but when id() is null the function returns without
 * navigating.
 */
private fun ProfileCard.openProfile() {
    track("discoverSubcatProfileClick")
    Router.toProfile(id() ?: return)
}
