/*
 * Draws a feed post card in Compose from a PostState. PostItemCell wraps PostItem in a tappable,
 * dimmable box and turns its nullable callbacks into the non-null lambdas PostItem needs. PostItem
 * stacks the parts in a column: header, image grid, title and content, translate button, audio,
 * award chips, board reference with a more menu, hot reply, and action bar. Each Android view
 * (audio player, image grid, content text) is created once with remember, embedded with
 * AndroidView, and pushed the current data by setters on every recomposition. Popups appear only
 * for the post whose id matches the popup state.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.core.util.Pools
import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import coil.compose.AsyncImage
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import lab.dooze.translator.TranslatorSheet
import pdb.app.base.R
import app.base.ui.popup.MenuPopup
import app.base.ui.popup.PopupMenuCP
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.post.PostAudioView
import pdb.app.common.UserContext
import pdb.app.profilebase.comment.PostActionBar
import pdb.app.profilebase.widgets.ImageCell
import pdb.app.profilebase.widgets.PostGridImagesLayout
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.PostImage
import pdb.app.wording.R as WordingR

/**
 * Draws the most-awarded badge: the localized label between two wreath images. Each wreath is 20
 * dp high, and `aspectRatio(0.625f)` derives its width from that height, so each is 20 × 0.625 =
 * 12.5 dp wide.
 */
@Composable
fun AwardLabel() {
    val wreathSize = 20.dp

    Row(verticalAlignment = Alignment.Top) {
        Image(
            painter = painterResource(id = R.drawable.ic_wreath_left),
            contentDescription = "wreath left",
            modifier = Modifier
                .height(wreathSize)
                .aspectRatio(0.625f, false)
        )

        // Line breaks in the string resource are replaced with spaces, so the label text is built
        // as one run of words instead of split at the resource's own breaks.
        val text = stringResource(id = WordingR.string.most_awarded)
        Text(
            text = text.replace('\n', ' '),
            modifier = Modifier.align(Alignment.CenterVertically),
            style = TextStyle(
                color = colorResource(id = R.color.solid_yellow_01),
                fontSize = 8.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.24.sp,
                textAlign = TextAlign.Center,
                lineHeight = 11.2.sp
            )
        )

        Image(
            painter = painterResource(id = R.drawable.ic_wreath_right),
            contentDescription = "wreath left",
            modifier = Modifier
                .height(wreathSize)
                .aspectRatio(0.625f, false)
        )
    }
}

/**
 * Draws a rounded card with up to three lines of reply text and an optional 60 dp image on the
 * right. The text starts with a 20 sp round avatar loaded from coverImageModel. After the avatar
 * comes a small orange chip holding label, or a 4 sp gap when label is null.
 */
