package pdb.app.user.irl.feed

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.TestAccounts
import pdb.app.user.irl.PlayerOverlayActionView
import pdb.app.wording.R as WordingR
import unnamed.AppContext
import java.time.Duration

/**
 * The old IRL tab opens in a host activity with its model: a user who never saw the IRL guide gets
 * it over the feed and, once counted in, the notice that they have no stories yet.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedsFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun overlay(view: View): PlayerOverlayActionView? = when {
        view is PlayerOverlayActionView && view.visibility == View.VISIBLE -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { overlay(view.getChildAt(it)) }
        else -> null
    }

    private fun idleUntil(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!check() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun showsTheGuideThenTheNoStoriesNotice() {
        TestAccounts.signInWithInfo("old.irl.tab.${System.nanoTime()}@pdb.test", logged)
        // The story player runs on with every frame: frames run only as the test lets the clock on.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = HomeFeedsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val title = { overlay(fragment.requireView())?.tvTitle?.text?.toString() }

        val guide = activity.getString(WordingR.string.irl_feed_old_user_guide_title)
        idleUntil { title() == guide }
        assertEquals(guide, title())

        overlay(fragment.requireView())!!.tvPrimaryAction.performClick()
        val noStories = activity.getString(WordingR.string.irl_user_no_irls_block_title)
        idleUntil { title() == noStories }
        assertEquals(noStories, title())
    }
}
