/*
 * Draws a collapsible reaction summary with Jetpack Compose. ReactionSummary shows a tappable
 * header whose label, stacked icon preview and rotating chevron follow the expanded flag. When
 * expanded, it lays out one ReactionIconItem per summary and a row of SimpleReactionComment cards.
 * The caller owns expansion; the header only reports taps through onRequestToggle. When autoCycle
 * is on, a coroutine steps a local index across the icons once and each item gets selected as true
 * or false; when it is off, selected is null and items show the user's active reaction and a
 * percentage instead.
 */
package unnamed
import unnamed.noRippleClickable as simpleClickable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import kotlinx.coroutines.delay
import pdb.app.base.R
import pdb.app.network.bean.ProfileReactionIcon
import pdb.app.repo.profile.reaction.ProfileReactionSummary
import pdb.app.repo.profile.reaction.ProfileUserReaction
import pdb.app.wording.R as WordingR

/**
 * Callbacks are only invoked here, never stored. The order of reactionIcons sets both the
 * collapsed stacking order and the left-to-right order of the expanded row.
 */
@Composable
fun ReactionSummary(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    reactionIcons: List<ProfileReactionSummary>,
    comments: List<ProfileUserReaction>,
    highlighted: Boolean,
    autoCycle: Boolean,
    onRequestToggle: () -> Unit,
    onReactionIConClick: (ProfileReactionIcon) -> Unit,
    onCommentClick: () -> Unit,
) {
    // Starts at -1 (0.dec()), an index that matches no icon, so nothing is selected until the
    // cycle loop takes its first step. Because remember is keyed on reactionIcons, a new list
    // instance starts from a fresh -1.
    var currentIndex by remember(reactionIcons) { mutableIntStateOf(0.dec()) }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole header row is one click target that forwards to onRequestToggle. Putting
        // wrapContentWidth after fillMaxWidth centres the label, preview and chevron as one group.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .simpleClickable(onRequestToggle),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = if (expanded) {
                    stringResource(
                        WordingR.string.profile_reaction_open_title
                    )
                } else {
                    stringResource(
                        WordingR.string.profile_reaction_close_title
                    )
                },
                style = TextStyle(
                    color = Color(0XE5FFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 19.6.sp,
                )
            )
            // The icon preview shows only while collapsed, with all icons overlapped inside a
            // single Box.
            AnimatedVisibility(visible = !expanded) {
                // The width is 24dp for the first icon plus 8dp for each further icon, matching
                // the 8dp step in the offsets below. Three icons give 24 + 2*8 = 40dp. For an
                // empty list, maxOf turns -1 into 0, which keeps the width at 24dp rather than
                // 16dp.
                Box(
                    Modifier
                        .align(Alignment.CenterVertically)
                        .size(
                            width = (24 + (maxOf(
                                reactionIcons.size.minus(1),
                                0
                            ) * 8)).dp, height = 24.dp
                        )
                ) {
                    // zIndex is size minus index, so the first icon is drawn on top and later ones
                    // tuck beneath it. With three icons the z values are 3, 2 and 1, and the x
                    // offsets are 0, 8 and 16dp.
                    reactionIcons.forEachIndexed { index, it ->
                        AsyncImage(
                            model = it.profileReaction.image.picURL,
                            contentDescription = "",
                            modifier = Modifier
                                .size(24.dp)
                                .zIndex((reactionIcons.size - index).toFloat())
                                .offset(
                                    x = (index * 8).dp,
                                )
                        )
                    }
                }
            }
            // Animates the chevron between 0 and 180 degrees, so it flips while expanded and
            // returns when collapsed.
            val iconFloatState = animateFloatAsState(
                label = "arrow",
                targetValue = if (expanded) 180f else 0f
            )
            Image(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .rotate(iconFloatState.value),
                painter = painterResource(id = R.drawable.ic_chevron_down_duo),
                contentDescription = ""
            )
        }
        // The effect exists only while autoCycle is true, and turning it off cancels the loop.
        // currentIndex lives in the outer remember, so it survives that; turning autoCycle back on
        // resumes from the stored index.
        if (autoCycle) {
            // Keyed on reactionIcons, so a changed list resets the index and restarts the loop
            // against the new size.
            LaunchedEffect(reactionIcons) {
                // Only the initial -1 waits the extra 500ms, so a resumed loop skips this pause.
                if (currentIndex < 0) {
                    delay(500)
                }
                // Trace with three icons: -1 becomes 0 after 500 + 1000ms, then 1 and 2 a second
                // apart, and finally 3. The loop stops at 3, which matches no item, so each icon
                // is spotlighted once in turn and then the last one fades out.
                while (currentIndex < reactionIcons.size) {
                    delay(1000)
                    currentIndex++
                }
            }
        }
        // Expanded content: the row of reaction items, followed by comment cards when any exist.
        AnimatedVisibility(visible = expanded) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each item's click passes that summary's profileReaction to
                    // onReactionIConClick. highlighted is the same for every item. selected is
                    // true or false only when autoCycle is on, and null otherwise, which switches
                    // ReactionIconItem into its non-cycling mode.
                    reactionIcons.forEachIndexed { index, profileReactionSummary ->
                        ReactionIconItem(
                            modifier = Modifier
                                .simpleClickable {
                                    onReactionIConClick.invoke(profileReactionSummary.profileReaction)
                                },
                            icon = profileReactionSummary,
                            textColor = Color(0XFFFFFFFF),
                            highlighted = highlighted,
                            isActive = {
                                profileReactionSummary.selected == true
                            },
                            selected = if (autoCycle) currentIndex == index else null,
                        )
                    }
                }
                // The heading and cards are skipped entirely when there are no comments.
                if (comments.isNotEmpty()) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                top = 24.dp,
                                bottom = 12.dp,
                            ),
                        text = stringResource(WordingR.string.profile_reaction_open_comment_title),
                        style = TextStyle(
                            color = Color(0X99FFFFFF),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 19.6.sp,
                        )
                    )
                    // The whole row is the click target, not each card. Tapping any card therefore
                    // calls onCommentClick without saying which comment was tapped.
                    Row(
                        Modifier.simpleClickable(onCommentClick),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        comments.forEach {
                            SimpleReactionComment(
                                Modifier
                                    .weight(1f)
                                    .align(Alignment.Bottom),
                                comment = it
                            )
                        }
                        // Each card has weight 1. With a single comment, this weighted Spacer
                        // takes the other half, so the card fills half the width instead of all of
                        // it. Two or more comments split the width equally; three get a third
                        // each.
                        if (comments.size < 2) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one reaction as a 60dp square holding an optional tinted backdrop behind the icon, with a
 * label column below it. selected has three states. Null means no cycling: the backdrop and label
 * dimming follow isActive, and a percentage may show. True or false drives fade-in and fade-out of
 * the backdrop and label. isActive is a lambda that is invoked again at each place it is used.
 */
@Composable
fun ReactionIconItem(
    modifier: Modifier,
    icon: ProfileReactionSummary,
    textColor: Color,
    highlighted: Boolean,
    isActive: () -> Boolean,
    selected: Boolean? = null,
) {
    Box(
        modifier = modifier
    ) {
        // The square is fixed at 60dp and pinned top-centre. The label column further down is
        // padded 50dp from the top, so it overlaps the bottom 10dp of this square.
        Box(
            Modifier
                .size(Dp(60f))
                .align(Alignment.TopCenter)
        ) {
            if (selected != null) {
                // Cycling mode: the backdrop fades in over 500ms when selected becomes true and
                // fades out with the default spec when it turns false. scale(2F) draws it at twice
                // the square's size without changing layout, so it can spill over neighbouring
                // items.
                AnimatedVisibility(
                    modifier = Modifier
                        .size(Dp(60f))
                        .scale(2F)
                        .align(Alignment.TopCenter),
                    visible = selected == true,
                    enter = fadeIn(animationSpec = tween(500)),
                    exit = fadeOut(),
                ) {
                    // The tint is chosen by reaction key, and any unlisted key falls back to the
                    // same colour as "love". The keyed remember recomputes only when the key
                    // changes.
                    val color = remember(icon.profileReaction.key) {
                        when (icon.profileReaction.key) {
                            "love" -> Color(0XFFF4B76F)
                            "angry" -> Color(0XFFE2785E)
                            "happy" -> Color(0XFFF2D988)
                            "think" -> Color(0XFFC5D992)
                            "disappointed" -> Color(0XFF96BFE2)
                            else -> Color(0XFFF4B76F)
                        }
                    }
                    Image(
                        modifier = Modifier
                            .fillMaxSize()
                            .align(Alignment.Center),
                        painter = painterResource(id = R.drawable.bg_profile_reaction),
                        colorFilter = ColorFilter.tint(color),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = ""
                    )
                }
            } else {
                // Non-cycling mode: the backdrop is shown, with no animation, only while isActive
                // returns true. It uses the same key-to-colour mapping and the same doubled scale
                // as the cycling branch.
                if (isActive.invoke()) {
                    val color = remember(icon.profileReaction.key) {
                        when (icon.profileReaction.key) {
                            "love" -> Color(0XFFF4B76F)
                            "angry" -> Color(0XFFE2785E)
                            "happy" -> Color(0XFFF2D988)
                            "think" -> Color(0XFFC5D992)
                            "disappointed" -> Color(0XFF96BFE2)
                            else -> Color(0XFFF4B76F)
                        }
                    }
                    Image(
                        modifier = Modifier
                            .size(60.dp)
                            .scale(2F)
                            .align(Alignment.Center),
                        painter = painterResource(id = R.drawable.bg_profile_reaction),
                        colorFilter = ColorFilter.tint(color),
                        contentScale = ContentScale.FillBounds,
                        contentDescription = ""
                    )
                }
            }
            // The icon is declared after the backdrop, so it is drawn on top of it. highlighted
            // shrinks it from 40dp to 32dp.
            AsyncImage(
                model = icon.profileReaction.image.picURL,
                modifier = Modifier
                    .size(if (highlighted) 32.dp else 40.dp)
                    .align(Alignment.Center),
                contentDescription = ""
            )
        }
        // The label column appears only when highlighted is true or cycling is on. With
        // highlighted false and selected null, only the square is drawn.
        if (highlighted || selected != null) {
            Column(
                Modifier
                    .width(65.dp)
                    .padding(top = 50.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    if (selected != null) {
                        // In cycling mode the label fades in and out together with the backdrop,
                        // so only the selected item shows a name.
                        AnimatedVisibility(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            visible = selected == true,
                            enter = fadeIn(animationSpec = tween(500)),
                            exit = fadeOut(),
                        ) {
                            Text(
                                modifier = Modifier
                                    .basicMarquee()
                                    .align(Alignment.CenterHorizontally)
                                    .alpha(
                                        alpha = when (selected) {
                                            // While the label is visible, selected is true and
                                            // alpha is 1. During the fade-out, selected is already
                                            // false, so alpha drops to 0.6 unless isActive returns
                                            // true.
                                            true -> 1f
                                            else -> if (isActive.invoke()) 1f else .6f
                                        }
                                    ),
                                text = icon.profileReaction.i18n.localized() ?: icon.profileReaction.name,
                                style = TextStyle(
                                    color = textColor,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight(600),
                                    letterSpacing = 0.3.sp,
                                    lineHeight = 14.sp,
                                ),
                                maxLines = 1,
                            )
                        }
                    } else {
                        // basicMarquee scrolls a name wider than the 65dp column along its single
                        // line. The text falls back to name when localized() returns null.
                        // Inactive reactions are dimmed to 0.6 alpha.
                        Text(
                            modifier = Modifier
                                .basicMarquee()
                                .align(Alignment.CenterHorizontally)
                                .alpha(if (isActive.invoke()) 1f else .6f),
                            text = icon.profileReaction.i18n.localized() ?: icon.profileReaction.name,
                            style = TextStyle(
                                color = textColor,
                                fontSize = 10.sp,
                                fontWeight = FontWeight(600),
                                letterSpacing = 0.3.sp,
                                lineHeight = 14.sp,
                            ),
                            maxLines = 1,
                        )
                    }
                    if (selected == null) {
                        // The percentage shows only outside cycling mode and only when above zero,
                        // so 0 is never displayed. A value of 25 renders as "25%".
                        if (icon.percentage > 0) {
                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .alpha(if (isActive.invoke()) 1f else .6f),
                                text = "${icon.percentage}%",
                                style = TextStyle(
                                    color = textColor,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight(600),
                                    letterSpacing = 0.3.sp,
                                    lineHeight = 14.sp,
                                ),
                            )
                        }
                    }
                }
            )
        }
    }
}