@Composable
fun HotReply(
    coverImageModel: Any,
    content: String,
    label: String?,
    coverImage: Any?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.bg_03),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        val inlineContentId = "cover"
        // The string holds placeholder ids, and each id must match a key in the inlineContent map
        // for its slot to be drawn. The order is: the avatar, then either " label " or the empty
        // "space" slot, then the content.
        val inlineStr = buildAnnotatedString {
            appendInlineContent(inlineContentId)
            if (label != null) {
                append(" ")
                appendInlineContent("label")
                append(" ")
            } else {
                // The "space" slot draws nothing. It only reserves 4 × 4 sp, so the content does
                // not touch the avatar when there is no label.
                appendInlineContent("space")
            }
            append(content)
        }

        // The text is gray_05 only when content is non-empty and label is null or empty; every
        // other case uses gray_03. For example, content "hi" with a null label gives gray_05,
        // while the same content with label "Hot" gives gray_03.
        val textColor = if (content.isNotEmpty() && label.isNullOrEmpty()) {
            colorResource(R.color.gray_05)
        } else {
            colorResource(R.color.gray_03)
        }

        // Placeholder sizes are in sp, so the reserved slots scale with the font. The avatar slot
        // is 20 × 20 sp. The label slot is a fixed 24 × 14 sp whatever the length of label.
        val inlineContent = mapOf(
            inlineContentId to InlineTextContent(
                placeholder = Placeholder(
                    20.sp, 20.sp,
                    PlaceholderVerticalAlign.Center
                ),
            ) {
                AsyncImage(
                    model = coverImageModel,
                    contentDescription = "post image",
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(20.dp)
                        .align(Alignment.CenterVertically),
                    error = ColorPainter(colorResource(R.color.common_placeholder_color)),
                    contentScale = ContentScale.Crop
                )
            },
            "label" to InlineTextContent(
                placeholder = Placeholder(
                    24.sp, 14.sp,
                    PlaceholderVerticalAlign.Center
                ),
            ) {
                Box(
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.orange_04)
                                .copy(alpha = 0.1f),
                            shape = RoundedCornerShape(2.dp)
                        )
                        .padding(horizontal = 2.dp, vertical = 0.5.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    Text(
                        text = label ?: "",
                        style = TextStyle(
                            color = colorResource(id = R.color.orange_04),
                            fontSize = 8.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.24.sp,
                            lineHeight = 11.2.sp
                        )
                    )
                }
            },
            "space" to InlineTextContent(
                placeholder = Placeholder(
                    4.sp, 4.sp,
                    PlaceholderVerticalAlign.TextCenter
                ),
            ) {
            }
        )

        // `weight(1f)` gives the text the row width left after the optional 60 dp image and the 12
        // dp spacing. With no image, the text takes the whole inner width.
        Text(
            text = inlineStr,
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically),
            maxLines = 3,
            inlineContent = inlineContent,
            style = TextStyle(
                color = textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 19.6.sp
            )
        )

        // When coverImage is null, nothing is placed here and the weighted text fills the row.
        if (coverImage != null) {
            AsyncImage(
                model = coverImage,
                contentDescription = "post image",
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(60.dp)
                    .align(Alignment.CenterVertically),
                error = ColorPainter(colorResource(R.color.common_placeholder_color)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Draws a green chip with a 16 dp cover image and a name. The whole chip runs onClick through
 * noRippleClickable. When the cover fails to load, the shared placeholder color is painted
 * instead.
 */
@Composable
fun ReferBoard(coverModel: Any, name: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(
                color = colorResource(R.color.pbdgreen_01),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(6.dp)
            .noRippleClickable(onClick),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = coverModel,
            contentDescription = "cover",
            modifier = Modifier
                .clip(RoundedCornerShape(2.dp))
                .size(16.dp)
                .align(Alignment.CenterVertically),
            error = ColorPainter(colorResource(R.color.common_placeholder_color)),
            contentScale = ContentScale.Crop
        )

        Text(
            text = name,
            modifier = Modifier.align(Alignment.CenterVertically),
            style = TextStyle(
                color = colorResource(id = R.color.pbdgreen_05),
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                letterSpacing = 0.48.sp,
                lineHeight = 15.6.sp
            )
        )
    }
}

@Composable
fun PostAudio(
    modifier: Modifier = Modifier,
    audio: Audio
) {
    // The PostAudioView is remembered without a key, so one instance lives as long as this call
    // site stays in the composition. Its left and right padding are kept, and only the top and
    // bottom get `dpToPxRounded(10)`.
    val context = LocalContext.current
    val view = remember {
        PostAudioView(context).apply {
            setPadding(
                paddingLeft, dpToPxRounded(10),
                paddingRight, dpToPxRounded(10)
            )
        }
    }

    // The factory returns the remembered view, so AndroidView hosts the same instance on every
    // recomposition.
    AndroidView(
        factory = { view },
        modifier = modifier
    )

    // These setters sit in the composable body, not in the factory. They therefore run on every
    // recomposition and follow a new audio even when the view is reused.
    view.setSource(Uri.parse(audio.url))
    view.updateTimeText(audio.duration.toFloat())
}

@Composable
fun PostGridImages(
    modifier: Modifier = Modifier,
    images: List<PostImage>,
    pool: Pools.SimplePool<ImageCell>? = null
) {
    // As in PostAudio, the grid layout is created once per call site. Its width is fixed from
    // `screenWidth()` minus `dpToPxRounded(72)`, not taken from the measured constraints.
    val context = LocalContext.current
    val view = remember {
        PostGridImagesLayout(context).apply {
            fixedWidth = screenWidth() - dpToPxRounded(72)
            // The pool is read only when the view is first created. Because remember has no key, a
            // different pool passed later is not applied.
            imageCellPool = pool
        }
    }

    AndroidView(
        factory = { view },
        modifier = modifier
    )

    // Runs on every recomposition, handing the current list to the reused layout.
    view.setImages(images)
}

@Composable
fun PostHeader(
    modifier: Modifier = Modifier,
    coverImageModel: Any,
    name: String?,
    isPremium: Boolean = false,
    isCaptain: Boolean = false,
    subtitle: String? = null,
    isMostAwarded: Boolean = false,
    proImgModel: Any,
    onCoverClick: () -> Unit
) {
    // The left part is a weighted box holding the avatar, the name and the badges. The subtitle
    // sits to its right and keeps its natural width, so the box gets the rest.
    Row(modifier = modifier) {
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            AsyncImage(
                model = coverImageModel,
                contentDescription = "cover",
                modifier = Modifier
                    .clip(CircleShape)
                    .size(20.dp)
                    .noRippleClickable { onCoverClick() },
                error = ColorPainter(colorResource(R.color.common_placeholder_color)),
                contentScale = ContentScale.Crop
            )

            // The name and badges share the box width through three remembered values that feed
            // each other. Example: the box is 200 dp at density 2, so width is 400 px, and the
            // badges measure 60 px. On the first pass badgesWidth is 0, so maxNameWidth becomes
            // 400 − 60 = 340 and badgesWidth becomes 60. The name is then laid out up to that
            // limit, say at 120 px. The badges are then shifted by min(340, 120) = 120 px.
            val density = LocalDensity.current
            // Width left for the name, in px
            var maxNameWidth by remember { mutableIntStateOf(0) }
            // Measured width of the name text, in px
            var nameWidth by remember { mutableIntStateOf(0) }
            // Last measured width of the badges row, in px
            var badgesWidth by remember { mutableIntStateOf(0) }

            // With a null name, nothing writes nameWidth, which stays 0. The badges then sit at
            // the 28 dp padding plus the 8 dp offset.
            if (name != null) {
                Text(
                    text = name,
                    modifier = Modifier
                        .offset(x = 28.dp)
                        .requiredSizeIn(maxWidth = pxToDp(maxNameWidth))
                        .align(Alignment.CenterStart),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onTextLayout = { nameWidth = it.size.width },
                    style = TextStyle(
                        color = if (isPremium) {
                            colorResource(R.color.orange_premium)
                        } else {
                            colorResource(R.color.gray_03)
                        },
                        fontSize = 12.sp,
                        letterSpacing = 0.24.sp,
                        lineHeight = 16.8.sp
                    )
                )
            }

            Row(
                modifier = Modifier
                    .padding(start = 28.dp, end = 28.dp)
                    .align(Alignment.CenterStart)
                    .offset(x = 8.dp + pxToDp(min(maxNameWidth, nameWidth)))
                    .onSizeChanged { size ->
                        // Gives the name whatever the badges leave of the full width
                        var width = with(density) { maxWidth.toPx() }.toInt()
                        // `onSizeChanged` comes after `padding`, so size.width excludes the 28 dp
                        // on each side. In this branch badgesWidth is set to the full width. While
                        // the box width does not grow, every later call takes this branch again
                        // and keeps the name at 0.
                        if (badgesWidth >= width) {
                            maxNameWidth = 0
                        } else {
                            maxNameWidth = width - size.width
                            width = size.width
                        }
                        badgesWidth = width
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The pro badge's click records one of two events, both with scene "post". Which
                // one depends on whether `UserContext.currentUserName()` equals this post's author
                // name.
                if (isPremium) {
                    AsyncImage(
                        model = proImgModel,
                        contentDescription = "pro",
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.CenterVertically)
                            .noRippleClickable {
                                if (UserContext.currentUserName() == name) {
                                    track("mePremiumBadgeClick") { putString("scene", "post") }
                                } else {
                                    track("premiumBadgeClick") { putString("scene", "post") }
                                }
                            },
                        contentScale = ContentScale.FillBounds
                    )
                }
                if (isCaptain) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_flag_captain_with_bg),
                        contentDescription = "wings",
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
                if (isMostAwarded) {
                    AwardLabel()
                }
            }
        }

        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    color = colorResource(R.color.gray_05),
                    fontSize = 12.sp,
                    letterSpacing = 0.24.sp,
                    lineHeight = 16.8.sp
                )
            )
        }
    }
}

