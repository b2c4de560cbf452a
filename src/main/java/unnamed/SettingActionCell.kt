/*
 * Building blocks for settings screens in Compose. SettingActionCell lays out one clickable row: a
 * tinted icon, a name, optional extra content and a badge, then right-aligned end content and an
 * optional arrow. Both SettingAction overloads only decide what the end content shows, from
 * trailing content, a fixed text or a value lambda, and then pass it to SettingActionCell with
 * selected set to true. Label, NotAdded and OptionCell are separate text pieces that style
 * themselves with the same colour resources.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import coil.compose.AsyncImage

/**
 * Small tag-like text: the background is drawn before the padding, so the rounded 4dp fill spans
 * the padded area, 6dp on each side and 3dp above and below.
 */
@Composable
fun Label(text: String) {
    Text(
        text = text,
        modifier =
            Modifier
                .background(
                    colorResource(R.color.bg_03),
                    RoundedCornerShape(4.dp),
                )
                .padding(horizontal = 6.dp, vertical = 3.dp),
        style =
            TextStyle(
                color = colorResource(R.color.gray_03),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.48.sp,
                lineHeight = 15.6.sp,
            ),
    )
}

/**
 * Grey, right-aligned placeholder text, taken from the shared wording resources rather than the
 * base resources used for colours.
 */
@Composable
fun NotAdded() {
    Text(
        text = stringResource(pdb.app.wording.R.string.common_not_added),
        style =
            TextStyle(
                color = colorResource(R.color.gray_05),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp,
                textAlign = TextAlign.Right,
            ),
    )
}

/**
 * Row for a choice in a list: the name takes all width left over, and a check icon is added only
 * when checked is true.
 */
@Composable
fun OptionCell(
    modifier: Modifier,
    name: String,
    checked: Boolean,
) {
    Row(
        modifier = modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The weight makes the name fill the row, so the check icon always sits at the right edge
        // instead of right after the text.
        Text(
            text = name,
            modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
            style =
                TextStyle(
                    color = colorResource(R.color.gray_02),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.48.sp,
                    lineHeight = 22.4.sp,
                ),
        )
        // No space is held for the icon when unchecked, so an unchecked name is 12dp plus the icon
        // width wider than a checked one.
        if (checked) {
            Icon(
                painter = painterResource(R.drawable.ic_chekced),
                contentDescription = "",
                modifier = Modifier.align(Alignment.CenterVertically),
                tint = colorResource(R.color.pbdgreen_04),
            )
        }
    }
}

/**
 * Overload where a caller-supplied trailing slot fully replaces the value text; the value lambda
 * is then never invoked.
 */
@Composable
fun SettingAction(
    modifier: Modifier = Modifier,
    name: String,
    icon: Any? = null,
    value: (() -> String?)? = null,
    badgeCount: Int = 0,
    extraContent: (@Composable RowScope.() -> Unit)? = null,
    showArrow: Boolean = true,
    onClick: () -> Unit,
    trailing: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Without custom trailing content, the provided value is shown on the right.
    val endContent: @Composable BoxScope.() -> Unit = trailing ?: {
        // The lambda is called while this content composes, so each recomposition reads a fresh
        // value. Only a null lambda or a null result hides the text; an empty string still
        // composes a Text.
        val valueText = value?.invoke()
        if (valueText != null) {
            Text(
                text = valueText,
                style =
                    TextStyle(
                        color = colorResource(R.color.gray_05),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp,
                        textAlign = TextAlign.Right,
                    ),
            )
        }
    }

    // selected is fixed at true, so any badge from this overload is always drawn with withAlpha
    // set.
    SettingActionCell(
        modifier = modifier,
        name = name,
        icon = icon,
        badgeCount = badgeCount,
        selected = true,
        extraContent = extraContent,
        showArrow = showArrow,
        onClick = onClick,
        endContent = endContent,
    )
}

/**
 * Overload where text has no default, so it must be passed, even as null; this is what separates
 * it from the trailing-based overload.
 */
