/*
 * Signs in a fresh account, has it vote a type on profile p-neo through AnalysisApi, then starts
 * UserPersonalityActivity with that account's cover name in the intent. It reads the texts of the
 * whole window until the voted profile appears, and checks the total shown for the single vote.
 */
package pdb.app.user.personality

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.common.UserContext
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.AnalysisApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider

/** The personality page, opened as Router.toUserPersonality opens it, lists the profiles the user typed. */
@RunWith(RobolectricTestRunner::class)
class UserPersonalityActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun listsTheProfilesTheUserTyped() {
        val typer = signIn("typer.${System.nanoTime()}@pdb.test")
        // One vote, so the screen is expected to show a total of one.
        runBlocking { ApiClientProvider.retrofit().create(AnalysisApi::class.java).voteOnProfile("p-neo", VoteReqBody("1", "INFP")) }
        val intent = Intent(app, UserPersonalityActivity::class.java)
            .putExtra("id_cover_name", BasicCoverNameInfo(typer, "typer", null))
        val activity = Robolectric.buildActivity(UserPersonalityActivity::class.java, intent).setup().get()

        // The wait's result is not asserted; the asserts below print the full text list if it ran
        // out.
        waitFor { "Neo" in viewTexts(activity.window.decorView) }
        val shown = viewTexts(activity.window.decorView)
        assertTrue(shown.toString(), "Neo" in shown)
        // The exact text "1 total" rests on the wording resource and the single vote made above.
        assertTrue(shown.toString(), "1 total" in shown)
    }
}
