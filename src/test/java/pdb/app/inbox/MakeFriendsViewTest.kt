/*
 * Checks MakeFriendsView, the banner strip. An empty list must hide it. One FriendBanner must show
 * it with a card as its first child, whose title and description come from the banner. A tap on
 * the card must start PDBHybirdActivity with the banner's link as the "deeplinkUrl" extra and
 * leave pendingSyncState set.
 */
package pdb.app.inbox

import android.app.Application
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.im.api.FriendBanner
import pdb.app.inbox.databinding.ItemMakeFriendBannerBinding
import unnamed.AppContext

/** The make-friends strip: it shows only with banners, and a banner's tap opens the page it links to. */
@RunWith(RobolectricTestRunner::class)
class MakeFriendsViewTest {

    @Test
    fun aBannerShowsAndOpensItsLink() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContext.init(app)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val strip = MakeFriendsView(activity)
        activity.setContentView(strip)

        // With no banners, the strip is hidden.
        strip.updateBanners(emptyList())
        assertFalse(strip.isVisible)

        val link = "https://pdb.test/bubbles/spring"
        // The first argument becomes the card's description and the fourth its title, as the
        // checks below show.
        strip.updateBanners(listOf(FriendBanner("3 new", "", link, "Bubbles", "bubble", Color.BLUE, null)))
        // Five idle passes let work posted to the main looper by the update run.
        repeat(5) { ShadowLooper.idleMainLooper() }
        assertTrue(strip.isVisible)
        // The strip's first child is the card built from the single banner.
        val card = ItemMakeFriendBannerBinding.bind(strip.getChildAt(0))
        assertEquals("Bubbles", card.tvTitle.text.toString())
        assertEquals("3 new", card.tvDesc.text.toString())

        card.root.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PDBHybirdActivity::class.java.name, started.component?.className)
        assertEquals(link, started.getStringExtra("deeplinkUrl"))
        // The tap also leaves the strip marked for a later sync.
        assertTrue(strip.pendingSyncState)
    }
}
