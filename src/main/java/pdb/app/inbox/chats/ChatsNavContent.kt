/*
 * Supplies the chats route's composable, which renders the tab's chats screen and wires its
 * callbacks to navigation and to an overflow menu. Both the "requests" tab key and the likes
 * callback navigate to "likes". The menu callback builds a five-entry popup, anchors it to the
 * tab's root view and dispatches clicks by view id to routes, an activity start or a hybrid page.
 * The tab must be attached when the menu opens, since requireContext and requireView are called
 * then.
 */
package pdb.app.inbox.chats

import android.content.Intent
import android.graphics.Point
import android.view.View
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import pdb.app.base.R
import pdb.app.base.router.Router
import app.base.ui.popup.MenuPopup
import pdb.app.chat.instant.InstantChatHistoryActivity
import pdb.app.common.UserContext
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.inbox.R as InboxR
import pdb.app.wording.R as WordingR
import unnamed.Analytics
import unnamed.DisplayUtils
import unnamed.Insets2 as Insets

// Chats route of the tab's navigation graph.
class ChatsNavContent(
    private val tab: HomeChatsV2Tab,
    private val controller: NavHostController,
) {

    /**
     * Callbacks are passed positionally to ChatsScreen; a key other than "requests" leaves the
     * screen where it is, because the when is used as a statement with no else.
     */
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        tab.ChatsScreen(
            { tabKey: String ->
                when (tabKey) {
                    "friends" -> Unit
                    "requests" -> controller.navigate("likes")
                }
            },
            false,
            { controller.navigate("likes") },
            { showChatsMenu(tab) },
        )
    }

    /**
     * Each call builds a fresh popup and entry list, so nothing is kept between openings.
     */
    private fun showChatsMenu(tab: HomeChatsV2Tab) {
        val popup = MenuPopup(tab.requireContext())
        // Entries appear in this order; dividerHeight is given in dp and converted to pixels with
        // system rounding, and the first entry keeps the default divider.
        val items = listOf(
            MenuPopup.Menu(
                InboxR.id.chat_tab_menu_group_chat,
                tab.getString(WordingR.string.chat_tab_menu_group_chat),
                R.drawable.ic_menu_group_chat
            ),
            MenuPopup.Menu(
                InboxR.id.chat_tab_menu_bubble,
                tab.getString(WordingR.string.thought_bubble),
                R.drawable.ic_thought_bubble,
                dividerHeight = DisplayUtils.dpToPxSystemRounded(8)
            ),
            MenuPopup.Menu(
                InboxR.id.chat_tab_menu_wonder,
                tab.getString(WordingR.string.wonder_chat),
                R.drawable.ic_wonder_chat,
                dividerHeight = DisplayUtils.dpToPxSystemRounded(1)
            ),
            MenuPopup.Menu(
                InboxR.id.chat_tab_menu_wonder_history,
                tab.getString(WordingR.string.wonder_chat_history_title),
                R.drawable.ic_new_history,
                dividerHeight = DisplayUtils.dpToPxSystemRounded(1)
            ),
            MenuPopup.Menu(
                InboxR.id.chat_tab_menu_following,
                tab.getString(WordingR.string.contacts),
                R.drawable.ic_contacts,
                dividerHeight = DisplayUtils.dpToPxSystemRounded(8)
            )
        )
        // The click callback receives the clicked view, whose id picks the action in
        // onMenuItemClick.
        val menu = popup.showMenus(items, gravity = 8388613) { view -> onMenuItemClick(tab, view) }
        val anchor = tab.requireView()
        // Offsets of 16 dp and 44 dp are converted to pixels, and the lambda yields a point whose
        // y is the top inset.
        menu.showAtWithPosition(
            anchor,
            DisplayUtils.dpToPxSystemRounded(16),
            DisplayUtils.dpToPxSystemRounded(44),
            53,
            { Point(0, Insets.topInset()) }
        )
    }

    /**
     * The ids here must match the ones given to the menu entries; an unmatched id does nothing.
     */
    private fun onMenuItemClick(tab: HomeChatsV2Tab, view: View) {
        when (view.id) {
            InboxR.id.chat_tab_menu_group_chat -> Router.toRecommendGroups()
            // Reads the signed-in user's id, name and avatar from UserContext at click time.
            InboxR.id.chat_tab_menu_following -> Router.toUserFollowList(
                UserContext.currentUserId(),
                UserContext.currentUserName(),
                UserContext.currentUserAvatar()
            )
            InboxR.id.chat_tab_menu_wonder_history -> {
                // In each tracked branch the event is logged before navigating.
                Analytics.track("wonderChatHistoryClick")
                tab.startActivity(Intent(tab.requireContext(), InstantChatHistoryActivity::class.java))
            }
            InboxR.id.chat_tab_menu_wonder -> {
                Analytics.track("chatMenuWonderClick")
                Router.toWonderChat()
            }
            InboxR.id.chat_tab_menu_bubble -> {
                Analytics.track("chatMenuBubbleClick")
                PDBHybirdActivity.openBubble(tab.requireContext())
            }
        }
    }
}
