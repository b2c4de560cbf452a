package pdb.app.profilebase.board.join

import pdb.app.tap
import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.profilebase.R
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BoardApi

/**
 * The join sheet as a board item's join button opens it: once the board's join info is in,
 * confirming makes the signed-in user a member and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class JoinBoardSheetTest {
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
        TestAccounts.startServer(logged)
        val email = "join.sheet.${System.nanoTime()}@pdb.test"
        TestAccounts.signIn(email, logged)
    }

    @Test
    fun confirmingTheSheetJoinsTheBoard() {
        val boardApi = ApiClientProvider.retrofit().create(BoardApi::class.java)
        val board = runBlocking { boardApi.fetchBoards("Community", null).data!!.topics.first { it.id == "b-general" } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val joinedAtOnce = JoinBoardSheet.onJoinBoardItem(activity.supportFragmentManager, UserContext.current(), board, null, 3)
        ShadowLooper.idleMainLooper()
        assertFalse(joinedAtOnce)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<JoinBoardSheet>().single()
        val confirm = sheet.requireView().requireViewById<View>(R.id.tvConfirm)
        waitFor { confirm.isEnabled }
        assertTrue(confirm.isEnabled)

        // The sheet opens part way up, as tall as the screen: it is drawn up to its confirm button.
        tap(sheet.requireView().requireViewById(R.id.tvBoardName), -400f)
        tap(confirm)
        waitFor { !sheet.isAdded }

        assertFalse(sheet.isAdded)
        val boards = runBlocking { boardApi.getUserBoards(null).data!!.boards }
        assertEquals(listOf("b-general"), boards.map { it.id })
    }
}
