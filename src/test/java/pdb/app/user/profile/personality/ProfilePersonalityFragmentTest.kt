package pdb.app.user.profile.personality

import pdb.app.TestAccounts

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.wigets.StateLayout
import pdb.app.user.R
import pdb.app.waitFor
import unnamed.AppContext
import unnamed.LoadState

/** The personality tab of a profile page asks the server for the profile's analyses; p-neo has none yet. */
@RunWith(RobolectricTestRunner::class)
class ProfilePersonalityFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("personality.tab@pdb.test", logged)
    }

    @Test
    fun aProfileWithoutAnalysesShowsTheEmptyState() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ProfilePersonalityFragment.newInstance("p-neo")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val state = fragment.requireView().findViewById<StateLayout>(R.id.stateLayout)!!
        waitFor { state.currentState == LoadState.EMPTY }
        assertEquals(LoadState.EMPTY, state.currentState)
    }
}
