/*
 * Renders the daily free-coin check-in section: a heading, then a horizontal list of day cards
 * built from the check-in results in coins, with a leading and a trailing item around them. Once
 * composed, it animates the list to the first uncollected day. Tapping a ready day while check-in
 * is available calls onCheckIn.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import pdb.app.base.R
import pdb.app.repo.coin.CoinCheckIn
import pdb.app.wording.R as WordingR

/**
 * Keeps no state of its own: everything shown comes from coins at composition time, and onCheckIn
 * decides what a check-in does.
 */
internal class CheckInRow(
  private val coins: CoinsEngageUiState,
  private val onCheckIn: () -> Unit,
) {
  @Composable
  fun LazyItemScope.rowContent() {
    Text(
      text = stringResource(WordingR.string.coin_free_daily),
      modifier = Modifier
        .padding(start = 16.dp, top = 20.dp),
      color = colorResource(R.color.gray_01),
      fontSize = 20.sp,
      fontWeight = FontWeight.SemiBold,
    )
    // The LazyRow and the scroll effect below share this state, so the effect moves this row.
    val scrollState = rememberLazyListState()

    LazyRow(
      modifier = Modifier,
      state = scrollState,
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      content = { checkInItems() },
    )

    // Scroll to the first day that has not been collected yet.
    val centerPosition: Int = coins.checkIn?.results.orEmpty()
      .indexOfFirst { it.status != "collected" }
      .plus(1) // account for the leading item before the day cards
      .coerceAtLeast(0)
    // The constant key runs the effect once when this content enters composition, and later
    // changes to coins do not restart it. For example, statuses collected, collected, ready give
    // index 2, plus 1 gives 3, which is that day's card after the leading item. If every day is
    // collected (-1) or the list is empty, the target is 0.
    LaunchedEffect(key1 = "checkInScroll") {
      // A negative offset places the target card a little way in from the row's start instead of
      // flush against it.
      scrollState.animateScrollToItem(centerPosition, DisplayUtils.dpToPxSystemRounded(-12))
    }
  }

  private fun LazyListScope.checkInItems() {
    // The leading item takes position 0, so day i sits at list position i + 1, and the scroll
    // target above relies on this.
    item(content = ComposeDefaults.leadingItem())
    val results: List<CoinCheckIn> = coins.checkIn?.results.orEmpty()
    // index is the day's position in results, not in the row, and it is passed to the cell.
    items(results.size) { index ->
      val day: CoinCheckIn = results[index]
      Box(
        contentAlignment = Alignment.TopStart,
      ) {
        // Every day card is clickable, but onClick only calls onCheckIn when check-in is available
        // and this day's status is ready. A null checkIn counts as unavailable.
        Card(
          onClick = {
            if ((coins.checkIn?.available == true) && day.status == "ready") {
              onCheckIn()
            }
          },
          modifier = Modifier
            .padding(top = 16.dp)
            .requiredSizeIn(minWidth = 80.dp),
          shape = RoundedCornerShape(8.dp),
          border = BorderStroke(
            width = 1.dp,
            color = if (day.status == "collected") {
              // Collected days get a green border, and ready days or any other status share the
              // gray one.
              colorResource(R.color.pbdgreen_04)
            } else {
              colorResource(R.color.gray_06)
            }
          ),
          colors = CardDefaults.cardColors(
            containerColor = Color.Transparent
          ),
          content = { with(CoinCheckInDayCell(day, index, coins)) { drawCheckInCard() } }
        )

        // The badge uses the same condition as the click handler, so it marks exactly the days a
        // tap will act on.
        if (day.status == "ready" && (coins.checkIn?.available == true)) {
          // clip comes before background so the fill is rounded. The 10 dp vertical offset lets
          // the badge overlap the card's top edge, which sits 16 dp down.
          Text(
            text = "1",
            modifier = Modifier
              .align(Alignment.TopEnd)
              .requiredSizeIn(minWidth = 18.dp, minHeight = 18.dp)
              .offset(y = 10.dp)
              .clip(RoundedCornerShape(9.dp))
              .align(Alignment.Center)
              .background(colorResource(R.color.sematic_notification))
              .padding(horizontal = 6.dp, vertical = 2.dp),
            color = colorResource(R.color.white),
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 0.3.sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp,
          )
        }
      }
    }
    // The trailing item follows the last day, and the scroll target, which is at most
    // results.size, never points at it.
    item(content = ComposeDefaults.trailingItem())
  }
}
