/*
 * Renders the action bar under a comment or post, builds the styled name line of a comment's
 * author, and holds the list adapter for reply rows. BottomActions reads one BottomActionsState
 * and picks one of three layouts from its style: the tappable row of BottomActionsNew, the
 * read-only counts of BaselineBottomActions, or a lone timestamp. Taps go back out through the
 * callbacks the caller passes in. The SpannableStringBuilder extensions append spans in a fixed
 * order, with appendUserName calling the AI, OP and badge helpers first for the author and then
 * for the reply target. CommentsAdapter keeps a post id and an author id and patches its rows in
 * place after votes, edits, awards, deletions and blocks.
 */
package pdb.app.profilebase.comment

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.core.text.inSpans
import kotlinx.coroutines.delay
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.base.R.raw
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import app.base.ui.popup.MenuPopup
import app.base.ui.popup.PopupMenuCP as MenuPopupList
import pdb.app.base.ui.spans.UserRouterSpan
import pdb.app.base.wigets.RouterURLSpan
import pdb.app.common.R.id
import pdb.app.common.UserContext
import pdb.app.compose.NoRippleInteractionSource
import pdb.app.profilebase.databinding.ItemCommentBinding
import pdb.app.profilebase.widgets.SummaryReplyView
import pdb.app.repo.user.UserItem
import pdb.app.wording.R.string
import unnamed.ActionsStyle
import unnamed.AiAuthor
import unnamed.AwardSentEvent
import unnamed.BottomActionsState
import unnamed.CommentEditData
import unnamed.CommentItem
import unnamed.SendResult
import unnamed.LikeVoteOP
import unnamed.NormalCommentBinder
import unnamed.IconSpan as DrawableImageSpan
import com.google.firebase.Firebase
import unnamed.LocalThemeColors
import unnamed.AvatarSpan as RemoteImageSpan
import unnamed.SpaceSpan as SpacingSpan
import unnamed.TimeFormatter
import com.google.firebase.analytics.analytics
import unnamed.dpToPxRounded as dpToPx
import unnamed.dpToPx as dpToPxF
import unnamed.formatCount as formatCompact
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.noRippleClickable
import unnamed.spToPx

/**
 * Chooses the layout from state.style and only routes callbacks. The plain vote tap is built here,
 * while the long-press menu inside BottomActionsNew calls onVoteUpClick or onVoteDownClick
 * directly.
 */
