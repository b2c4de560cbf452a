package pdb.app.profilebase.comment

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import unnamed.BottomActionsState
import unnamed.noRippleClickable

/**
 * The action row under a post in a feed: vote up, comment, award, save and share, each with its
 * count where it has one. A vote or comment of the viewer's own is drawn in the accent colour.
 * (CommentsAdapter's BottomActions draws the same row for the post screen; this one is the feed's.)
 */
@Composable
fun PostActionBar(
    state: BottomActionsState,
    onVoteClick: () -> Unit,
    onVoteDownClick: () -> Unit,
    onCommentClick: () -> Unit,
    onAwardClick: () -> Unit,
    onSaveClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    Row(Modifier.padding(top = state.topPadding.dp), verticalAlignment = Alignment.CenterVertically) {
        // A tap on an existing down vote takes it back; any other tap votes up.
        Action(R.drawable.ic_vote_up, state.upVoteCount, state.isVoteUp) {
            if (state.isVoteDown) onVoteDownClick() else onVoteClick()
        }
        if (state.showComment) {
            Action(R.drawable.ic_comment, state.commentCount, state.isCommented, onCommentClick)
        }
        Action(R.drawable.ic_award_filled, state.awardPoint, state.isAwarded, onAwardClick)
        Spacer(Modifier.weight(1f))
        if (state.showSave) {
            Action(if (state.isSaved) R.drawable.ic_saved else R.drawable.ic_save, 0, state.isSaved, onSaveClick)
        }
        if (state.showShare) {
            Action(R.drawable.ic_share, 0, false, onShareClick)
        }
    }
}

/** One icon with its count; a count of 0 shows no number. */
@Composable
private fun Action(@DrawableRes icon: Int, count: Int, highlighted: Boolean, onClick: () -> Unit) {
    val color = colorResource(if (highlighted) R.color.pbdgreen_04 else R.color.gray_03)
    Row(Modifier.noRippleClickable(onClick).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(
            painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color),
        )
        if (count > 0) {
            Text(count.toString(), Modifier.padding(start = 4.dp), color = color, fontSize = 12.sp)
        }
    }
}
