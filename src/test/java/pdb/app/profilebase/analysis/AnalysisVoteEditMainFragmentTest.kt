/*
 * Covers the vote and analysis editor for a profile, driven by touch against the test server. The
 * first test opens the editor over EditAnalysisActivity, picks a system in the option list,
 * chooses a type in the sheet that opens, then reads the account's typings back from the server.
 * The second test opens the editor over a bare activity and goes through the new-analysis header
 * and its popup into AnalysisAddOrEditFragment. There it checks that a blank analysis is not sent,
 * sends one, reopens it from its row, edits it, and reads the edit back by the id the editor was
 * given.
 */
package pdb.app.profilebase.analysis

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.ColOptionSelectSheet
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.profilebase.R
import pdb.app.tap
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

    /**
     * Reads the signed-in account's typings of p-sherlock from the profile detail as
     * "system:personality" strings; a missing profile or typing list gives an empty list.
     */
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
        // Puts the editor for p-sherlock on the activity; idling the main looper lets the fragment
        // be added before the lookup below.
        activity.openFragment(AnalysisVoteEditMainFragment.newInstance("p-sherlock", BasicCoverNameInfo("p-sherlock", "Sherlock Holmes", null)))
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisVoteEditMainFragment>().single()
        val votes = fragment.requireView().findViewById<OptionPickerListView>(R.id.rvVotes)!!
        // The options come from the server, so the list stays empty until they load.
        waitFor { votes.getOptions().isNotEmpty() }
        // Index of the "Four Letter" system among the options; the same index is used later to
        // find that system's sub-options.
        val system = votes.getOptions().indexOfFirst { it.name() == "Four Letter" }

        votes.performOptionClick(system)
        ShadowLooper.idleMainLooper()
        // Clicking a system opens a ColOptionSelectSheet as a child of the editor fragment.
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<ColOptionSelectSheet>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(pdb.app.base.R.id.rvOptions)!!
        // The sheet's item click is called directly with the index of INTJ among the system's
        // sub-options. This relies on the sheet listing the sub-options in that same order.
        sheet.onItemClick(list.adapter as BaseAdapter<*>, list, votes.getOptions()[system].subOptions().indexOfFirst { it.name() == "INTJ" })

        // The save reaches the server asynchronously: the test waits until any typing exists, then
        // expects exactly the one picked.
        waitFor { myTypings().isNotEmpty() }
        assertEquals(listOf("Four Letter:INTJ"), myTypings())
    }

    // Over a page, as the profile page opens it: the list's "add" header, its confirm popup's next,
    // then the editor, where a blank analysis can't be sent; the one typed is listed, and its row's
    // edit opens it again, where the edit is saved.
    @Test
    fun anAnalysisIsWrittenByTouchThenEdited() {
        // nanoTime gives every run an address, and so an account, of its own.
        signIn("analysis-editor-${System.nanoTime()}@pdb.test")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.openFragment(AnalysisVoteEditMainFragment.newInstance("p-keanu", BasicCoverNameInfo("p-keanu", "Keanu", null)))
        ShadowLooper.idleMainLooper()
        // The editor's list (made again when the page comes back from the editor).
        fun list() = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisVoteEditMainFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvAnalysis)!!
        // The header row is tapped only once it is laid out and shown.
        waitFor { list().findViewById<View>(R.id.layoutNewAnalysis)?.isShown == true }
        tap(list().findViewById(R.id.layoutNewAnalysis)!!)
        // The header opens a popup window, whose next action leads on to the editor.
        tap(shadowOf(app).latestPopupWindow!!.contentView.findViewById(R.id.tvNextAction)!!)

        // Returns null while no editor fragment, or no editor view, exists; the test uses this to
        // tell that the editor has closed.
        fun editor() = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisAddOrEditFragment>().singleOrNull()?.view
        fun send(text: String) {
            waitFor { editor() != null }
            val page = editor()!!
            page.findViewById<EditText>(R.id.editAnalysis)!!.setText(text)
            tap(page.findViewById(pdb.app.base.R.id.appTopBarConfirm)!!)
        }
        // After a blank text, the editor is still open and no row in the list has an edit button,
        // so nothing was added.
        send("   ")
        assertTrue(editor() != null && (0 until list().childCount).none { list().getChildAt(it).findViewById<View>(R.id.ivEdit) != null })
        send("Reads every room at once.")
        // Sending closes the editor and the list is rebuilt; the test waits for both together.
        waitFor { editor() == null && "Reads every room at once." in viewTexts(list()) }
        assertTrue(viewTexts(list()).toString(), "Reads every room at once." in viewTexts(list()))

        // single fails if the text is in no row or in more than one.
        val row = (0 until list().childCount).map(list()::getChildAt).single { "Reads every room at once." in viewTexts(it) }
        tap(row.findViewById(R.id.ivEdit)!!)
        waitFor { editor() != null }
        assertEquals("Reads every room at once.", editor()!!.findViewById<EditText>(R.id.editAnalysis)!!.text.toString())
        // The editor's id argument names the analysis on the server; it is used at the end to read
        // the edit back.
        val id = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisAddOrEditFragment>().single().requireArguments().getString("id")!!
        send("Reads every room, then the people in it.")
        waitFor { editor() == null && "Reads every room, then the people in it." in viewTexts(list()) }
        assertTrue(viewTexts(list()).toString(), "Reads every room, then the people in it." in viewTexts(list()))
        val read = runBlocking { ApiClientProvider.retrofit().create(AnalysisApi::class.java).getAnalysis("p-keanu", id) }
        assertEquals("Reads every room, then the people in it.", read.data!!.analysis.content)
    }
}