/**
 * Draws one comment card: a rounded bubble with the reaction image and the comment text, a
 * bubble-tail image centred beneath it, and the commenter's avatar at the bottom. Width comes from
 * the caller's modifier, which ReactionSummary gives weight 1 and bottom alignment, so cards in
 * one row line up along their avatars.
 */
@Composable
fun SimpleReactionComment(
    modifier: Modifier,
    comment: ProfileUserReaction,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The background is applied before padding, so the rounded fill covers the 8dp inner
        // padding around the image and text.
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color(0X26FFFFFF), shape = RoundedCornerShape(8.dp))
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            AsyncImage(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(24.dp),
                model = comment.profileReaction.image.picURL,
                contentDescription = "",
            )
            // Long comments are cut to three lines with an ellipsis, which caps the card's height.
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = comment.comment,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = TextStyle(
                    color = Color(0XE5FFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 19.6.sp
                )
            )
        }
        Image(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.ic_comment_bubble),
            contentDescription = ""
        )
        // The avatar is shifted 16dp left of centre and cropped to a circle. When user is null, or
        // coverUrl() returns null, the default avatar drawable is loaded instead. The same
        // drawable also serves as the placeholder while loading and as the error image.
        AsyncImage(
            modifier = Modifier
                .offset(x = (-16).dp)
                .size(24.dp)
                .clip(CircleShape)
                .align(Alignment.CenterHorizontally),
            model = comment.user?.coverUrl() ?: R.drawable.ic_default_avatar_none,
            placeholder = painterResource(R.drawable.ic_default_avatar_none),
            error = painterResource(R.drawable.ic_default_avatar_none),
            contentScale = ContentScale.Crop,
            contentDescription = ""
        )
    }
}
