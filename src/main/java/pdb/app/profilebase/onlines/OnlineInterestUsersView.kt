/*
 * Shows a rounded card with a title and a row of online users, plus an optional "see more" tile,
 * all drawn from one observable state object. Callers set `state` directly or through
 * `updateState`, and each new value recomposes `Content`. While `loadState` is not EMPTY the card
 * is shown. Otherwise only a spacer of `spacerSize` appears, and only when that size is positive.
 * Taps on a user go to `onRequestViewUser` with that user, and taps on the more tile go to
 * `onRequestSeeMore`.
 */
package pdb.app.profilebase.onlines

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.repo.user.UserItem
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.OnlineInterestState
import unnamed.OnlineUserItem
import unnamed.SeeMoreLooperCover

class OnlineInterestUsersView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : WrapperComposeView(context, attributeSet, style) {

    /**
     * Because this is Compose state, `Content` re-reads it on every change. Under the default
     * structural equality policy, assigning a value equal to the current one does not trigger
     * recomposition.
     */
    private val stateHolder = mutableStateOf(OnlineInterestState())
    var state: OnlineInterestState
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }

    /**
     * While either callback is null, the matching tap is ignored because each call site uses a
     * safe invoke.
     */
    var onRequestSeeMore: (() -> Unit)? = null
    var onRequestViewUser: ((UserItem) -> Unit)? = null

    /**
     * Builds the next state from the current one, for example a copy with a new user list, and
     * assigns it back so one write triggers recomposition.
     */
    fun updateState(action: (OnlineInterestState) -> OnlineInterestState) {
        state = action(state)
    }

    @Composable
    override fun Content() {

        AnimatedVisibility(
            visible = state.loadState != LoadState.EMPTY,
            enter = slideInVertically(),
            exit = slideOutVertically()
        ) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = state.backgroundColor ?: Color.Unspecified,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(state.contentPadding)
            ) {
                // Item width is a quarter of the available width, capped at 36dp; height keeps a 3:4 ratio.
                val maxContentWidth = maxWidth - (16.dp + 8.dp)
                // The 24dp taken off first means the quarter is of the reduced width. With
                // maxWidth 120dp: 96dp / 4 = 24dp. With maxWidth 200dp: 176dp / 4 = 44dp, which
                // the next line caps to 36dp.
                val sizeByMaxWidth = maxContentWidth / 4F
                val itemWidth = sizeByMaxWidth.coerceAtMost(36.dp)
                // A 36dp item gives 48dp of height, and a 24dp item gives 32dp.
                val itemHeight = itemWidth * 4 / 3F
                Column {
                    Text(
                        text = state.title,
                        style = state.titleStyle
                            ?: TextStyle(
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                color = state.titleColor ?: colorResource(id = R.color.gray_01),
                                letterSpacing = 0.42.sp,
                                lineHeight = 19.6.sp
                            )
                    )

                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Every user gets the same computed size, and each click lambda captures
                        // its own user.
                        state.users.forEach {
                            OnlineUserItem(
                                itemWidth,
                                itemHeight,
                                it,
                                state.itemTextColor ?: colorResource(id = R.color.gray_02),
                                state.badgeColor
                            ) {
                                onRequestViewUser?.invoke(it)
                            }
                        }

                        // The tile is shown whenever `moreUsers` is non-null, even if the list is
                        // empty. It shares the user items' size so the row stays even.
                        state.moreUsers?.let {
                            OnlineUserMoreItem(
                                itemWidth,
                                itemHeight,
                                users = it,
                                color = state.moreColor
                            ) {
                                onRequestSeeMore?.invoke()
                            }
                        }
                    }
                }
            }
        }


        // Both this block and the card read `loadState`, so exactly one of them is visible at a
        // time. When the state is EMPTY and `spacerSize` is 0dp, nothing is drawn at all.
        AnimatedVisibility(
            visible = state.loadState == LoadState.EMPTY && state.spacerSize > 0.dp,
            enter = slideInVertically(),
            exit = slideOutVertically()
        ) {
            Spacer(modifier = Modifier.size(state.spacerSize))
        }
    }


    /**
     * Draws a clickable tile stacked inside a Box: cover images first, then a dark overlay, then a
     * circled arrow, with a label underneath. The content is clipped to 8dp corners before the
     * click area applies.
     */
    @Composable
    fun OnlineUserMoreItem(
        width: Dp,
        height: Dp = width,
        users: List<UserItem>?,
        color: Color?,
        onClick: () -> Unit,
    ) {
        Column {
            Box(
                modifier = Modifier
                    .size(width, height)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onClick() }
            ) {
                // With a null list, the tile shows only the overlay and the arrow.
                users?.let {
                    SeeMoreLooperCover(
                        cover = it.mapNotNull { user -> user.coverUrl() },
                        width = width,
                        height = height
                    )
                }

                // This must come after the cover because Box draws children in order, so the
                // overlay darkens the images beneath it.
                Spacer(
                    modifier = Modifier
                        .size(width, height)
                        .background(colorResource(id = R.color.backtrans_30))
                )

                // The 32dp circle stays a fixed size and is centred whatever the tile size is.
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .border(width = 1.dp, color = Color.White, shape = CircleShape)
                        .align(Alignment.Center)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_16),
                        contentDescription = "arrow",
                        modifier = Modifier.align(Alignment.Center),
                        tint = Color.White
                    )
                }
            }


            // The label colour falls back to gray_03 when `color` is null, just as the title and
            // item colours fall back to their own defaults.
            Text(
                text = stringResource(id = WordingR.string.online_user_see_more),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp),
                style = TextStyle(
                    color = color ?: colorResource(id = R.color.gray_03),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.24.sp,
                    lineHeight = 16.8.sp,
                )
            )
        }
    }

}
