/*
 * Opens OnboardingPlantCheckInActivity under Robolectric with a UserOnboarding that owes steps,
 * then checks its PlanetCheckInFragment and the PickPlantSheet. Each test signs in a new account
 * whose email is made unique with System.nanoTime(). The first test compares three things: the
 * username in UserContext, the username in the fragment's profile state, and the tvName text. It
 * also checks that the birth year view is visible. The second test opens the sheet directly and
 * taps its first planet. It then has UserContext read the user again and expects the picked type
 * stored as the user's only personality.
 */
package pdb.app.onboarding

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import androidx.recyclerview.widget.RecyclerView
import pdb.app.personality.api.Planet
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.common.UserContext
import pdb.app.repo.auth.UserOnboarding
import pdb.app.tap
import pdb.app.waitFor
import unnamed.AppContext

/**
 * The check-in step, opened with the onboarding the server owes (a birth year first): the card
 * shows the signed-in user's name and the birth year input is the step shown.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingPlantCheckInActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()
    private lateinit var username: String

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        // nanoTime makes the email differ on every run, so each test signs in as an account not
        // used before.
        TestAccounts.signIn("plant-check-in-${System.nanoTime()}@pdb.test", logged)
    }

    @Test
    fun showsTheUsersCardWithTheBirthYearStep() {
        val intent = Intent(app, OnboardingPlantCheckInActivity::class.java)
            .putExtra("userOnboarding", UserOnboarding(true, true, false, true))
        val activity = Robolectric.buildActivity(OnboardingPlantCheckInActivity::class.java, intent).setup().get()
        // The fragment is added after setup() returns, so the test waits for it first. single()
        // below throws if there are none or more than one.
        waitFor { activity.supportFragmentManager.fragments.any { it is PlanetCheckInFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PlanetCheckInFragment>().single()
        // The user info and the fragment's profile state load separately. Waiting for both before
        // comparing keeps the check from racing either load.
        waitFor { UserContext.current().userInfo.value != null && fragment.viewModel.profileStateFlow.value.username.data != null }
        val name = UserContext.current().userInfo.value!!.username
        assertEquals(name, fragment.viewModel.profileStateFlow.value.username.data)
        val view = fragment.requireView()
        // The TextView is bound only after the state updates, so it needs its own wait before its
        // text is compared.
        waitFor { view.findViewById<TextView>(R.id.tvName)!!.text.toString() == name }
        assertEquals(name, view.findViewById<TextView>(R.id.tvName)!!.text.toString())
        // The birth year input is the step shown, and onboardinBirthView being VISIBLE is how the
        // test sees that.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.onboardinBirthView)!!.visibility)
    }

    @Test
    fun aPlanetPickedInTheSheetBecomesTheUsersFourLetterType() {
        val intent = Intent(app, OnboardingPlantCheckInActivity::class.java)
            .putExtra("userOnboarding", UserOnboarding(true, true, false, true))
        val activity = Robolectric.buildActivity(OnboardingPlantCheckInActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is PlanetCheckInFragment } }
        // The sheet is opened only once the user info is present.
        waitFor { UserContext.current().userInfo.value != null }
        var picked: Planet? = null
        // The sheet is shown directly with a null second argument, and the callback keeps the
        // Planet it reports.
        PickPlantSheet.show(activity.supportFragmentManager, null) { picked = it }
        waitFor { activity.supportFragmentManager.fragments.any { it is PickPlantSheet } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<PickPlantSheet>().single()
        val plants = sheet.requireView().findViewById<RecyclerView>(R.id.rvPlants)!!
        // Waiting for laid-out rows makes sure getChildAt(0) below has a row to return.
        waitFor { plants.childCount > 0 }
        // The condition is always false, so this call is used for the one second it lets pass
        // (with clock = true), not as a check.
        waitFor(seconds = 1, clock = true) { false }
        tap(plants.getChildAt(0))
        waitFor { picked != null }
        // The sheet answers only once the server took the type: the user's info, read again from
        // the server, holds it.
        val type = picked!!.personality
        // refreshUser reads the user again, so the list checked below comes from the server, not
        // from the sheet's callback.
        UserContext.current().refreshUser()
        // The comparison is with a one-element list, so any extra or missing type fails it.
        waitFor { UserContext.current().userInfo.value!!.personalities?.map { it.personality } == listOf(type) }
        assertEquals(listOf(type), UserContext.current().userInfo.value!!.personalities!!.map { it.personality })
    }
}
