/*
 * Checks that Router.toEditAnalysis starts EditAnalysisActivity. Once Robolectric builds the
 * activity from that intent, it must host AnalysisAddOrEditFragment with the given analysis id as
 * its argument and the given content in the text field. Setup tells UserContext that user u1 is
 * logged in, without signing in over the server.
 */
package pdb.app.profilebase.analysis

import android.app.Application
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.TestAccounts
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.profilebase.R
import unnamed.AppContext

/** The analysis editor, opened as Router.toEditAnalysis opens it, edits the analysis it was given. */
@RunWith(RobolectricTestRunner::class)
class EditAnalysisActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer()
        // No sign-in request is made; only UserContext is told of user u1 before the route is
        // taken.
        UserContext.onLogin("u1", false)
    }

    @Test
    fun showsTheEditorWithTheAnalysisContent() {
        Router.toEditAnalysis("p1", "a1", "Calm and careful")
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(EditAnalysisActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(EditAnalysisActivity::class.java, intent).setup().get()
        // Runs what setup posted to the main looper, so the editor fragment is present when it is
        // looked up.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AnalysisAddOrEditFragment>().single()
        assertEquals("a1", fragment.requireArguments().getString("id"))
        val edit = fragment.requireView().findViewById<EditText>(R.id.editAnalysis)!!
        assertEquals("Calm and careful", edit.text.toString())
    }
}