/**
 * Lays out one post as a column with 8 dp gaps, reading every part from state. onMoreClick is
 * called only when the more icon is tapped, and its result decides whether a menu opens. Content
 * clicks report a position and a long-press flag through onCommentContentClick.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun PostItem(
    modifier: Modifier = Modifier,
    state: PostState,
    pool: Pools.SimplePool<ImageCell>? = null,
    onShareClick: () -> Unit,
    onVoteClick: () -> Unit,
    onCommentClick: () -> Unit,
    // The flag is true for a long press
    onCommentContentClick: (Offset, Boolean) -> Unit,
    onAwardClick: () -> Unit,
    onMoreClick: () -> List<MenuPopup.Menu>?,
    onCoverClick: () -> Unit,
    onQuoteClick: () -> Unit,
    onHotPromptClick: () -> Unit,
    onTitleLongClick: () -> Unit,
    onPopupItemClick: ((MenuPopup.Menu) -> Unit)? = null,
    onVoteDownClick: () -> Unit,
    onSaveClick: () -> Unit,
    popupContent: (@Composable () -> Unit)? = null,
    popupState: PopupState? = null,
    onPopupDismiss: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        PostHeader(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            coverImageModel = state.coverImageModel,
            name = state.authorName,
            isPremium = state.isPremium,
            isCaptain = state.isCaptain,
            subtitle = state.subtitle,
            isMostAwarded = state.isMostAwarded,
            proImgModel = state.proImgModel,
            onCoverClick = onCoverClick
        )

        // The grid is shown only when images is non-null; an empty list still creates the grid
        // view.
        state.images?.let { images ->
            PostGridImages(
                modifier = Modifier.fillMaxWidth(),
                images = images, pool = pool,
            )
        }

        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
            state.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.pointerInput(state.id) {
                        detectTapGestures(
                            onLongPress = {
                                onTitleLongClick()
                            },
                            onTap = { offset ->
                                onCommentContentClick(offset, false)
                            }
                        )
                    },
                    style = TextStyle(
                        color = colorResource(id = R.color.gray_02),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.48.sp,
                        lineHeight = 22.4.sp
                    )
                )
            }

            // Position reported with clicks on the content text
            var contextOffset by remember { mutableStateOf(Offset.Zero) }
            val context = LocalContext.current
            // The text view is created and styled once, limited to 3 lines with an end ellipsis.
            // Only its text is reassigned on each recomposition.
            val contentText = remember {
                PBDTextView(context).apply {
                    autoLink = true
                    textSize = 16f
                    setTextColor(getColorCompat(context, R.color.gray_02))
                    maxLines = 3
                    ellipsize = TextUtils.TruncateAt.END
                    prepareText()
                }
            }
            contentText.text = state.content

            // Records where the parent's point (parent width / 4, 0) lies in this box's own
            // coordinates. For example, with the parent 400 px wide and this box placed at y =
            // 100, the offset is (100, −100). Without parent coordinates, the box center is used
            // instead.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { root ->
                        val parentCoordinates = root.parentCoordinates
                        if (parentCoordinates != null) {
                            contextOffset = root.localPositionOf(
                                parentCoordinates,
                                Offset(parentCoordinates.size.width / 4f, 0f)
                            )
                        } else {
                            contextOffset = Offset(root.size.width / 2f, root.size.height / 2f)
                        }
                    }
            ) {
                // Keyed on state.id, so the "more" label resets to hidden when this slot shows
                // another post.
                var showLineMore by remember(state.id) { mutableStateOf(false) }

                // Listeners are re-installed when the content or id changes, and they use the
                // onCommentContentClick of that moment. contextOffset is a state read at click
                // time, so it gives the latest position. The view's listeners report no touch
                // point, so that stored offset is sent instead. Returning true from the long click
                // consumes the event, so the plain click does not also fire.
                LaunchedEffect(state.content, state.id) {
                    contentText.setOnClickListener {
                        onCommentContentClick(contextOffset, false)
                    }
                    contentText.setOnLongClickListener {
                        onCommentContentClick(contextOffset, true)
                        true
                    }
                }

                Box {
                    AndroidView(
                        modifier = Modifier.fillMaxWidth(),
                        factory = { contentText }
                    )

                    // The popup opens only over the post whose id equals the popup state's feed
                    // id, and only when content to show is given. Dismissing it forwards to
                    // onPopupDismiss when that is set.
                    if (popupState?.feed?.id() == state.id && popupContent != null) {
                        Popup(
                            alignment = Alignment.TopStart,
                            onDismissRequest = { onPopupDismiss?.invoke() }
                        ) {
                            popupContent()
                        }
                    }
                }

                // Drawn at the bottom end over the text view. The content_bg background paints
                // over the text beneath the label.
                if (showLineMore) {
                    Text(
                        text = stringResource(id = WordingR.string.dot_more).lowercase(Locale.ROOT),
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .background(colorResource(id = R.color.content_bg)),
                        style = TextStyle(
                            color = colorResource(id = R.color.pbdgreen_04),
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.48.sp,
                            lineHeight = 22.4.sp
                        )
                    )
                }

                // Shows the "more" label when the content is cut at its max lines
                LaunchedEffect(state.id) {
                    // `doOnPreDraw` and `doOnLayout` each fire once, the second at once if the
                    // view is already laid out. The layout-change listener below repeats the check
                    // on each later layout. For example, 5 lines against maxLines 3 shows the
                    // label, and 3 lines hides it.
                    contentText.doOnPreDraw {
                        showLineMore = contentText.lineCount > contentText.maxLines
                    }
                    contentText.doOnLayout {
                        showLineMore = contentText.lineCount > contentText.maxLines
                    }
                    // This listener stays attached until the effect restarts for a new id or
                    // leaves the composition, and is removed then.
                    val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        showLineMore = contentText.lineCount > contentText.maxLines
                    }
                    contentText.addOnLayoutChangeListener(layoutListener)
                    try {
                        // One more check after 100 ms. `awaitCancellation` then keeps the
                        // coroutine suspended, so the finally block runs only when the effect
                        // ends.
                        delay(100)
                        showLineMore = contentText.lineCount > contentText.maxLines
                        awaitCancellation()
                    } finally {
                        contentText.removeOnLayoutChangeListener(layoutListener)
                    }
                }
            }
        }

        // The translate button appears for any language other than "en", compared ignoring case.
        // Tapping it opens the translator with the post's title and content.
        if (!getCurrentLanguage().equals("en", ignoreCase = true)) {
            TranslateButton(
                Modifier
                    .wrapContentHeight(Alignment.CenterVertically)
                    .noRippleClickable { showTranslatorSheet(state) }
                    .padding(top = 8.dp)
            )
        }

        // The audio player is added only when the post has audio.
        state.audio?.let {
            PostAudio(audio = it)
        }

        state.awards?.let { awards ->
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each award becomes a pill-shaped chip (50 percent corner radius), and FlowRow
                // wraps the chips onto new lines as needed. The count is shown as "x" plus its
                // value, e.g. 3 gives "x3".
                for (award in awards) {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(colorResource(id = R.color.bg_03)),
                        verticalAlignment = Alignment.Top
                    ) {
                        // A non-empty preview wins: the lottie argument is then null. A null
                        // preview is passed as an empty string.
                        LottieElseImage(
                            if (!award.preview.isNullOrEmpty()) null else award.lottie,
                            award.preview ?: "",
                            Modifier
                                .padding(2.dp)
                                .size(20.dp, 20.dp)
                        )
                        Text(
                            text = "x" + award.count,
                            modifier = Modifier
                                .padding(start = 2.dp, end = 8.dp)
                                .align(Alignment.CenterVertically),
                            fontSize = 12.sp,
                            color = colorResource(id = R.color.gray_03),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }

        // The board row exists only when boardName is set. A missing cover is passed as an empty
        // string, and the spacer pushes the more icon to the end.
        if (state.boardName != null) {
            Row {
                ReferBoard(state.boardCover ?: "", state.boardName, onQuoteClick)
                Spacer(Modifier.weight(1f))
                if (state.showMore) {
                    // Holds the menu from the last tap. A null result from onMoreClick leaves no
                    // popup, and a dismissal or an item choice clears it.
                    var popupItems by remember { mutableStateOf<List<MenuPopup.Menu>?>(null) }
                    Image(
                        painter = painterResource(id = R.drawable.ic_more),
                        contentDescription = "",
                        modifier = Modifier
                            .noRippleClickable { popupItems = onMoreClick() }
                            .size(20.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_04))
                    )
                    popupItems?.let { items ->
                        Popup(
                            alignment = Alignment.TopEnd,
                            offset = IntOffset(dpToPxRounded(-16), dpToPxRounded(16)),
                            onDismissRequest = { popupItems = null }
                        ) {
                            PopupMenuCP(items) {
                                onPopupItemClick?.invoke(it)
                                popupItems = null
                            }
                        }
                    }
                }
            }
        }

        // Shown when hotReplyContent is non-null, with the whole card running onHotPromptClick. A
        // missing hot reply cover is passed as an empty string, and hotReplyLabel and
        // hotReplyImage go in as they are.
        state.hotReplyContent?.let { content ->
            Box(modifier = Modifier.noRippleClickable { onHotPromptClick() }) {
                HotReply(
                    state.hotReplyCover ?: "",
                    content,
                    state.hotReplyLabel,
                    state.hotReplyImage
                )
            }
        }

        // The bar is shifted 12 dp left and 4 dp up from its slot. Its state object is rebuilt
        // from the post's counts and flags on every recomposition.
        Box(modifier = Modifier.offset((-12).dp, (-4).dp)) {
            val bottomActions = BottomActionsState(
                upVoteCount = state.vote,
                downVoteCount = state.voteDownCount,
                commentCount = state.comment,
                awardPoint = state.award,
                isVoteUp = state.voteStatus,
                isCommented = state.beenCommentedByMe,
            )

            PostActionBar(
                bottomActions,
                onVoteClick,
                onVoteDownClick,
                onCommentClick,
                onAwardClick,
                onSaveClick,
                onShareClick
            )
        }
    }
}

/**
 * Joins the title and content with a newline when the title is non-empty, e.g. "Hi" and "there"
 * give "Hi\nthere"; otherwise only the content is sent.
 */
