package pdb.app.search.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round

import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.typology.SearchEntrance
import pdb.app.search.home.SearchEntranceCard
import pdb.app.search.home.SelectProfileSheet

import androidx.compose.foundation.clickable
import unnamed.DiscoverOnboardingState
import unnamed.DiscoverUIState
import unnamed.EntranceItem
import unnamed.track

internal class DiscoverRowsContent(
  private val uiState: DiscoverUIState,
  private val density: Density,
  private val fragment: HomeDiscoverFragment
) {

  @Composable
  fun LazyItemScope.renderEntranceRows() {
    val entrances = uiState.searchEntrances
      ?: return

    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
      if (uiState.greeting == null) {
        Spacer(Modifier.height(16.dp))
      }

      // One height is shared by every card in the list, so it only ever grows and all rows settle
      // on the tallest card's height.
      val heightState = remember { mutableStateOf(68.dp) }

      // Entrances are laid out two per row
      for (rowEntrances in entrances.chunked(2)) {

        Row(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.Top
        ) {

          for (entrance in rowEntrances) {
            SearchEntranceCard(
              modifier = Modifier.composed {
                Modifier.weight(1f)
                  .defaultMinSize(minHeight = heightState.value)
                  .clip(RoundedCornerShape(12.dp))
                  .background(colorResource(R.color.bg_02))
                  .onSizeChanged { updateMeasuredHeight(heightState, it) }
                  .clickable { onEntranceClick(entrance) }
                  .onPlaced { onEntrancePlaced(entrance, it) }
              },
              entrance = entrance,
              height = heightState.value
            )
          }
        }

        Spacer(Modifier.height(8.dp))
      }
    }
  }

  /**
   * This exposes the state as raw dp floats, so it can be compared with, and set from, a measured
   * height that is already in dp.
   */
  private var MutableState<Dp>.height: Float
    get() = value.value
    set(value) {
      this.value = value.dp
    }

  // Grows the shared minimum height so every card matches the tallest one
  private fun updateMeasuredHeight(
    heightState: MutableState<Dp>,
    size: IntSize
  ) {
    // The pixel height is turned into dp here, so a 204px card at density 3 gives 68.
    val measuredHeight = with(density) {
      size.height.toDp().value
    }

    // The state is written only when the measured height grows, which keeps a resize from looping
    // through recomposition forever.
    if (measuredHeight > heightState.height) {
      heightState.height = measuredHeight
      // The new height is copied into the fragment's state only when that state is not null.
      fragment.discoverState.value = fragment.discoverState.value?.copy(
        minCellHeight = measuredHeight.dp
      )
    }
  }

  private fun onEntranceClick(entrance: SearchEntrance) {
    val type = entrance.clientType
    // These three types open their own screen and return, so they skip the generic tracking and
    // the jump link below.
    when (type) {
      "chemistry" -> {
        track("searchBarChemistryClick_v2")

        SelectProfileSheet.newInstance(clientType = "chemistry")
          .show(
            fragment.parentFragmentManager,
            "ChemistrySelectProfile"
          )

        return
      }

      "fortune" -> {
        track("chatFortuneClick")

        Router.toSubconscious()
        return
      }

      "community" -> {
        track("searchBarCommunityClick_v2")

        Router.toExplore()
        return
      }
    }

    // Every other type is tracked here before its jump link is followed.
    when (type) {
      "enneagram" -> track("searchBarEnneagramClick_v2")
      "growth" -> track("searchBarMbtiClick_v2")
      "music" -> track("searchBarMusicClick")
      else -> track("searchBarEntranceClick") {
        // The raw client type is logged, so a type that no case matches can still be told apart.
        putString("type", type)
      }
    }

    // A missing jump link means the click is tracked but leads nowhere.
    entrance.jumpLink
      ?.let { Router.tryRoute(it) }
  }

  private fun onEntrancePlaced(
    entrance: SearchEntrance,
    coordinates: LayoutCoordinates
  ) {
    // Only these entrance types report their on-screen bounds
    when (entrance.clientType) {
      "chemistry",
      "growth",
      "music" -> {

      }

      else -> return
    }

    val size = coordinates.size
    // The card's top-left corner is given in window coordinates, rounded to whole pixels.
    val offset = coordinates.localToWindow(Offset.Zero).round()
    val holder = EntranceItem(entrance)
    // If there is no user info or no type, this falls back to a fixed type.
    val mbti = fragment.userContext.userInfo.value?.mbti() ?: "INFP"
    val onboardingStep = fragment.onboardingStep

    fragment.applySearchResult(
      DiscoverOnboardingState(
        size = size,
        offset = offset,
        highlight = holder,
        key = entrance.clientType.orEmpty(),
        mbti = mbti,
        showGotIt = onboardingStep == "got_it"
      )
    )
  }
}
