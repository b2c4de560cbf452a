/*
 * Drives LottieBottomNavBar's selection from code and records each onMenuClick call as the tab
 * name paired with its isUser flag. Three tabs are set up. The final check expects exactly one
 * report: the selectById call made with performClick = true, flagged as not the user's.
 */
package pdb.app.base.wigets

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.R
import unnamed.AppContext

@RunWith(RobolectricTestRunner::class)
class LottieBottomNavBarTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    /**
     * Builds a Menu that varies only by id and name; the icon, route and Lottie file pattern are
     * the same for every tab.
     */
    private fun menu(id: Int, name: String) = LottieBottomNavBar.Menu(
        id, R.drawable.ic_tabbar_connect, "/hometab", "$name.json", "dark_$name.json", name
    )

    @Test
    fun selectingATabFromCodeReportsItAsNotTheUsersAndUnknownIdsChangeNothing() {
        val bar = LottieBottomNavBar(ApplicationProvider.getApplicationContext<Application>())
        bar.setup(listOf(menu(1, "chats"), menu(2, "community"), menu(3, "me")))
        val clicks = mutableListOf<Pair<String, Boolean>>()
        bar.onMenuClick = { item, isUser -> clicks += item.tabName to isUser }

        // Returns true because a tab with id 2 exists, and fires onMenuClick since performClick is
        // true.
        assertTrue(bar.selectById(2, performClick = true))
        assertEquals(2, bar.getCurrentId())

        // No tab has id 9, so the call returns false and the current tab stays 2.
        assertFalse(bar.selectById(9, performClick = true))
        assertEquals(2, bar.getCurrentId())

        // Index 2 is the third tab, which has id 3; the final list shows this call reports
        // nothing.
        bar.selectIndex(2)
        assertEquals(3, bar.getCurrentId())

        assertEquals(listOf("community" to false), clicks)
    }
}
