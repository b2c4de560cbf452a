package pdb.app.community

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContext
import java.time.Duration
import unnamed.LoadState

/** The community tab's boards page, shown in its host, asks the tab's view model for the boards feed. */
@RunWith(RobolectricTestRunner::class)
class HomeCommunityBoardFeedPagerTest {
    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun loadsTheBoardsFeedOfTheTabsViewModelWhenShown() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[HomeCommunityViewModel::class.java]
        val feed = viewModel.getFeedPresenter()
        assertEquals(LoadState.NONE, feed.uiStateFlow.value.state)

        val pager = HomeCommunityBoardFeedPager()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()

        // The page shares the activity's view model and started its feed's first load.
        assertEquals(viewModel, pager.viewModel)
        assertNotEquals(LoadState.NONE, feed.uiStateFlow.value.state)
        // Let the page's first frames run: a frame left pending here would stall Compose's frame
        // clock for the tests that run after this one in the same JVM.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
