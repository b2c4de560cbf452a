/*
 * Shows board search results as a card inside a classic Android view by extending
 * AbstractComposeView. Callers push a list into state, and Content observes it and redraws with a
 * title, one BoardItem row per board, a divider and a "view all" footer. The card and the footer
 * both call onViewAllBoardsClick, while each row opens its own board through Router. Nothing is
 * drawn until state holds a non-empty list.
 */
package pdb.app.search.result.top

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.board.Board
import pdb.app.wording.R as WordingR
import unnamed.BoardItem
import unnamed.formatCount
import unnamed.withClickAction

class BoardsSearchView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

    /**
     * Set by the view holder on bind; null or an empty list hides the whole card, and any other
     * list replaces the rows.
     */
    val state: MutableLiveData<List<Board>?> = MutableLiveData()

    /**
     * When null, taps on the card and footer do nothing.
     */
    var onViewAllBoardsClick: (() -> Unit)? = null

    @Composable
    override fun Content() {
        // observeAsState starts from the LiveData's current value, which is null before the first
        // bind, and recomposes on every later value.
        val boards by state.observeAsState()

        // Returning early emits no UI, so an empty list gives a blank view rather than a card with
        // only the title and footer.
        if (boards.isNullOrEmpty()) return

        Box(
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The click modifier here sends taps on the card to onViewAllBoardsClick, the same
            // action as the footer below.
            Column(
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.content_bg),
                        shape = RoundedCornerShape(size = 8.dp)
                    )
                    .withClickAction { onViewAllBoardsClick?.invoke() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = WordingR.string.explore_boards_title),
                    modifier = Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp),
                    style = TextStyle(
                        color = colorResource(id = R.color.gray_03),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    ),
                )

                // The !! cannot throw because the check above already returned on null; rows
                // follow list order.
                boards!!.forEach {
                    // A null coverUrl() is passed on as an empty string, and the member count goes
                    // through formatCount before filling the board_member_count string.
                    BoardItem(
                        logoUrl = it.coverUrl() ?: "",
                        name = it.name(),
                        memberCountText = stringResource(
                            id = WordingR.string.board_member_count,
                            it.memberCount().formatCount()
                        ),
                        desc = it.desc(),
                        showArrow = true
                    ) {
                        // A row tap routes with that board's id, unlike the card and footer, which
                        // call onViewAllBoardsClick.
                        Router.toBoard(it.id)
                    }
                }

                HorizontalDivider(
                    thickness = 0.5.dp,
                    color = colorResource(id = R.color.gray_06)
                )

                // fillMaxWidth makes the whole footer strip a tap target for the same callback.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 11.5.dp)
                        .withClickAction { onViewAllBoardsClick?.invoke() },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Row(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            modifier = Modifier.align(Alignment.CenterVertically),
                            text = stringResource(WordingR.string.common_view_all),
                            style = TextStyle(
                                color = colorResource(id = R.color.gray_02),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.24.sp,
                                lineHeight = 16.8.sp
                            )
                        )

                        Image(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_02))
                        )
                    }
                }
            }
        }
    }

}
