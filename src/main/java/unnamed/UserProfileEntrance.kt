/*
 * Draws a row of pill-shaped profile actions (edit, award, like, chat), each shown only when its
 * flag is true and always laid out in that order. Each pill is a padded row with a 16 dp icon and
 * a 12 sp label, and taps go straight to the matching callback through the aliased `tappable`
 * modifier. The edit pill holds the only local animation state: while profile progress is below
 * 100 it counts a percentage up from 0 and then pulses its size. The chat pill shows a spinner
 * over its icon while `loadState` is `LOADING`.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pdb.app.base.R
import pdb.app.wording.R.string
import unnamed.tappable as clickableAction
import unnamed.CpLoadingView as loadingView

/**
 * Callers own all state: `liked` chooses the like icon and label, `editProfileProgress` is treated
 * as a percentage where 100 or more means complete, and `loadState` only changes the chat pill.
 */
@Composable
fun UserProfileEntrance(
    modifier: Modifier,
    showEdit: Boolean,
    showAward: Boolean,
    showChat: Boolean,
    showLike: Boolean,
    liked: Boolean,
    loadState: LoadState = LoadState.NONE,
    editProfileProgress: Int,
    onEditClick: () -> Unit,
    onChatClick: () -> Unit,
    onAwardClick: () -> Unit,
    onLikeClick: () -> Unit,
) {
    // `spacedBy(8.dp)` puts gaps only between pills that are actually emitted, so hiding one
    // leaves no empty slot.
    Row(
        modifier = modifier.padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // edit
        if (showEdit) {
            // Not keyed, so the scale survives changes to `editProfileProgress`. Because it is
            // remembered inside `if (showEdit)`, it is dropped and restarts at 1 when the edit
            // pill leaves and re-enters composition.
            val editScale = remember {
                Animatable(1f)
            }
            // `scale` comes first in the chain, so the white fill, the icon and the text all grow
            // together during the pulse. Scaling does not change the measured size, so the
            // neighbouring pills do not shift.
            Row(
                modifier = Modifier
                    .scale(editScale.value)
                    .background(Color(0xFFFFFFFF), shape = CircleShape)
                    .clickableAction(onEditClick)
                    .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_edit_pencil_line),
                    colorFilter = ColorFilter.tint(
                        color = Color(0xE5000000)
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                )
                // This is created even when progress is already 100 or more, but only the
                // below-100 branch reads it.
                val progressAnim = remember(editProfileProgress) {
                    Animatable(0f)
                }
                // For example, 100 or 120 shows the plain edit label and starts no animation,
                // while 73 shows a percentage label that counts from 0 up to 73.
                if (editProfileProgress >= 100) {
                    Text(
                        text = stringResource(string.edit_profile),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            fontWeight = FontWeight(600),
                            color = Color(0xE5000000),
                            letterSpacing = 0.24.sp,
                        )
                    )
                } else {
                    // The format argument is the animated value cut down to an integer plus a
                    // percent sign, so 42.9 renders as "42%". Reading `.value` here recomposes the
                    // text on every animation frame.
                    Text(
                        text = stringResource(
                            string.common_complete_progress,
                            "${
                                progressAnim.value.toInt()
                            }%"
                        ),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.8.sp,
                            fontWeight = FontWeight(600),
                            color = Color(0xE5000000),
                            letterSpacing = 0.24.sp,
                        )
                    )
                    // Keyed on editProfileProgress, so when it changes the Animatable above
                    // is recreated at 0 and this effect restarts, replaying the count-up.
                    LaunchedEffect(editProfileProgress) {
                        // `tween(1000, 500)` waits 500 ms and then runs the count-up for 1000 ms
                        // with the default easing. Each `animateTo` suspends until it finishes, so
                        // the steps below run strictly one after another.
                        progressAnim.animateTo(editProfileProgress.toFloat(), tween(1000, 500))
                        delay(200L)
                        // A 500 ms grow to 1.25× followed by a 250 ms settle back to 1× makes a
                        // single pop about 1.95 s after the effect starts. If the key changes
                        // partway through, the coroutine is cancelled and the scale keeps whatever
                        // value it had reached until the next run takes it back to 1.
                        editScale.animateTo(1.25f, tween(500, easing = EaseOut))
                        editScale.animateTo(1f, tween(250, easing = EaseIn))
                    }
                }
            }
        }
        // award
        if (showAward) {
            // The border uses a 150 dp corner radius so its outline follows the circular fills.
            // Two fills are stacked, a 60% black and then a 10% white on top, and the border is
            // drawn over both. Because padding comes after `clickableAction`, the whole padded
            // pill is the touch area.
            Row(
                modifier = Modifier
                    .border(
                        width = 0.75.dp,
                        color = Color(0xF2FFFFFF),
                        shape = RoundedCornerShape(150.dp)
                    )
                    .background(
                        color = Color(0x99000000),
                        shape = CircleShape
                    )
                    .background(
                        color = Color(0x1AFFFFFF),
                        shape = CircleShape
                    )
                    .clickableAction(onAwardClick)
                    .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_gift_fill),
                    colorFilter = ColorFilter.tint(
                        color = Color(0xFFFFFFFF),
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                )
                Text(
                    text = stringResource(string.award),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFFFFFF),
                        letterSpacing = 0.24.sp,
                    )
                )
            }
        }
        // liked
        if (showLike) {
            // Styled the same as the award pill, except its dark fill is lighter (alpha 0x66
            // instead of 0x99).
            Row(
                modifier = Modifier
                    .border(
                        width = 0.75.dp,
                        color = Color(0xF2FFFFFF),
                        shape = RoundedCornerShape(150.dp)
                    )
                    .background(
                        color = Color(0x66000000),
                        shape = CircleShape
                    )
                    .background(
                        color = Color(0x1AFFFFFF),
                        shape = CircleShape
                    )
                    .clickableAction(onLikeClick)
                    .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // `liked` picks the filled vote-up icon and falls back to the outline one
                // otherwise. Both are tinted white, so only the shape changes.
                val likeIcon = if (liked) {
                    painterResource(id = R.drawable.ic_vote_up_fill)
                } else {
                    painterResource(id = R.drawable.ic_vote_up_24)
                }
                Image(
                    painter = likeIcon,
                    colorFilter = ColorFilter.tint(
                        color = Color(0xFFFFFFFF),
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                )
                // The label follows the same flag, so the icon and the text always agree.
                val likeText = if (liked) {
                    stringResource(string.common_liked)
                } else {
                    stringResource(string.common_like)
                }
                Text(
                    text = likeText,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFFFFFF),
                        letterSpacing = 0.24.sp,
                    )
                )
            }
        }
        // chat
        if (showChat) {
            // Unlike the award and like pills, chat uses a solid white fill with dark content and
            // has no border, which matches the edit pill.
            Row(
                modifier = Modifier
                    .background(Color(0xFFFFFFFF), shape = CircleShape)
                    .clickableAction(onChatClick)
                    .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // `Box` stacks its children, so the spinner is drawn over the send icon in the
                // same 16 dp top-left area rather than replacing it.
                Box(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_send_border),
                        colorFilter = ColorFilter.tint(
                            color = Color(0xE5000000)
                        ),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                    )
                    // Only `LOADING` adds the spinner. Every other state adds nothing, and the
                    // pill stays clickable in all states.
                    when (loadState) {
                        LoadState.LOADING -> loadingView(
                            color = Color(0xE5000000),
                            sizeDp = 16,
                        )

                        else -> {}
                    }
                }
                // The label sits outside the `Box`, so it never moves while the spinner shows.
                Text(
                    text = stringResource(string.common_chat),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        fontSize = 12.sp,
                        lineHeight = 16.8.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xE5000000),
                        letterSpacing = 0.24.sp,
                    )
                )
            }
        }
    }
}
