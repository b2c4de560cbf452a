package pdb.app.profilebase.analysis

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.ColOptionSelectSheet
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.profilebase.R
import pdb.app.viewTexts
import pdb.app.waitFor
import unnamed.AnalysisApi
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.AppContext
import unnamed.ProfileService
import unnamed.openFragment

/** The vote editor, opened over a page as the profile screens open it, saves the type picked in a system's sheet. */
@RunWith(RobolectricTestRunner::class)
class AnalysisVoteEditMainFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    private fun myTypings() = runBlocking {
        ApiClientProvider.retrofit().create(ProfileService::class.java).getProfileDetail("p-sherlock")
            .data?.profile?.userTypings.orEmpty().map { "${it.system}:${it.personality}" }
    }

    @Test
    fun savesTheTypePickedForASystem() {
        signIn("vote-editor@pdb.test")
        // Over a page of the profile screens: the analysis editor's activity.
        val page = Intent(app, EditAnalysisActivity::class.java).putExtra("profileId", "p-sherlock")
        val activity = Robolectric.buildActivity(EditAnalysisActivity::class.java, page).setup().get()
        activity.openFragment(AnalysisVoteEditMainFragment.newInstance("p-sherlock", BasicCoverNameInfo("p-sherlock", "Sherlock Holmes", null)))
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisVoteEditMainFragment>().single()
        val votes = fragment.requireView().findViewById<OptionPickerListView>(R.id.rvVotes)!!
        waitFor { votes.getOptions().isNotEmpty() }
        val system = votes.getOptions().indexOfFirst { it.name() == "Four Letter" }

        votes.performOptionClick(system)
        ShadowLooper.idleMainLooper()
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<ColOptionSelectSheet>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(pdb.app.base.R.id.rvOptions)!!
        sheet.onItemClick(list.adapter as BaseAdapter<*>, list, votes.getOptions()[system].subOptions().indexOfFirst { it.name() == "INTJ" })

        waitFor { myTypings().isNotEmpty() }
        assertEquals(listOf("Four Letter:INTJ"), myTypings())
    }

    @Test
    fun theEditorSavesANewAnalysisThenItsEdit() {
        signIn("analysis-editor@pdb.test")
        // On a profile that no other test writes analyses on.
        val model = AnalysisVoteEditMainViewModel()
        fun save(id: String?, text: String): LoadState {
            model.clearEditState()
            model.saveAnalysis("p-keanu", id, text)
            waitFor { model.editStateFlow.value.state.let { it == LoadState.SUCCESS || it == LoadState.ERROR } }
            return model.editStateFlow.value.state
        }
        assertEquals(LoadState.SUCCESS, save(null, "Reads every room at once."))
        val id = model.editStateFlow.value.result!!.id
        // An edit left empty is refused; the second one is kept.
        assertEquals(LoadState.ERROR, save(id, " "))
        assertEquals(LoadState.SUCCESS, save(id, "Reads every room, then the people in it."))
        val read = runBlocking { ApiClientProvider.retrofit().create(AnalysisApi::class.java).getAnalysis("p-keanu", id) }
        assertEquals("Reads every room, then the people in it.", read.data!!.analysis.content)

        // The editor opened on the profile lists the analysis, as edited, under its "add" header.
        val page = Intent(app, EditAnalysisActivity::class.java).putExtra("profileId", "p-keanu")
        val activity = Robolectric.buildActivity(EditAnalysisActivity::class.java, page).setup().get()
        activity.openFragment(AnalysisVoteEditMainFragment.newInstance("p-keanu", BasicCoverNameInfo("p-keanu", "Keanu", null)))
        ShadowLooper.idleMainLooper()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisVoteEditMainFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvAnalysis)!!
        assertTrue(waitFor { "Reads every room, then the people in it." in viewTexts(list) })
        // The header and the analysis, listed once.
        assertTrue(waitFor { list.adapter!!.itemCount == 2 })
    }
}
