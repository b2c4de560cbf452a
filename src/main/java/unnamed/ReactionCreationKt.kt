/*
 * Builds a Compose screen where the user picks a reaction icon, types a comment and confirms it,
 * above a paged list of earlier reaction comments that can each be deleted from a popup menu. All
 * data arrives as parameters and every action leaves through a callback. The screen itself only
 * remembers the popup target, the comment text field and the scroll state. ReactionCommentHistory
 * draws one earlier entry and reports a tap on its more icon as a root-pixel position. The screen
 * pairs that position with the entry in reactionPopup, and a non-null value there dims the screen
 * and opens the delete menu.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.base.router.Router
import app.base.ui.popup.MenuPopup
import app.base.ui.popup.PopupMenuCP
import pdb.app.compose.ListLoad
import pdb.app.repo.profile.reaction.ProfileReactionSummary
import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.network.bean.ProfileReactionIcon
import pdb.app.repo.profile.reaction.ProfileUserReaction
import pdb.app.wording.R as WordingR

/**
 * Stateless apart from three remembered values. Loading, paging, confirming and deleting are all
 * done by the caller through the callbacks. hasNextPage only decides whether the input item shows
 * its turn-off tips.
 */
@Composable
fun ReactionCreationScreen(
    modifier: Modifier,
    reactionIcons: List<ProfileReactionSummary>,
    comment: String?,
    commentHistories: List<ProfileUserReaction>,
    commentLoadState: LoadState,

    confirmState: LoadState,
    profile: BasicProfile?,
    hasNextPage: kotlin.Boolean,
    onRequestFinish: () -> Unit,
    onPickReaction: (ProfileReactionIcon) -> Unit,
    onRequestConfirm: (String) -> Unit,
    onRequestDelete: (String) -> Unit,
    onRequestShowTurnOfMeTime: () -> Unit,
    onRequestLoadMore: (manual: kotlin.Boolean) -> kotlin.Unit,
    onInputChanged: (str: String) -> kotlin.Unit,
) {
    // A null value means no popup is shown. Otherwise it holds the tap position in root pixels and
    // the entry that the delete menu acts on.
    val reactionPopup = remember { mutableStateOf<Pair<Offset, ProfileUserReaction>?>(null) }
    // Remembered so the typed text survives recomposition. The same state object goes to
    // ReactionInputItem, and the confirm action reads its text from here.
    val commentInput = remember { mutableStateOf(TextFieldValue("")) }
    // Both inputs are plain parameters, not snapshot state, so the remember keys are what refresh
    // this value. For example, confirmState LOADING gives false whatever the comment is, and a
    // null or "" comment gives false too.
    val canSubmit by remember(confirmState, comment) {
        derivedStateOf {
            (confirmState != LoadState.LOADING) && !comment.isNullOrEmpty()
        }
    }

    // This one list state is shared by the LazyColumn and ListLoad, so ListLoad sees the scroll
    // position of the list that is actually shown.
    val listState = rememberLazyListState()

    Box(modifier = modifier) {
        Column {
            // AppTopBar gets three content lambdas in order: the title, the back button and the
            // confirm action.
            AppTopBar(
                Modifier,
                {
                    Text(text = stringResource(WordingR.string.reaction_title))
                },
                {
                    // requiredSizeIn keeps the back button's touch area at least 44 by 44 dp even
                    // if the icon is smaller.
                    TopBarNavBack(
                        Modifier
                            .clickable { onRequestFinish() }
                            .align(Alignment.CenterStart)
                            .requiredSizeIn(minWidth = 44.dp, minHeight = 44.dp)
                    )
                },
                {
                    // When submitting is not allowed the button is only faded to 30 percent alpha
                    // and stays clickable, so the canSubmit check inside the click handler is what
                    // actually blocks the request.
                    Box(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .align(Alignment.CenterEnd)
                            .alpha(if (canSubmit) 1f else 0.3f)
                            .noRippleClickable {
                                if (canSubmit) {
                                    // The enabled state is judged from the comment parameter, but
                                    // the text that is sent comes from the local commentInput
                                    // field.
                                    onRequestConfirm(commentInput.value.text)
                                }
                            }
                    ) {
                        Text(
                            text = stringResource(WordingR.string.common_confirm),
                            modifier = Modifier.align(Alignment.CenterEnd),
                            style = TextStyle(
                                color = colorResource(R.color.pbdgreen_04),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(600),
                                letterSpacing = 0.42.sp,
                                textAlign = TextAlign.Center,
                                lineHeight = 19.6.sp,
                            ),
                        )
                    }
                },
            )

            // Content
            LazyColumn(state = listState) {
                // Reaction Icons
                item(key = "icons") {
                    // A null comment is passed as "" so the row item always gets a non-null
                    // string.
                    ReactionRowItem(reactionIcons, onPickReaction, comment.orEmpty()).Content()
                }
                // Input Comment
                item(key = "input") {
                    // onInputChanged is handed over unchanged, so the caller learns of every edit
                    // and can send the new text back as the comment parameter.
                    ReactionInputItem(
                        onTextChanged = onInputChanged,
                        showTurnOffTips = hasNextPage,
                        profile = profile,
                        onTipsClick = onRequestShowTurnOfMeTime,
                        commentInput = commentInput,
                    ).Content()
                }

                // Progress - Comments
                items(commentHistories) { reaction ->
                    ReactionCommentHistory(
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                        iconImageModel = reaction.profileReaction.image.picURL,
                        comment = reaction.comment,
                        createdAt = reaction.createDate,
                        profileCover = profile?.cover ?: R.drawable.img_default_profile,
                        profileTitle = profile?.title.orEmpty(),
                        profileSubtitle = profile?.subtitle,
                        profileId = profile?.id.orEmpty(),
                        onRequestShowPopup = TapPositionHandler(reaction, reactionPopup),
                    )
                }

                // Progress - Footer
                item {
                    // The footer shows commentLoadState. Its retry passes true, marking a load the
                    // user asked for, while the scroll-driven load from ListLoad passes false.
                    LoadStateLayout(
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                        state = commentLoadState,
                        onRetry = { onRequestLoadMore(true) },
                    )
                }

                item {
                    // This empty spacer is the last list item, so the final entry can scroll clear
                    // of the navigation bar.
                    Spacer(modifier = Modifier.navigationBarsPadding())
                }
            }

            // Placed after the LazyColumn inside the Column and given the same listState. It asks
            // for the next page with manual set to false.
            ListLoad(listState = listState, onRequestLoadMore = { onRequestLoadMore(false) })
        }

        // This block comes after the Column inside the Box, so the 45 percent black scrim is drawn
        // over the whole list. Tapping the scrim or dismissing the popup sets reactionPopup back
        // to null, which removes both.
        reactionPopup.value?.let { (offset, reaction) ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.45f))
                    .noRippleClickable { reactionPopup.value = null }
            )
            // The offset is in root pixels from `localToRoot` and is truncated to whole pixels
            // here; with TopStart alignment the x shift is measured from the left edge of the
            // parent.
            Popup(
                alignment = Alignment.TopStart,
                offset = IntOffset(x = offset.x.toInt(), y = offset.y.toInt()),
                onDismissRequest = { reactionPopup.value = null },
            ) {
                // The menu has a single entry with id 0, so onClick does not check which item was
                // picked. It closes the popup first, then asks the caller to delete the captured
                // entry by its id.
                PopupMenuCP(
                    menus = listOf(
                        MenuPopup.Menu(
                            id = 0,
                            text = stringResource(WordingR.string.common_delete),
                            icon = R.drawable.ic_delete_bin,
                            iconTintColor = colorResource(R.color.sematic_error).toArgb(),
                        )
                    ),
                    onClick = {
                        reactionPopup.value = null
                        onRequestDelete.invoke(reaction.id)
                    },
                )
            }
        }
    }
}

