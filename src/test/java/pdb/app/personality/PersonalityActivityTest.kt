/*
 * Opens PersonalityActivity from the intent that Router.toPersonality starts, captured through
 * Robolectric's shadow application, then checks the type shown and its profile wall. The screen
 * first shows the name passed in, then replaces it with the plant_x text built from the loaded
 * card's title, so the test waits for that text. It then finds the PersonalityProfileWallAdapter
 * inside the results ConcatAdapter. It checks the wall's one profile, first in the adapter and
 * then on screen. Finally it taps that row and expects ProfileDetailActivity to start with the
 * profile's id.
 */
package pdb.app.personality

import pdb.app.TestAccounts

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.Router
import pdb.app.repo.profile.ProfileCard
import pdb.app.waitFor
import pdb.app.tap
import pdb.app.shownTexts
import org.junit.Assert.assertTrue
import pdb.app.user.profile.ProfileDetailActivity
import pdb.app.wording.R as WordingR
import unnamed.AppContext

/** A type's page, opened as the discover tab opens it (Router.toPersonality), shows the type it loaded and its profiles, one of which a tap opens. */
@RunWith(RobolectricTestRunner::class)
class PersonalityActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Signs in and returns what signInWithInfo gives back; the test here does not use the returned
     * value.
     */
    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun showsThePersonalityTypeItLoaded() {
        signIn("planet-visitor@pdb.test")
        // As the discover tab opens it: the type's id, and the name it shows until the card loads.
        Router.toPersonality("intp", "the thinkers")
        // Router only starts the activity. nextStartedActivity hands that intent back, so
        // Robolectric builds the activity from exactly what callers send.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PersonalityActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(PersonalityActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PersonalityFragment>().single()
        val tvType = fragment.requireView().findViewById<TextView>(R.id.tvType)!!

        // The expected text is built from the same string resource the screen formats, with "INTP"
        // filled in.
        val loaded = activity.getString(WordingR.string.plant_x, "INTP")
        waitFor { tvType.text.toString() == loaded }
        assertEquals(loaded, tvType.text.toString())
        assertEquals("INTP", fragment.viewModel.planetCardFlow.value.value?.personality?.title)
        // Below it, the wall of the profiles of that type.
        val wall = (fragment.requireView().findViewById<RecyclerView>(R.id.rvResults)!!.adapter as ConcatAdapter)
            .adapters.filterIsInstance<PersonalityProfileWallAdapter>().single()
        // The wall fills only after the type loads, so it starts empty and the test waits for
        // items.
        waitFor { wall.itemCount > 0 }
        assertEquals(listOf("Sherlock Holmes"), wall.getItemsCopy().filterIsInstance<ProfileCard>().map { it.title() })
        val rows = fragment.requireView().findViewById<RecyclerView>(R.id.rvResults)!!
        // waitFor returns whether its condition came true, so assertTrue fails the test if the row
        // names never match.
        assertTrue(waitFor { shownTexts(rows, R.id.tvName) == listOf("Sherlock Holmes") })
        tap(rows.getChildAt(0))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ProfileDetailActivity::class.java.name, opened.component?.className)
        // "id" is the extra that ProfileDetailActivity is opened with, and here it carries the
        // tapped profile's id.
        assertEquals("p-sherlock", opened.getStringExtra("id"))
    }
}