@Composable
fun SettingAction(
    modifier: Modifier = Modifier,
    name: String,
    icon: Any? = null,
    text: String?,
    value: (() -> String?)? = null,
    badgeCount: Int = 0,
    extraContent: (@Composable RowScope.() -> Unit)? = null,
    showArrow: Boolean = true,
    onClick: () -> Unit,
) {
    // A non-empty text wins over value. For example, text "" with value returning "On" shows "On"
    // in gray_05, while text "Off" shows "Off" in gray_03 and never calls value.
    val endContent: @Composable BoxScope.() -> Unit = {
            if (text.isNullOrEmpty().not()) {
                // Long text wraps up to three lines and is then cut with an ellipsis; the value
                // branch below sets no line limit.
                Text(
                    text = text.orEmpty(),
                    style =
                        TextStyle(
                            color = colorResource(R.color.gray_03),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp,
                            textAlign = TextAlign.Right,
                        ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            } else {
            // This branch is reached for both null and empty text, and it matches the first
            // overload's default value rendering.
            val valueText = value?.invoke()
            if (valueText != null) {
                Text(
                    text = valueText,
                    style =
                        TextStyle(
                            color = colorResource(R.color.gray_05),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.42.sp,
                            lineHeight = 19.6.sp,
                            textAlign = TextAlign.Right,
                        ),
                )
            }
        }
    }

    // As in the other overload, selected is passed as true and the built end content is always
    // non-null.
    SettingActionCell(
        modifier = modifier,
        name = name,
        icon = icon,
        badgeCount = badgeCount,
        selected = true,
        extraContent = extraContent,
        showArrow = showArrow,
        onClick = onClick,
        endContent = endContent,
    )
}

/**
 * Shared layout: an inner weighted row holds everything except the arrow, so the arrow is always
 * laid out last at the far right.
 */
@Composable
fun SettingActionCell(
    modifier: Modifier = Modifier,
    name: String,
    icon: Any? = null,
    badgeCount: Int = 0,
    selected: Boolean = true,
    extraContent: (@Composable RowScope.() -> Unit)? = null,
    showArrow: Boolean = true,
    onClick: () -> Unit,
    endContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // Keyed on onClick, the wrapper keeps one lambda instance across recompositions until a
    // different onClick is passed, and then a new wrapper is made.
    val clickAction = remember(onClick) { { onClick() } }
    // clickable comes before padding, so the whole cell, including its 12dp margin, responds to
    // taps.
    Row(
        modifier = modifier.clickable(onClick = clickAction).padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives this inner row all the width the arrow does not use, which the Spacer
        // below then splits.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // icon is passed to the image loader as its model, so it can be any type that loader
            // accepts. It is always sized to 24dp and tinted green, whatever its own colours.
            if (icon != null) {
                AsyncImage(
                    model = icon,
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(colorResource(R.color.pbdgreen_04)),
                )
            }

            Text(
                text = name,
                modifier = Modifier.align(Alignment.CenterVertically),
                style =
                    TextStyle(
                        color = colorResource(R.color.gray_02),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.48.sp,
                        lineHeight = 22.4.sp,
                    ),
            )

            // The -8dp offset moves the content only when it is drawn, not in layout. The 12dp
            // spacing therefore looks like a 4dp gap after the name.
            extraContent?.let {
                Row(
                    modifier = Modifier.offset(x = (-8).dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    it()
                }
            }

            // Zero or negative counts draw no badge; the -5dp offsets shift it left and up, toward
            // the element before it.
            if (badgeCount > 0) {
                BadgeText(
                    Modifier.offset(x = (-5).dp, y = (-5).dp),
                    count = badgeCount,
                    withAlpha = selected,
                    borderColor = colorResource(R.color.content_bg),
                )
            }

            // The Spacer takes the inner row's leftover width, which pushes the end content
            // against the arrow.
            Spacer(modifier = Modifier.weight(1f))

            // The Box gives the end content a BoxScope and places it at its top-start corner; a
            // null endContent adds nothing.
            endContent?.let {
                Box(modifier = Modifier.align(Alignment.CenterVertically), contentAlignment = Alignment.TopStart) {
                    it()
                }
            }
        }
        // When showArrow is false, the inner weighted row extends to the cell's right padding.
        if (showArrow) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_24),
                contentDescription = "arrow",
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically),
                tint = colorResource(R.color.gray_04),
            )
        }
    }
}