/**
 * Draws one earlier reaction as a column: the formatted time with a more icon, the reaction image,
 * the comment text, and a clickable profile row. Tapping the more icon calls onRequestShowPopup
 * with a position in root pixels.
 */
@Composable
fun ReactionCommentHistory(
    modifier: Modifier,
    iconImageModel: Any,
    comment: String,
    createdAt: Long,
    profileCover: Any,
    profileTitle: String,
    profileSubtitle: String?,
    profileId: String,
    onRequestShowPopup: (Offset) -> Unit,
) {
    val context: Context = LocalContext.current
    // This stays null until the icon has been laid out once, so a tap that arrives before layout
    // shows no popup.
    var moreIconCoordinates by remember { mutableStateOf<LayoutCoordinates?>(null) }

    Column(modifier = modifier) {
        Row {
            // Keyed only on createdAt, so the text is formatted again when the timestamp changes
            // but not on every recomposition.
            val time = remember(createdAt) { TimeFormatter.formatTime(context, createdAt) }
            Text(
                text = time,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = colorResource(R.color.gray_01),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.6.sp,
                    lineHeight = 28.sp,
                ),
            )
            // The more icon both records its own layout coordinates and, when tapped, turns them
            // into the popup position.
            Image(
                painter = painterResource(R.drawable.ic_more),
                contentDescription = "",
                modifier = Modifier
                    .size(24.dp)
                    .noRippleClickable {
                        // localToRoot(Offset.Zero) gives the icon's top-left corner in root
                        // coordinates. Adding dpToPx(-20) on x and dpToPx(20) on y shifts it into
                        // the root-pixel frame that the screen's Popup offset uses.
                        moreIconCoordinates?.let { coordinates ->
                            // Anchor the popup a little left of and below the more icon
                            onRequestShowPopup(
                                coordinates.localToRoot(Offset.Zero) +
                                    Offset(dpToPx(-20, context), dpToPx(20, context))
                            )
                        }
                    }
                    .onGloballyPositioned { moreIconCoordinates = it },
                contentScale = ContentScale.FillBounds,
            )
        }

        // The reaction image is loaded asynchronously from whatever model the caller passes; the
        // screen passes the reaction's picURL.
        AsyncImage(
            model = iconImageModel,
            contentDescription = "",
            modifier = Modifier
                .padding(top = 16.dp, bottom = 4.dp)
                .size(48.dp),
        )

        Text(
            text = comment,
            style = TextStyle(
                color = colorResource(R.color.gray_02),
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.48.sp,
                lineHeight = 22.4.sp,
            ),
        )

        // Tapping anywhere in the profile row routes to Router.toProfile with profileId. The
        // screen passes "" when it has no profile.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .noRippleClickable { Router.toProfile(profileId) },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // RoundedCornerShape(8) takes a percentage, so the corner radius is 8 percent of the
            // 48 dp cover. The default profile image is shown while loading and on failure.
            AsyncImage(
                model = profileCover,
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.CenterVertically)
                    .clip(RoundedCornerShape(8)),
                placeholder = painterResource(R.drawable.img_default_profile),
                error = painterResource(R.drawable.img_default_profile),
                contentScale = ContentScale.Crop,
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = profileTitle,
                    style = TextStyle(
                        color = colorResource(R.color.gray_03),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp,
                    ),
                )
                // Only a null subtitle hides this Text; an empty string still takes a line and the
                // 4 dp spacing.
                if (profileSubtitle != null) {
                    Text(
                        text = profileSubtitle,
                        style = TextStyle(
                            color = colorResource(R.color.gray_04),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            letterSpacing = 0.24.sp,
                            lineHeight = 16.8.sp,
                        ),
                    )
                }
            }
        }
    }
}
