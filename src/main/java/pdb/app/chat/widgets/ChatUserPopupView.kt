/*
 * Shows a user card as a Compose-backed Android view: a tinted background image, a circular cover
 * avatar, a wrapping row with the name and optional type, gender and region tags, an outlined
 * follow-or-chat button and a send-award button. Host code sets the callback properties and
 * replaces `state`, directly or through `updateState`. Because `state` is snapshot-backed, each
 * replacement recomposes `Content`. `state.jump` decides whether the outlined button calls
 * `onChatClick` with the user's id or calls `onFollowClick`. `state.loadState` enables the award
 * button. A null callback makes its click do nothing.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R.color
import pdb.app.base.R.drawable as baseDrawable
import pdb.app.chat.R.drawable
import pdb.app.wording.R.string
import pdb.app.compose.WrapperComposeView
import unnamed.ChatUserPopupSingletons
import unnamed.ChatUserPopupState
import unnamed.LoadState

class ChatUserPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WrapperComposeView(context, attrs, defStyleAttr) {

    /**
     * Called from the outlined button only when `state.jump` is not "chat". The lambda reads this
     * property at click time, so it may be assigned after the view is composed.
     */
    var onFollowClick: (() -> Unit)? = null
    /**
     * Receives the current user's id. It is not called when either the user or the id is null.
     */
    var onChatClick: ((memberId: String) -> Unit)? = null
    /**
     * Can only fire while the award button is enabled, which requires `state.loadState ==
     * LoadState.SUCCESS`.
     */
    var onSendAwardClick: (() -> Unit)? = null
    /**
     * Attached by `clickable` placed before the padding modifier, so the touch area also covers
     * the `avatarTop` padding above the image.
     */
    var onAvatarClick: (() -> Unit)? = null

    /**
     * Starts with a null user. In that case the name is empty, every optional tag is skipped, and
     * the null follow status counts as not following.
     */
    var state: ChatUserPopupState by mutableStateOf(ChatUserPopupState(null))

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun Content() {
        // `navigationBarsPadding` lifts the whole card above the system navigation bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
        ) {
            // Read once so the rectangle drawn in `drawBehind` and the tint on the background
            // image use exactly the same color.
            val backgroundColor = colorResource(color.content_bg)
            // `drawBehind` sits inside the clip and the 16dp side padding, so the drawn body is
            // inset on both sides. The bottom padding is applied after `drawBehind`, so the body
            // also extends through those 24dp. For example, at 343px wide the body starts 51px
            // from the top.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .padding(start = 16.dp, end = 16.dp)
                    .drawBehind {
                        // the card body starts below the avatar, at a height scaled to the sheet width
                        drawRoundRect(
                            color = backgroundColor,
                            topLeft = Offset(0.dp.toPx(), size.width * 51 / 343),
                            cornerRadius = CornerRadius(16.dp.toPx(), 16.dp.toPx())
                        )
                    }
                    .padding(bottom = 24.dp)
            ) {
                // The avatar size and top gap scale with the available width. At a `maxWidth` of
                // 343dp, the avatar is about 100dp and its top gap about 2dp.
                val avatarSize = maxWidth * 0.29154518f
                val avatarTop = maxWidth * 0.005830904f

                // Declared first, so it lies beneath the column in the stacking order. The tint
                // recolors the drawable to match the card body.
                Image(
                    painter = painterResource(id = drawable.bg_chat_user_sheet),
                    contentDescription = "bg",
                    modifier = Modifier.fillMaxWidth(),
                    colorFilter = ColorFilter.tint(color = backgroundColor)
                )

                // Overlays the image from the top-start corner. Children are centered individually
                // through `align`.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // `size` comes before `clip(CircleShape)`, so the clip uses the final square
                    // bounds and the avatar is a circle. The half-dp x offset nudges it sideways
                    // after the top padding.
                    AsyncImage(
                        model = state.user?.coverUrl().orEmpty(),
                        contentDescription = "cover",
                        modifier = Modifier
                            .clickable { onAvatarClick?.invoke() }
                            .padding(top = avatarTop)
                            .offset(x = 0.5.dp)
                            .size(avatarSize)
                            .clip(CircleShape)
                            .align(alignment = Alignment.CenterHorizontally),
                        placeholder = ColorPainter(
                            color = colorResource(id = color.common_placeholder_color)
                        )
                    )

                    // `FlowRow` moves tags onto further lines when the name and tags exceed the
                    // width. It keeps 4dp between items.
                    FlowRow(
                        modifier = Modifier
                            .align(alignment = Alignment.CenterHorizontally)
                            .padding(top = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Appends nothing while the user is null. The 20dp horizontal padding sits
                        // on both sides of the name, and a long name is cut to one line with an
                        // ellipsis.
                        Text(
                            text = buildAnnotatedString { state.user?.let { append(it.name()) } },
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .align(Alignment.CenterVertically),
                            style = TextStyle(
                                fontSize = 20.sp,
                                lineHeight = 28.sp,
                                fontWeight = FontWeight(600),
                                color = colorResource(id = color.gray_01),
                                textAlign = TextAlign.Center,
                                letterSpacing = 0.4.sp
                            ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )

                        // Captured once so the three optional tags below all read the same user
                        // snapshot.
                        val item = state.user

                        // Shown only when `mbti()` is non-null. The 4dp start padding comes before
                        // `background`, so the gap stays outside the pill. The 3dp/2dp padding
                        // after it sits inside the pill.
                        item?.mbti()?.let {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterVertically)
                                    .padding(start = 4.dp)
                                    .background(
                                        color = colorResource(id = color.orange_04)
                                            .copy(alpha = 0.1f),
                                        shape = RoundedCornerShape(3.dp)
                                    )
                                    .padding(horizontal = 3.dp, vertical = 2.dp),
                                style = TextStyle(
                                    color = colorResource(id = color.orange_04),
                                    fontSize = 10.sp,
                                    lineHeight = 14.sp,
                                    fontWeight = FontWeight(600),
                                    letterSpacing = 0.3.sp
                                )
                            )
                        }

                        // Rendered only when every link from `genderStatus()` to `picURL` is
                        // non-null. Inside `run`, `this` is the URL string.
                        item?.genderStatus()?.icon?.picURL?.run {
                            AsyncImage(
                                model = this,
                                contentDescription = "gender",
                                modifier = Modifier
                                    .size(16.dp)
                                    .align(Alignment.CenterVertically),
                                placeholder = ColorPainter(colorResource(id = color.common_placeholder_color)),
                                contentScale = ContentScale.Fit
                            )
                        }

                        // Rendered only when the region wording is non-null. Inside `run`, `this`
                        // is that text.
                        item?.region()?.wording?.run {
                            Text(
                                text = this,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    lineHeight = 19.6.sp,
                                    fontWeight = FontWeight(400),
                                    color = colorResource(id = color.gray_04),
                                    letterSpacing = 0.42.sp
                                )
                            )
                        }
                    }

                    // Null when there is no user. The checks below then treat it as neither
                    // "following" nor "friends".
                    val followStatus = state.user?.followStatus()
                    // Chat mode is always green. Otherwise the color is gray only when the status
                    // is "following" or "friends". For example, a jump other than "chat" with
                    // status "friends" gives `gray_03`, while status null gives `pbdgreen_04`.
                    val followColor = if (state.jump == "chat") {
                        colorResource(id = color.pbdgreen_04)
                    } else if (followStatus != "following" && followStatus != "friends") {
                        colorResource(id = color.pbdgreen_04)
                    } else {
                        colorResource(id = color.gray_03)
                    }
                    // Depends only on the follow status, not on `jump`. It is displayed only in
                    // the non-chat branch below.
                    val message = if (followStatus != "following" && followStatus != "friends") {
                        stringResource(id = string.common_un_follow)
                    } else {
                        stringResource(id = string.common_following)
                    }

                    // Has a transparent container and a border in `followColor`. No `enabled`
                    // argument is passed, so this button is always clickable.
                    Button(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent
                        ),
                        border = BorderStroke(
                            width = 1.dp,
                            color = followColor
                        ),
                        onClick = {
                            if (state.jump == "chat") {
                                // Uses the user's id at click time. Nothing happens when the user
                                // or the id is null.
                                state.user?.id?.let {
                                    onChatClick?.invoke(it)
                                }
                            } else {
                                // Does not change the follow status itself. The label and color
                                // change only after the host replaces `state` with a user whose
                                // `followStatus()` differs.
                                onFollowClick?.invoke()
                            }
                        },
                    ) {
                        // Lays out an optional leading icon followed by the label, both tinted
                        // with `followColor`.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Same condition as the click handler, so the chat icon and "chat"
                            // label appear exactly when a click goes to `onChatClick`.
                            if (state.jump == "chat") {
                                Icon(
                                    painter = painterResource(baseDrawable.ic_chat_entry_16),
                                    contentDescription = "",
                                    tint = followColor
                                )

                                Text(
                                    text = stringResource(id = string.common_chat),
                                    style = TextStyle(
                                        fontSize = 12.sp,
                                        lineHeight = 16.8.sp,
                                        fontWeight = FontWeight(400),
                                        color = followColor,
                                        letterSpacing = 0.36.sp
                                    )
                                )
                            } else {
                                // The plus icon appears only for the not-following case, matching
                                // the green color and the follow label.
                                if (followStatus != "following" && followStatus != "friends") {
                                    Icon(
                                        painter = painterResource(baseDrawable.ic_small_add_plus),
                                        contentDescription = "",
                                        tint = followColor
                                    )
                                }

                                Text(
                                    text = message,
                                    style = TextStyle(
                                        fontSize = 12.sp,
                                        lineHeight = 16.8.sp,
                                        fontWeight = FontWeight(400),
                                        color = followColor,
                                        letterSpacing = 0.36.sp
                                    )
                                )
                            }
                        }
                    }

                    // Enabled only when `loadState` is `SUCCESS`. While disabled it shows
                    // `pbdgreen_02`. Its content comes from
                    // `ChatUserPopupSingletons.sendAwardContent`.
                    Button(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 40.dp, start = 24.dp, end = 24.dp),
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorResource(id = color.pbdgreen_04),
                            disabledContainerColor = colorResource(id = color.pbdgreen_02)
                        ),
                        contentPadding = PaddingValues(vertical = 13.dp, horizontal = 24.dp),
                        onClick = {
                            onSendAwardClick?.invoke()
                        },
                        enabled = state.loadState == LoadState.SUCCESS,
                        content = ChatUserPopupSingletons.sendAwardContent
                    )
                }
            }
        }
    }

    /**
     * The block receives the current state and must return the replacement; assigning it to the
     * snapshot-backed property recomposes the content.
     */
    fun updateState(codeBlock: (ChatUserPopupState) -> ChatUserPopupState) {
        // Reads the current value when called. Consecutive calls therefore chain, each block
        // receiving the result of the previous one.
        state = codeBlock(state)
    }
}
