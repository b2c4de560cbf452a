/*
 * Lays out a single-line username followed by a row that holds badge images, a gender image,
 * coloured text labels, an optional subtitle and small muted icons, all inside one
 * BoxWithConstraints. The name and the row are sized against each other through shared state. The
 * row's measured width sets how wide the name may be, and the name's laid-out width sets how far
 * right the row is shifted. Each value is known only after a layout pass, so they settle over
 * successive recompositions. UsernameStyle supplies the default name style, coloured by the hidden
 * and premium flags.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.repo.analysis.UserRoleBadge

/**
 * A null or empty list parameter just leaves that part of the row empty, and the name still
 * renders. When annotatedText is given, it is shown in place of name.
 */
@Composable
fun UsernameNameBadge(
    modifier: Modifier = Modifier,
    id: String,
    name: String,
    annotatedText: AnnotatedString? = null,
    gender: String?,
    subtitle: String?,
    labels: List<NameLabel>?,
    mutedIcons: List<Int>?,
    badges: List<UserRoleBadge>? = null,

    subtitleStyle: (@Composable () -> TextStyle)? = null,
    isHidden: Boolean = false,
    outlineAlpha: Float = 0.1f,
    style: TextStyle? = null,
    ) {
    // Upper bound for the name's width. 108.dp applies only until the row's first size callback
    // replaces it. Keying on id resets all three values when a different user is shown.
    var usernameWidth by remember(id) { mutableStateOf(108.dp) }
    // Last laid-out width of the name, written by onTextLayout.
    var usernamePadding by remember(id) { mutableStateOf(0.dp) }
    // Horizontal start of the row. It is kept as the smaller of the name's laid-out width and its
    // allowed width, so the row never starts past the name's limit.
    var usernameOffset by remember(id) { mutableStateOf(0.dp) }

    val localDensity = LocalDensity.current

    // True only when some badge has type "proUser"; a null list gives false. It is recomputed only
    // when the badges list changes.
    val isPremiumUser = remember(badges) {
        badges?.any { it.type == "proUser" } ?: false
    }

    // BoxWithConstraints exposes maxWidth, which the row's size callback uses to split the
    // available width between the name and the row.
    BoxWithConstraints(
        modifier = modifier
    ) {
        // The two branches differ only in their text source. Both share the same width cap, hidden
        // overlay, style and layout callback, so a change to one usually needs the same change in
        // the other.
        if (annotatedText != null) {
            Text(
                text = annotatedText,
                maxLines = 1,
                modifier = Modifier
                    .requiredSizeIn(
                        maxWidth = usernameWidth
                    )
                    .then(
                        if (isHidden) {
                            // When hidden, the name's colour is transparent (see UsernameStyle).
                            // This overlay paints a rounded rectangle in gray_01 at outlineAlpha
                            // instead, which is 10% opacity by default.
                            val borderColor = colorResource(id = R.color.gray_01).copy(alpha = outlineAlpha)
                            // The radius is converted to pixels because CornerRadius inside the
                            // draw scope is given in pixels.
                            val cornerRadius = with(LocalDensity.current) { 4.dp.toPx() }
                            Modifier.drawWithContent {
                                drawContent()
                                val canvas = drawContext.canvas
                                // With no size or style passed, the rectangle is filled and covers
                                // the whole draw area. It is drawn after drawContent, so it sits
                                // on top of the text.
                                drawRoundRect(
                                    color = borderColor,
                                    topLeft = Offset.Zero,
                                    cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                                )
                            }
                        } else {
                            Modifier
                        }
                    ),
                style = style ?: UsernameStyle(isHidden = isHidden, isPremium = isPremiumUser),
                overflow = TextOverflow.Ellipsis,
                onTextLayout = {
                    usernamePadding = with(localDensity) {it.size.width.toDp()}
                    usernameOffset = if(usernamePadding > usernameWidth) usernameWidth else usernamePadding
                }
            )
        } else {
            // Plain-string branch, with the same behaviour as the annotated branch above.
            Text(
                text = name,
                maxLines = 1,
                style = style ?: UsernameStyle(isHidden = isHidden, isPremium = isPremiumUser),
                modifier = Modifier
                    .requiredSizeIn(
                        maxWidth = usernameWidth
                    )
                    .then(
                        if (isHidden) {
                            val borderColor = colorResource(id = R.color.gray_01).copy(alpha = outlineAlpha)
                            val cornerRadius = with(LocalDensity.current) { 4.dp.toPx() }
                            Modifier.drawWithContent {
                                drawContent()
                                val canvas = drawContext.canvas
                                drawRoundRect(
                                    color = borderColor,
                                    topLeft = Offset.Zero,
                                    cornerRadius = CornerRadius(cornerRadius, cornerRadius)
                                )
                            }
                        } else {
                            Modifier
                        }
                    ),
                overflow = TextOverflow.Ellipsis,
                onTextLayout = {
                    usernamePadding = with(localDensity) {it.size.width.toDp()}
                    usernameOffset = if(usernamePadding > usernameWidth) usernameWidth else usernamePadding
                }
            )
        }

        // The row sits right after the rendered name; its measured width limits the name's width.
        Row(
            modifier = Modifier
                .onSizeChanged {
                    // Space left for the name is the box's maxWidth minus the 4.dp gap and the
                    // row's width. For example, maxWidth 300.dp and a row 80.dp wide give 300 - 4
                    // - 80 = 216.dp.
                    usernameWidth = (maxWidth - 4.dp) - with(localDensity) { it.width.toDp() }
                    // Re-clamp against the new limit, because the name's width was measured under
                    // the previous one. Continuing the example, a name laid out at 90.dp gives an
                    // offset of 90.dp, so the row starts at 94.dp. A stored width of 250.dp would
                    // be clamped to 216.dp.
                    usernameOffset = if(usernamePadding > usernameWidth) usernameWidth else usernamePadding
                }
                .offset(
                    x = usernameOffset + 4.dp
                )
                .align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Draws one 16.dp image per badge, in list order, before the gender image and labels.
            // Tapping a badge logs one of two analytics events.
            badges?.forEach {
                AsyncImage(
                    model = it.getImgModel(),
                    contentDescription = "premium badge",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                        .withClickAction {
                            // The event name depends on whether ChatCompatibilityUtils.hasUserKey
                            // accepts this id.
                            if (ChatCompatibilityUtils.hasUserKey(id)) {
                                AnalyticsTracker.logEvent("mePremiumBadgeClick")
                            } else {
                                AnalyticsTracker.logEvent("premiumBadgeClick")
                            }
                        },
                    placeholder = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
                    contentScale = ContentScale.Fit
                )
            }
            // gender is passed straight to AsyncImage as the image model.
            if (gender != null) {
                AsyncImage(
                    model = gender,
                    contentDescription = "gender",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    placeholder = ColorPainter(colorResource(id = R.color.common_placeholder_color)),
                    contentScale = ContentScale.Fit
                )
            }
            // Each label is drawn as a pill: its background colour fills a circle shape behind
            // 4.dp of horizontal padding, and the text uses the label's own colour.
            labels?.forEach {
                Text(
                    modifier = Modifier
                        .background(it.bgColor, CircleShape)
                        .padding(horizontal = 4.dp)
                        .align(Alignment.CenterVertically),
                    text = it.text,
                    maxLines = 1,
                    style = TextStyle(
                        color = it.textColor,
                        fontSize = 10.sp,
                        lineHeight = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.3.sp
                    ),
                )
            }
            // subtitleStyle is a composable lambda, so callers can read resources when building
            // it. Without it, a gray_04 14.sp style is used.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = subtitleStyle?.invoke() ?: TextStyle(
                        color = colorResource(id = R.color.gray_04),
                        fontSize = 14.sp,
                        lineHeight = 19.6.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                    )
                )
            }
            // Each entry is a drawable resource id, tinted gray_04 and drawn at 12.dp.
            mutedIcons?.forEach {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = "muted",
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.CenterVertically),
                    tint = colorResource(id = R.color.gray_04)
                )
            }
        }

    }
}

/**
 * Default style for the name: 16.sp at weight 600, with the colour chosen by the two flags.
 */
@Composable
fun UsernameStyle(isHidden: Boolean, isPremium: Boolean) : TextStyle = TextStyle(
    color = if (isHidden) {
        // Hidden takes precedence over premium. The text becomes invisible but still takes up its
        // measured width, so the row's position and the overlay in UsernameNameBadge do not
        // change.
        Color.Transparent
    } else {
        if (isPremium) colorResource(id = R.color.premium_main) else colorResource(id = R.color.gray_02)
    },
    fontSize = 16.sp,
    lineHeight = 22.4.sp,
    fontWeight = FontWeight(600),
    letterSpacing = 0.48.sp,
)
