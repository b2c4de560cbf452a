package pdb.app.search.result

import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.base.wigets.SearchInput
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.search.R
import pdb.app.search.result.boards.SearchBoardResultFragment
import pdb.app.search.result.profilelist.SearchProfileListResultFragment
import pdb.app.search.result.users.SearchUsersResultFragment
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider

/** The search screen, opened from Router.toSearch's intent with a hot word, finds the board the server holds. */
@RunWith(RobolectricTestRunner::class)
class SearchingResultActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
        val email = "search.${System.nanoTime()}@pdb.test"
        runBlocking {
            val auth = ApiClientProvider.retrofit().create(AuthApi::class.java)
            auth.sendEmailDigit(ReqBodySendEmailDigit(email))
            val code = logged.last { email in it }.substringAfterLast(": ")
            val body = GsonProvider.gson.toJson(ReqBodyEmailCodeAuth(email, code)).toRequestBody("application/json".toMediaType())
            val signedIn = auth.emailCodeAuth(body).data
            UserContext.saveTokens(signedIn.accessToken, signedIn.refreshToken, signedIn.expiredAt)
            UserContext.onLogin(signedIn.user.userID, false)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aHotWordSearchShowsTheMatchingBoard() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Router.toSearch(page, "mbt", null)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(SearchingResultActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, intent).setup().get()
        val until = System.currentTimeMillis() + 20_000
        activity.findViewById<ViewPager2>(R.id.resultsPager)!!.setCurrentItem(3, false)
        fun boardsPage() = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<SearchBoardResultFragment>().singleOrNull()?.view
        while (boardsPage()?.let { "MBTI" in texts(it) } != true && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue(texts(boardsPage()!!).toString(), "MBTI" in texts(boardsPage()!!))
    }

    /** A search shows the seeded profile list on its page; a new search shows the seeded user on the users page. */
    @Test
    fun searchesShowTheSeededProfileListAndUserOnTheirPages() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Router.toSearch(page, "Matrix", null)
        val activity = Robolectric.buildActivity(SearchingResultActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val results = activity.supportFragmentManager.fragments.filterIsInstance<SearchingResultFragment>().single()
        for ((position, seeded) in listOf(1 to "The Matrix", 4 to "Cleo")) {
            if (position == 4) results.requireView().findViewById<SearchInput>(R.id.searchInput)!!.searchStartedListener!!.onSearchStarted(seeded)
            results.requireView().findViewById<ViewPager2>(R.id.resultsPager)!!.setCurrentItem(position, false)
            fun shown() = results.childFragmentManager.fragments.filter { it is SearchProfileListResultFragment || it is SearchUsersResultFragment }
                .flatMap { f -> f.view?.let(::texts).orEmpty() }
            val until = System.currentTimeMillis() + 20_000
            while (seeded !in shown() && System.currentTimeMillis() < until) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertTrue(shown().toString(), seeded in shown())
        }
    }
}