private fun showTranslatorSheet(state: PostState) {
    val text = if (!state.title.isNullOrEmpty()) {
        state.title + "\n" + state.content
    } else {
        state.content
    }.toString()
    TranslatorSheet.show(text)
}

/**
 * Turns each nullable callback into a lambda that does nothing when the callback is absent. A tap
 * anywhere goes to onItemClick, and a long press goes to onLongPress with its position.
 * Content-text long presses also reach onLongPress, at the stored content offset. Title long
 * presses are ignored.
 */
@Composable
fun PostItemCell(
    state: PostState,
    onShareClick: (() -> Unit)? = null,
    onVoteClick: (() -> Unit)? = null,
    onCommentClick: (() -> Unit)? = null,
    onAwardClick: (() -> Unit)? = null,
    onMoreClick: (() -> List<MenuPopup.Menu>?)? = null,
    onCoverClick: (() -> Unit)? = null,
    onItemClick: (() -> Unit)? = null,
    onQuoteClick: (() -> Unit)? = null,
    onHotPromptClick: (() -> Unit)? = null,
    onLongPress: ((Offset) -> Unit)? = null,
    pool: Pools.SimplePool<ImageCell>? = null,
    popupContent: (@Composable () -> Unit)? = null,
    onPopupDismiss: (() -> Unit)? = null,
    popupState: PopupState? = null,
    onPopupItemClick: ((MenuPopup.Menu) -> Unit)? = null,
    onVoteDownClick: () -> Unit = {},
    onSaveClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .alpha(if (popupState != null && popupState.feed.postId() != state.id) 0.1f else 0.9f)
                .pointerInput(state.id) {
                    detectTapGestures(
                        onLongPress = {
                            onLongPress?.invoke(it)
                        },
                        onTap = { offset ->
                            onItemClick?.invoke()
                        }
                    )
                }
                .background(state.backgroundColor ?: colorResource(R.color.content_bg))
        ) {
            PostItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp),
                state = state,
                pool = pool,
                onShareClick = { onShareClick?.invoke() },
                onVoteClick = { onVoteClick?.invoke() },
                onCommentClick = { onCommentClick?.invoke() },
                onCommentContentClick = { offset, isLongPress ->
                    if (isLongPress) {
                        onLongPress?.invoke(offset)
                    } else {
                        onItemClick?.invoke()
                    }
                },
                onAwardClick = { onAwardClick?.invoke() },
                onMoreClick = { onMoreClick?.invoke() },
                onCoverClick = { onCoverClick?.invoke() },
                onQuoteClick = { onQuoteClick?.invoke() },
                onHotPromptClick = { onHotPromptClick?.invoke() },
                onTitleLongClick = {},
                onPopupItemClick = onPopupItemClick,
                onVoteDownClick = onVoteDownClick,
                onSaveClick = onSaveClick,
                popupContent = popupContent,
                popupState = popupState,
                onPopupDismiss = onPopupDismiss
            )
        }
        // An 8 dp separator below the cell. It is transparent when the post has its own background
        // color, and window_bg otherwise.
        Spacer(
            modifier = Modifier
                .height(8.dp)
                .fillMaxWidth()
                .background(if (state.backgroundColor != null) Color.Transparent else colorResource(R.color.window_bg))
        )
    }
}