@Composable
fun BottomActions(
    state: BottomActionsState,
    onVoteUpClick: () -> Unit,
    onVoteDownClick: () -> Unit,
    onCommentClick: () -> Unit,
    onAwardClick: () -> Unit,
    onSaveClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    when (state.style) {
        ActionsStyle.NewActions -> {
            Box(Modifier) {
                // The arguments are positional, so they must follow BottomActionsNew's order: vote
                // tap, vote press (an empty lambda here), comment, award, save, share, then the
                // explicit up and down vote callbacks from the menu.
                BottomActionsNew(
                    Modifier.padding(top = state.topPadding.dp),
                    state,
                    {
                        // A tap on an existing down vote toggles the down vote, otherwise it votes up
                        if (state.isVoteDown) {
                            onVoteDownClick()
                        } else {
                            onVoteUpClick()
                        }
                    },
                    {},
                    onCommentClick,
                    onAwardClick,
                    onSaveClick,
                    onShareClick,
                    onVoteUpClick,
                    onVoteDownClick,
                )
            }
        }

        // The baseline style ignores every callback; it only shows counts with a fixed 16dp top
        // gap, unlike NewActions, which uses state.topPadding.
        ActionsStyle.Baseline -> {
            BaselineBottomActions(Modifier.padding(top = 16.dp), state)
        }

        ActionsStyle.Timestamp -> {
            // A timestamp of 0 or less counts as missing, so this style then draws nothing at all.
            if (state.timestamp > 0L) {
                val context = LocalContext.current
                // Keyed on timestamp and isEdited, so the formatted text is rebuilt only when one
                // of them changes. For an edited item, the edited_with_brace string is appended
                // straight after the formatted time.
                val timeText = remember(state.timestamp, state.isEdited) {
                    if (state.isEdited) {
                        TimeFormatter.formatTime(context, state.timestamp) +
                            context.getString(string.edited_with_brace)
                    } else {
                        TimeFormatter.formatTime(context, state.timestamp)
                    }
                }
                Text(
                    timeText,
                    Modifier.padding(top = 16.dp),
                    color = LocalThemeColors.current.tertiary,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Lays out the interactive row from left to right: the vote control, then comment if
 * state.showComment, award always, save if state.showSave and share if state.showShare. The
 * onVotePress parameter is taken but not used in the body.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BottomActionsNew(
    modifier: Modifier,
    state: BottomActionsState,
    onVoteClick: () -> Unit,
    onVotePress: () -> Unit,
    onCommentClick: () -> Unit,
    onAwardClick: () -> Unit,
    onSaveClick: () -> Unit,
    onShareClick: () -> Unit,
    onVoteUpClick: () -> Unit,
    onVoteDownClick: () -> Unit,
) {
    Row(modifier) {
        Box(Modifier) {
            // Menu visibility is local to this composition. It is set by a long press and cleared
            // by a menu choice or by dismissing the popup.
            var showVoteMenu by remember { mutableStateOf(false) }
            VoteUp(
                Modifier.combinedClickable(
                    interactionSource = NoRippleInteractionSource(),
                    indication = null,
                    onLongClick = { showVoteMenu = true },
                    onClick = onVoteClick,
                ),
                state,
            )
            // Long press opens a menu to pick between up and down vote
            if (showVoteMenu) {
                val context = LocalContext.current
                // The popup is placed 36dp below the top of the vote box, so it opens just under
                // the 40dp vote icon.
                Popup(
                    offset = IntOffset(0, 36.dpToPx()),
                    onDismissRequest = { showVoteMenu = false },
                ) {
                    val items = listOf(
                        MenuPopup.Item(
                            id.ivVote,
                            context.getString(string.vote_helpful_menu_text),
                            drawable.ic_vote_up_24,
                            context.getColorCompat(color.gray_01),
                            8.dpToPx(context),
                        ),
                        MenuPopup.Item(
                            id.ivDownVote,
                            context.getString(string.vote_not_helpful_menu_text),
                            drawable.ic_vote_down_24,
                            context.getColorCompat(color.sematic_error),
                            textColor = context.getColorCompat(color.gray_03),
                        ),
                    )
                    // The tapped item is matched by its view id. Each match closes the menu before
                    // calling its vote callback, and an item with any other id leaves the menu
                    // open.
                    MenuPopupList(items) { item ->
                        val itemId = item.id
                        if (itemId == id.ivVote) {
                            showVoteMenu = false
                            onVoteUpClick()
                        } else if (itemId == id.ivDownVote) {
                            showVoteMenu = false
                            onVoteDownClick()
                        }
                    }
                }
            }
        }
        // Both the icon and its tint switch together on isCommented: filled icon with the accent
        // color, or thin outline with the secondary color.
        if (state.showComment) {
            TextIcon(
                Modifier.noRippleClickable(onCommentClick)
                    .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
                if (state.isCommented) drawable.icon_comment_thin_fill else drawable.ic_comment_thin,
                state.commentCount.formatCompact(true),
                if (state.isCommented) LocalThemeColors.current.accent else LocalThemeColors.current.secondary,
            )
        }
        // The award button is always shown, whatever the flags in the state. Its label and colors
        // follow the same pattern as the comment button, keyed on isAwarded.
        TextIcon(
            Modifier.noRippleClickable(onAwardClick)
                .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
            if (state.isAwarded) drawable.ic_gift_fill else drawable.ic_gift_thin,
            state.awardPoint.formatCompact(true),
            if (state.isAwarded) LocalThemeColors.current.accent else LocalThemeColors.current.secondary,
        )
        if (state.showSave) {
            // The 44x40dp size with 10dp padding gives a 24x20dp glyph inside a larger touch area.
            // A saved item keeps its drawable's own colors because the tint is dropped.
            Image(
                painterResource(if (state.isSaved) drawable.ic_saved else drawable.ic_save_thin),
                null,
                Modifier.size(44.dp, 40.dp)
                    .noRippleClickable(onSaveClick)
                    .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds,
                colorFilter = if (state.isSaved) null else ColorFilter.tint(LocalThemeColors.current.secondary),
            )
        }
        if (state.showShare) {
            Image(
                painterResource(drawable.ic_share_thin),
                null,
                Modifier.size(44.dp, 40.dp)
                    .noRippleClickable(onShareClick)
                    .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(LocalThemeColors.current.secondary),
            )
        }
    }
}

/**
 * Shows one of three icons: the accent down-vote when voted down, the up-vote (animated or static)
 * when voted up, and a thin outline otherwise. The vote text sits to the right of the icon.
 */
@Composable
fun VoteUp(modifier: Modifier, state: BottomActionsState) {
    // The vote animation only plays for votes cast while this item is shown
    val skipAnimation = remember { state.isVoteUp || state.skipVoteAnimation }
    // True for the second or so after an up vote, while the animation video plays instead of the
    // static filled icon.
    var showVoteUpVideo by remember { mutableStateOf(false) }
    if (!skipAnimation) {
        // Runs again each time isVoteUp changes. Turning it on shows the video, and every run
        // clears the flag after 1000 ms, so the static icon comes back after one second.
        LaunchedEffect(state.isVoteUp) {
            if (!showVoteUpVideo && state.isVoteUp) {
                showVoteUpVideo = true
            }
            delay(1000L)
            showVoteUpVideo = false
        }
    }
    // The share is shown only when both counts are positive. For example, 3 up and 1 down gives 3
    // / 4 * 100 = 75, so the text is formatCount(3) followed by "(75%)". Otherwise only the
    // compact up count is shown.
    val voteText = remember(state.upVoteCount, state.downVoteCount) {
        if (state.downVoteCount > 0 && state.upVoteCount > 0) {
            state.upVoteCount.formatCount() + "(" +
                (state.upVoteCount.toFloat() / (state.downVoteCount + state.upVoteCount) * 100).toInt() + "%)"
        } else {
            state.upVoteCount.formatCompact(true)
        }
    }
    // With no vote text, the box keeps just 1dp of end padding instead of 12dp, so the next button
    // sits close to the icon.
    Box(modifier.padding(end = (if (voteText.isEmpty()) 1 else 12).dp)) {
        Box(Modifier) {
            if (state.isVoteDown) {
                Image(
                    painterResource(drawable.ic_vote_down_fill),
                    null,
                    Modifier.size(40.dp).padding(10.dp).align(Alignment.Center),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(LocalThemeColors.current.accent),
                )
            } else if (state.isVoteUp) {
                // The skipAnimation check repeats here so that an item first composed as voted up
                // never builds a VideoView.
                if (showVoteUpVideo && !skipAnimation) {
                    val context = LocalContext.current
                    val isDark = isSystemInDarkTheme()
                    val videoAlpha = remember { mutableFloatStateOf(0f) }
                    // The VideoView is created once per composition of this branch. Its clip is
                    // picked by the system dark theme at creation time, and the resource URI
                    // points at the raw resource id inside this app's package.
                    val videoView = remember {
                        val view = VideoView(context)
                        val uri = Uri.parse(
                            "android.resource://" + context.packageName + "/" +
                                (if (isDark) raw.dark_vote else raw.light_vote)
                        )
                        // The player may report its first rendered frame before the view is
                        // visible, so the alpha state stays 0 until that info event arrives. This
                        // hides the blank surface that shows before playback starts. Returning
                        // false leaves the event open to other listeners.
                        view.setOnPreparedListener { player ->
                            // Keep the view hidden until the first frame is rendered
                            player?.setOnInfoListener { _, what, _ ->
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    videoAlpha.floatValue = 1f
                                }
                                false
                            }
                        }
                        // Any exception from loading or starting the video is swallowed, so the
                        // view simply stays transparent. AUDIOFOCUS_NONE starts the clip without
                        // asking for audio focus.
                        runCatching {
                            view.setVideoURI(uri)
                            view.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
                            view.start()
                        }
                        view
                    }
                    Box(Modifier) {
                        AndroidView(
                            factory = { videoView },
                            modifier = Modifier.alpha(videoAlpha.floatValue).size(40.dp),
                        )
                    }
                    // Runs when the video branch leaves composition, for example when the
                    // one-second flag turns off or the row is scrolled away. Playback is stopped
                    // and the flag cleared so a later recomposition does not show a stale video.
                    DisposableEffect(Unit) {
                        onDispose {
                            videoView.stopPlayback()
                            showVoteUpVideo = false
                        }
                    }
                } else {
                    Image(
                        painterResource(drawable.ic_vote_up_fill),
                        null,
                        Modifier.size(40.dp).padding(10.dp).align(Alignment.Center),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(LocalThemeColors.current.accent),
                    )
                }
            } else {
                Image(
                    painterResource(drawable.ic_vote_thin),
                    null,
                    Modifier.size(40.dp).padding(10.dp).align(Alignment.Center),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(LocalThemeColors.current.secondary),
                )
            }
        }
        if (voteText.isNotEmpty()) {
            // The 36dp start padding places the text over the icon box's right padding; the 40dp
            // icon keeps 10dp of padding, so its glyph ends at 30dp.
            Text(
                voteText,
                Modifier.padding(start = 36.dp).align(Alignment.CenterStart),
                color = if (state.isVoteUp) LocalThemeColors.current.accent else LocalThemeColors.current.secondary,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
fun TextIcon(modifier: Modifier = Modifier, icon: Int, text: String, tint: Color) {
    Row(modifier) {
        Image(
            painterResource(icon),
            null,
            Modifier.size(20.dp).align(Alignment.CenterVertically),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(tint),
        )
        if (text.isNotEmpty()) {
            Text(
                text,
                Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                color = tint,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Read-only summary row. Each segment (votes, comments, awards) appears only when its count is
 * above 0 and ends with a Dot, and the time comes last when the timestamp is positive.
 */
@Composable
fun BaselineBottomActions(modifier: Modifier, state: BottomActionsState) {
    Row(modifier) {
        if (state.upVoteCount > 0) {
            Image(
                painterResource(if (state.isVoteDown) drawable.ic_vote_down_fill else drawable.ic_vote_12),
                null,
                Modifier.size(12.dp).align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds,
                colorFilter = if (state.isVoteDown) {
                    ColorFilter.tint(LocalThemeColors.current.tertiary)
                } else if (state.isVoteUp) {
                    ColorFilter.tint(LocalThemeColors.current.accent)
                } else {
                    null
                },
            )
            // The enclosing check already ensures upVoteCount > 0, so a positive down count is
            // enough here. For example, 1 up and 1 down gives 50, that is formatCount(1) followed
            // by "(50%)".
            val voteText = remember(state.upVoteCount, state.downVoteCount) {
                if (state.downVoteCount > 0) {
                    state.upVoteCount.formatCount() + "(" +
                        (state.upVoteCount.toFloat() / (state.downVoteCount + state.upVoteCount) * 100).toInt() + "%)"
                } else {
                    state.upVoteCount.formatCompact(true)
                }
            }
            Text(
                voteText,
                Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                color = if (state.isVoteUp) LocalThemeColors.current.accent else LocalThemeColors.current.tertiary,
                fontSize = 12.sp,
            )
            Dot()
        }
        if (state.commentCount > 0) {
            Image(
                painterResource(drawable.ic_comment_12),
                null,
                Modifier.size(12.dp).align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds,
                colorFilter = if (state.isCommented) {
                    ColorFilter.tint(LocalThemeColors.current.accent)
                } else {
                    ColorFilter.tint(LocalThemeColors.current.tertiary)
                },
            )
            Text(
                state.commentCount.formatCompact(true),
                Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                color = if (state.isCommented) LocalThemeColors.current.accent else LocalThemeColors.current.tertiary,
                fontSize = 12.sp,
            )
            Dot()
        }
        if (state.awardPoint > 0) {
            Image(
                painterResource(drawable.ic_award_filled),
                null,
                Modifier.size(12.dp).align(Alignment.CenterVertically),
                contentScale = ContentScale.FillBounds,
                colorFilter = if (state.isAwarded) {
                    ColorFilter.tint(LocalThemeColors.current.accent)
                } else {
                    ColorFilter.tint(LocalThemeColors.current.tertiary)
                },
            )
            Text(
                state.awardPoint.formatCompact(true),
                Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                color = if (state.isAwarded) LocalThemeColors.current.accent else LocalThemeColors.current.tertiary,
                fontSize = 12.sp,
            )
            Dot()
        }
        if (state.timestamp > 0L) {
            val context = LocalContext.current
            // Same rule as the Timestamp style of BottomActions: edited items get the
            // edited_with_brace string right after the formatted time.
            val timeText = remember(state.timestamp, state.isEdited) {
                if (state.isEdited) {
                    TimeFormatter.formatTime(context, state.timestamp) +
                        context.getString(string.edited_with_brace)
                } else {
                    TimeFormatter.formatTime(context, state.timestamp)
                }
            }
            Text(
                timeText,
                Modifier.padding(start = 4.dp).align(Alignment.CenterVertically),
                color = LocalThemeColors.current.tertiary,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * A 3dp circle in the secondary color with 8dp on each side, centered vertically in the row that
 * calls it.
 */
@Composable
fun RowScope.Dot() {
    Spacer(
        Modifier.align(Alignment.CenterVertically)
            .padding(horizontal = 8.dp)
            .size(3.dp)
            .background(LocalThemeColors.current.secondary, CircleShape)
    )
}

/**
 * The icon span covers only the middle of three spaces, so the 16x12dp label has one plain space
 * on each side. If the drawable cannot be loaded, icon is null and is passed to the span as such.
 */
fun SpannableStringBuilder.appendAiLabel(context: Context) {
    append(" ")
    val iconRes = drawable.ic_ai_label
    val icon = AppCompatResources.getDrawable(context, iconRes)?.apply {
        setBounds(0, 0, 16.dpToPx(), 12.dpToPx())
    }
    inSpans(DrawableImageSpan(context, iconRes, drawable = icon)) {
        append(" ")
    }
    append(" ")
}

/**
 * Scans every badge of the user, so both flags can be set. When both are set, the pro wings come
 * before the mod flag. Badge types other than "proUser" and "mod" add nothing.
 */
fun SpannableStringBuilder.appendRoleBadges(view: TextView, context: Context, user: UserItem) {
    val badgeSize = 16.dpToPx(context)
    // Each badge gets its own SpacingSpan instance. Each badge is 16dp wide.
    val spacing = SpacingSpan(badgeSize, badgeSize)
    var isProUser = false
    var isMod = false
    user.roleBadges()?.forEach { badge ->
        if (badge.type == "proUser") {
            isProUser = true
        } else if (badge.type == "mod") {
            isMod = true
        }
    }
    if (isProUser) {
        append(" ")
        // The premium badge URL comes from the current user's URL config. If reading it throws or
        // gives null, the bundled wings drawable is used instead.
        val badgeUrl = runCatching {
            UserContext.get().userConfigs.value.urlConfig?.premiumBadgeActive
        }.getOrNull()
        inSpans(
            RemoteImageSpan(view, badgeUrl ?: drawable.ic_flag_wings_with_bg, 16.dpToPx(), 16.dpToPx()),
            RouterURLSpan("", { _: String ->
                if (UserContext.isPremium()) {
                    AppToast.showToast(context.getString(string.premium_wing_unlocked))
                } else {
                    Router.tryRoute("pdb:///get_premium/0")
                    val analytics = Firebase.analytics
                    val bundle = Bundle()
                    bundle.putString("from", "wing_icon")
                    analytics.logEvent("getPremiumShow", bundle)
                }
            }),
            spacing,
        ) {
            append(" ")
        }
    }
    if (isMod) {
        append(" ")
        inSpans(DrawableImageSpan(context, drawable.ic_flag_captain_with_bg), SpacingSpan(badgeSize, badgeSize)) {
            append(" ")
        }
    }
}

/**
 * Adds the OP tag only when opUserId is non-empty and equals this user's id, so a null or empty op
 * id never marks anyone. The tag is padded by one space on each side.
 */
fun SpannableStringBuilder.appendOpLabel(context: Context, userId: String, opUserId: String?) {
    if (!opUserId.isNullOrEmpty() && opUserId == userId) {
        append(" ")
        // The six ReplyBadgeStyle arguments are passed in order: two gray colors, 3dp and 1dp
        // sizes, an 8sp text size converted to pixels, and a 24dp float size.
        val label = SummaryReplyView.ReplyBadgeStyle(
            context.getColorCompat(color.gray_06),
            context.getColorCompat(color.gray_02),
            3.dpToPx(context),
            1.dpToPx(context),
            8f.spToPx(context),
            24.dpToPxF(context),
        )
        inSpans(label) {
            append("OP")
        }
        append(" ")
    }
}

/**
 * Appends, in order: the colored user name, the AI label when isAi is true, the OP tag, the
 * badgeUrl image, and the role badges. When both target id and name are non-empty, it then adds an
 * arrow and the same sequence for the target, except the badgeUrl image.
 */
fun SpannableStringBuilder.appendUserName(
    context: Context,
    userId: String,
    username: String,
    opUserId: String?,
    targetUserId: String?,
    targetUsername: String?,
    user: UserItem?,
    targetUser: UserItem?,
    isAi: Boolean?,
    badgeUrl: String?,
    targetView: TextView,
) {
    // The name color has a fixed priority: AI authors get green before any pro check, pro users
    // get the premium orange, and everyone else, including a null user, gets gray_02.
    val isAiAuthor = user is AiAuthor
    val userSpan = UserRouterSpan(
        userId,
        context.getColorCompat(
            if (isAiAuthor) {
                color.pbdgreen_05
            } else if (user != null && user.isProUser()) {
                color.orange_premium
            } else {
                color.gray_02
            }
        ),
        isAiAuthor,
    )
    inSpans(userSpan) {
        append(username)
    }
    // A null isAi counts as false. For the target, the AI label follows from the target being an
    // AiAuthor, since there is no flag for it.
    if (isAi == true) {
        appendAiLabel(context)
    }
    appendOpLabel(context, userId, opUserId)
    if (badgeUrl != null) {
        append(" ")
        // The remote image is bound to targetView so the span can refresh that view once the image
        // arrives. Like the other image spans, it replaces a single space.
        inSpans(RemoteImageSpan(targetView, badgeUrl, 16.dpToPx(), 16.dpToPx())) {
            append(" ")
        }
        append(" ")
    }
    if (user != null) {
        appendRoleBadges(targetView, context, user)
    }
    // Both the target id and the target name must be present. If either is null or empty, the line
    // ends after the author's own badges.
    if (!targetUserId.isNullOrEmpty() && !targetUsername.isNullOrEmpty()) {
        append(" ")
        inSpans(DrawableImageSpan(context, drawable.ic_indicator_arrow_right)) {
            append(" ")
        }
        append(" ")
        val isTargetAiAuthor = targetUser is AiAuthor
        val targetSpan = UserRouterSpan(
            targetUserId,
            context.getColorCompat(
                if (isTargetAiAuthor) {
                    color.pbdgreen_05
                } else if (targetUser != null && targetUser.isProUser()) {
                    color.orange_premium
                } else {
                    color.gray_02
                }
            ),
            isTargetAiAuthor,
        )
        inSpans(targetSpan) {
            append(targetUsername)
        }
        if (isTargetAiAuthor) {
            appendAiLabel(context)
        }
        appendOpLabel(context, targetUserId, opUserId)
        if (targetUser != null) {
            appendRoleBadges(targetView, context, targetUser)
        }
    }
}

/**
 * The replies under a comment or a post, one [ItemCommentBinding] row each, bound by
 * [NormalCommentBinder]. A tap on a row, its text or its more button goes to the adapter's item
 * click listener. On a comment's own page ([isDetail]) the rows show no reply count.
 * ([showCompactTitle] is the reply sheet's flag; the row is the same.)
 */
class CommentsAdapter(
    private val isDetail: Boolean = false,
    private val showCompactTitle: Boolean = false,
) : BaseAdapter<CommentItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CommentItem> {
        val binding = ItemCommentBinding.inflate(layoutInflater(), parent, false)
        // Each holder wraps one inflated row and its NormalCommentBinder. Clicks on the row, the
        // comment text and the more button are all routed through attachClickListener.
        return object : BaseViewHolder<CommentItem>(binding.root, this) {
            private val binder = NormalCommentBinder(binding)

            init {
                attachClickListener(binding.root)
                attachClickListener(binding.tvCommentContent)
                attachClickListener(binding.ivMore)
            }

            override fun bindData(item: CommentItem, position: Int) {
                // The comment button is hidden on a comment's own page (isDetail) and shown
                // everywhere else. Read-more is always off in this list.
                binder.bind(item, imageLoader(), showComment = !isDetail, useReadMore = false)
            }
        }
    }

    /** The post whose replies the rows are (the post page's), once its first page was asked for. */
    private var postId: String? = null

    /**
     * Set only through setAuthorUserId and read back through authorUserId. The adapter itself
     * never derives it from its rows.
     */
    private var authorId: String? = null

    /** The post's author, whom the rows' more menu treats as the op. */
    val authorUserId: String?
        get() = authorId

    fun setPostId(id: String?) {
        postId = id
    }

    fun setAuthorUserId(id: String?) {
        authorId = id
    }

    /** The key of the pages loaded: the post's id, null before the first page. */
    fun pageKey(): String? = postId

    /** Loads the replies again from the first page. */
    fun reload() = reloadFromStart()

    /** A reply that appeared (a sent one) goes at the list's end. */
    fun addComment(comment: CommentItem) = appendItems(listOf(comment))

    /** A vote on a row: the row at the event's position takes it when it is still that item. */
    fun applyVote(event: LikeVoteOP) {
        // The event carries a position and an id. The row is updated only if that position still
        // holds the same reply, so a list that has shifted since the vote is left alone.
        val item = itemAt(event.position) ?: return
        if (item.id() != event.id) return
        // The item object is changed in place, and notifyItemChanged then rebinds it. Without that
        // call the row would keep showing the old vote.
        item.updateVote(event.voteType)
        notifyItemChanged(event.position)
    }

    /** Removes the row of the reply with this id. */
    fun removeComment(replyId: String?) {
        // Finds the first row whose id equals replyId. A null or unknown id gives -1 and leaves
        // the list unchanged.
        val index = getItemsCopy().indexOfFirst { it.id() == replyId }
        if (index >= 0) removeItem(index)
    }

    /** Redraws the row of this (edited) reply. */
    fun updateComment(comment: CommentItem) {
        val index = getItemsCopy().indexOfFirst { it.id() == comment.id() }
        // Only rebinds; the adapter does not replace the stored item. The edited data must already
        // be on the item held at that index.
        if (index >= 0) notifyItemChanged(index)
    }

    /** Redraws the row of the reply an award was sent to. */
    fun onAwardSent(event: AwardSentEvent) {
        // The row is found by the event's sourceId. If no row has that id, nothing is redrawn.
        val index = getItemsCopy().indexOfFirst { it.id() == event.sourceId }
        if (index >= 0) notifyItemChanged(index)
    }

    /** A reply page's send: an edit of a row's reply ([SendInfo.replyId]) gives that row the new text. */
    fun onSendResult(result: SendResult) {
        val info = result.sendInfo
        // Only edits are handled. New replies are added through addComment, not here.
        if (!info.isEdit) return
        val index = getItemsCopy().indexOfFirst { it.id() == info.replyId }
        if (index < 0) return
        // The edited text is written into the stored item with null as the second value of
        // CommentEditData, and the row is then rebound.
        getItem(index).editContent(CommentEditData(info.content, null))
        notifyItemChanged(index)
    }

    /** Drops the rows written by [userId] (a user just blocked). */
    fun removeCommentsOf(userId: String) {
        // Rebuilds the whole list without that user's rows rather than removing them one by one.
        // Rows whose author id differs, including null, are kept.
        replaceItems(getItemsCopy().filterNot { it.authorUserId() == userId })
    }
}
