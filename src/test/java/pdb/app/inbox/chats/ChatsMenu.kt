package pdb.app.inbox.chats

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pdb.app.composeRoot
import pdb.app.tap
import pdb.app.tapShown
import pdb.app.waitFor

/** As a user does on Home's chats tab: its header's title, tapped, opens its menu, whose [item] is tapped; the tab's screen then closes. */
fun tapChatsMenuItem(item: Int) {
    val homeScreen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    val home = homeScreen.get()
    home.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeChatsV2Tab()).commitNow()
    fun header() = composeRoot(home.window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)
        ?.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "header-title" }
    // The header's title, once the window has laid it out, opens the menu.
    check(waitFor(seconds = 90, clock = true) { header()?.boundsInWindow?.isEmpty == false }) { "the chats tab's header has no bounds" }
    tap(home.window.decorView, header()!!)
    tapShown(shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow!!.contentView.findViewById(item)!!)
    homeScreen.pause().stop().destroy()
}
