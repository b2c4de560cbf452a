/*
 * Draws one entrance card for a `FriendTab` inside a lazy row. A tap records the tab's tracking
 * name if it has one. It then routes to `targetLink` when the new API flag allows it; otherwise it
 * picks a destination by `tab.type`. Colors fall back to the theme's primary color when the tab
 * gives none.
 */
package pdb.app.user.irl.soul

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import pdb.app.base.router.Router
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.repo.connect.FriendTab
import pdb.app.user.R
import unnamed.EntranceCard
import unnamed.LocalPdbColors
import unnamed.SoulScreenState
import unnamed.tappable as clickModifier
import unnamed.shareEvent
import unnamed.trackEvent

@Composable
internal fun LazyItemScope.FriendTabItem(tab: FriendTab, state: SoulScreenState, fragment: SoulPagerFragment) {
    EntranceCard(
        Modifier
            .height(156.dp)
            .defaultMinSize(minWidth = 125.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                color = tab.bgColor ?: LocalPdbColors.current.primary,
                shape = RoundedCornerShape(12.dp)
            )
            .clickModifier {
                // Tracking fires before any navigation, including the early route below.
                tab.trackNameForClick?.let { name ->
                    trackEvent(name)
                }
                // Takes the link only when it is non-empty and `state.newApi` is true; for
                // example, `""` with `newApi` true still falls through to the type switch.
                tab.targetLink?.takeIf { link ->
                    link.isNotEmpty() && state.newApi
                }?.let {
                    Router.tryRoute(it)
                    // Returning here skips the type-based dispatch, so a tab with a usable link
                    // never reaches the `when`.
                    return@clickModifier
                }
                // Any type not listed here does nothing on tap beyond tracking.
                when (tab.type) {
                    "stories" -> {
                        // Asks the parent fragment manager to switch tabs by sending `"changeTab"`
                        // with `R.id.tabMeet` under the key `"id"`.
                        fragment.parentFragmentManager.shareEvent("changeTab") {
                            putInt("id", R.id.tabMeet)
                        }
                    }

                    "groupChat" -> {
                        Router.toRecommendGroups()
                    }

                    "bubble" -> {
                        PDBHybirdActivity.openBubble(fragment.requireContext())
                    }

                    "instantChats" -> {
                        Router.toWonderChat()
                    }

                    "planePlane" -> {
                        PDBHybirdActivity.openPlane(fragment.requireContext())
                    }
                }
            },
        tab.title,
        tab.subTitle,
        tab.textColor ?: LocalPdbColors.current.primary,
        tab.lottie,
        60.dp,
        tab.nearbyUsers?.mapNotNull { item ->
            item.image?.picURL
        },
        imageEndPadding = 20.dp,
    )
}
