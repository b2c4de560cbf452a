package pdb.app.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.wording.R as WordingR
import unnamed.BoardBase
import unnamed.BoardState
import unnamed.ExploreBoardItem
import unnamed.RemoteImage
import unnamed.noRippleClickable

/**
 * One entry of the tab's board row: the explore entry (the trending picture) or a joined board with
 * its unread count; opening a board clears its count.
 */
@Composable
fun BoardRowItem(item: BoardBase, viewModel: HomeCommunityViewModel) {
    val cover: String?
    val name: String
    val unread: Int
    val open: () -> Unit
    when (item) {
        is ExploreBoardItem -> {
            cover = item.coverUrl
            name = stringResource(WordingR.string.explore_boards)
            unread = 0
            open = { Router.toExploreBoard() }
        }
        is BoardState -> {
            cover = item.coverUrl()
            name = item.name().orEmpty()
            unread = item.unreadCount() ?: 0
            open = {
                viewModel.selectBoard(item.id)
                Router.toBoard(item.id)
            }
        }
        else -> return
    }
    Column(Modifier.width(64.dp).noRippleClickable(open), horizontalAlignment = Alignment.CenterHorizontally) {
        Box {
            RemoteImage(
                model = cover,
                contentDescription = name,
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)),
                placeholder = painterResource(R.drawable.bg_default_banner_svg),
                error = painterResource(R.drawable.bg_default_banner_svg),
                contentScale = ContentScale.Crop,
            )
            if (unread > 0) {
                Text(
                    if (unread > 99) "99+" else unread.toString(),
                    Modifier.align(Alignment.TopEnd).clip(CircleShape).background(colorResource(R.color.pbdgreen_04))
                        .padding(horizontal = 5.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                )
            }
        }
        Text(
            name,
            Modifier.padding(top = 6.dp),
            color = colorResource(R.color.gray_01),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
    }
}
