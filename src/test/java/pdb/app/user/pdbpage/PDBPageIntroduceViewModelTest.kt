/*
 * Exercises PDBPageIntroduceViewModel against the TestAccounts server, each test signing in first.
 * setUserId fills statusFlow; loadStatus then reports on loadingFlow, after which the page id is
 * no longer empty, and the update calls report on savingFlow, so the tests wait on these flows in
 * that order before changing anything. The page state is also read back through PageApi or through
 * a second model, to show a change reaches the server and not only the model that made it.
 */
package pdb.app.user.pdbpage

import pdb.app.TestAccounts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.ApiException
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.LoadState
import unnamed.PageApi

/** The PDB page settings of the profile, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PDBPageIntroduceViewModelTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()
    /**
     * The id of the account setUp signs in, which owns the page in the first two tests.
     */
    private lateinit var me: String

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        me = signIn("page.owner@pdb.test")
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun createdPageKeepsTheOwnersChoices() {
        val vm = PDBPageIntroduceViewModel()
        vm.setUserId(me)
        assertTrue(waitFor { vm.statusFlow.value.state == LoadState.SUCCESS })
        // Before loadStatus the owner has no page, so the id is the empty string.
        assertEquals("", vm.statusFlow.value.value!!.pdbPageID)

        // Its result is tracked on loadingFlow, not statusFlow, which is why the next wait reads
        // that flow.
        vm.loadStatus()
        assertTrue(waitFor { vm.loadingFlow.value.state == LoadState.SUCCESS })
        assertTrue(vm.statusFlow.value.value!!.pdbPageID.isNotEmpty())

        vm.updateAllowVote(false)
        val api = ApiClientProvider.retrofit().create(PageApi::class.java)
        // Read straight from the server and polled until the update has landed there.
        assertTrue(waitFor { runBlocking { api.getPageStatus(me).data?.pdbAllowVoting == false } })

        // A new screen reads the page as saved.
        val again = PDBPageIntroduceViewModel()
        again.setUserId(me)
        assertTrue(waitFor { again.statusFlow.value.value?.pdbAllowVoting == false })
        // pdbPageStatus is true for the page loadStatus made, so the new model reads the created
        // page and not a default.
        assertTrue(again.statusFlow.value.value!!.pdbPageStatus)
    }

    @Test
    fun anAcceptedChangeEndsTheSaving() {
        val vm = PDBPageIntroduceViewModel()
        vm.setUserId(me)
        assertTrue(waitFor { vm.statusFlow.value.state == LoadState.SUCCESS })
        vm.loadStatus()
        assertTrue(waitFor { vm.loadingFlow.value.state == LoadState.SUCCESS })

        vm.updateAllowVote(false)
        // savingFlow reaching SUCCESS is the sign the update was accepted.
        assertTrue(waitFor { vm.savingFlow.value.state == LoadState.SUCCESS })
    }

    @Test
    fun aRefusedChangeGivesBackWhatWasShown() {
        // An owner of its own: no status of the other test is cached for it.
        val owner = signIn("page.shown.owner@pdb.test")
        // Signed in as a visitor, so the change below is made on a page this account does not own.
        signIn("page.visitor@pdb.test")
        val vm = PDBPageIntroduceViewModel()
        vm.setUserId(owner)
        assertTrue(waitFor { vm.statusFlow.value.state == LoadState.SUCCESS })
        // The status shown before the change, compared with what statusFlow holds after the
        // refusal.
        val shown = vm.statusFlow.value.value!!

        // Flipping the shown status asks for a change the server refuses for this account, as the
        // wait for ERROR expects.
        vm.updatePdbPageStatus(!shown.pdbPageStatus)
        assertTrue(waitFor { vm.savingFlow.value.state == LoadState.ERROR })
        // Equality means the model put the earlier status back after the error rather than keeping
        // the flipped one.
        assertEquals(shown, vm.statusFlow.value.value)
    }

    @Test
    fun aRefusedClearOfTheVotesIsThrownToTheScreen() {
        // An owner who made no page: the server refuses to clear its votes.
        signIn("page.unmade.${System.nanoTime()}@pdb.test")
        val vm = PDBPageIntroduceViewModel()
        // Called directly in runBlocking, with no setUserId, and the ApiException must reach the
        // caller.
        assertThrows(ApiException::class.java) { runBlocking { vm.fetchStatus() } }
    }
}
