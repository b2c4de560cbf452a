/*
 * Sets up a page with one vote and one save through the Retrofit APIs, then shows
 * PDBPageContributorFragment for the page owner and reads the text of each tab's child fragment.
 * The accounts are signed in in turn: the owner creates the page, a second user votes on it and
 * adds it to their default collection, and the owner's email is signed in again before the sheet
 * opens. The voter's username must then appear on the votes tab, and on the saves tab once the
 * pager is moved.
 */
package pdb.app.user.pdbpage

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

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
import org.robolectric.shadows.ShadowLooper
import pdb.app.common.UserContext
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.collections.ProfileID
import pdb.app.user.databinding.FragmentPdbPageContributorsBinding
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.AnalysisApi
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.CollectionApi
import unnamed.GsonProvider
import unnamed.PageApi
import unnamed.UserApi

/** The contributor sheet of the user's PDB page lists who voted on the page, and on its other tab who saved it. */
@RunWith(RobolectricTestRunner::class)
class PDBPageContributorFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun thePagesListWhoVotedOnAndWhoSavedThePage() {
        // One stamp shared by both emails, so the owner's address can be signed in again later.
        val stamp = System.nanoTime()
        val owner = signIn("page.contributed.$stamp@pdb.test")
        // postPageStatus for the owner returns the page's id, which the vote and the save below
        // point at.
        val pageId = runBlocking { ApiClientProvider.retrofit().create(PageApi::class.java).postPageStatus(owner).data!!.pdbPageID }
        val voter = signIn("page.voter.$stamp@pdb.test")
        val name = runBlocking {
            // Made as the voter, since the last signIn switched the account; the page thereby has
            // one vote to list.
            ApiClientProvider.retrofit().create(AnalysisApi::class.java).voteOnProfile(pageId, VoteReqBody("1", "INTJ"))
            ApiClientProvider.retrofit().create(CollectionApi::class.java).addDefaultProfile(voter, ProfileID(pageId))
            // The voter's username is the text both tabs must show.
            ApiClientProvider.retrofit().create(UserApi::class.java).getUserInfo(voter).data.userInfo.username
        }
        // Same email as the owner's, signed in again so the sheet opens under that account.
        signIn("page.contributed.$stamp@pdb.test")

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PDBPageContributorFragment.show(activity.supportFragmentManager, owner, null)
        // Runs the pending fragment transaction, so findFragmentByTag finds the sheet on the next
        // line.
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("PDBPageContributorFragment") as PDBPageContributorFragment

        // Finds the pager's child fragment of the given class; an absent fragment or view yields
        // an empty list instead of failing.
        fun pageTexts(page: Class<out Fragment>) =
            sheet.childFragmentManager.fragments.firstOrNull(page::isInstance)?.view?.let(::viewTexts).orEmpty()
        fun shows(page: Class<out Fragment>) = waitFor { name in pageTexts(page) }.let { assertTrue(pageTexts(page).toString(), it) }
        shows(PDBPageContributorFragment.VotesPager::class.java)

        // Index 1 is the saves tab; the votes tab was read first, at the pager's starting item.
        FragmentPdbPageContributorsBinding.bind(sheet.requireView()).pager.currentItem = 1
        shows(PDBPageContributorFragment.SavesPager::class.java)
    }
}
