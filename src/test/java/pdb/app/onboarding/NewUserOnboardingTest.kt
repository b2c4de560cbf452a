/*
 * Runs a new user's onboarding under Robolectric against a server started by TestAccounts, and
 * then checks that a second sign-in goes straight home. Sign-in goes through
 * EmailVerificationViewModel, using the code read from the server log. Screens the app starts are
 * taken from Robolectric's record of started intents and built by hand. Each onboarding step is
 * driven through its real views, or through Compose semantics for the next button. The steps run
 * in order: gender, birth year, the type picker, then categories and subcategories on a separate
 * activity. At the end OnBoarding.fetch must report nothing owed.
 */
package pdb.app.onboarding

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import pdb.app.ComposeDispatch
import pdb.app.HomeActivity
import pdb.app.TestAccounts
import pdb.app.base.toast.AppToast
import pdb.app.common.UserContext
import pdb.app.composeRoot
import pdb.app.login.email.verification.EmailVerificationViewModel
import pdb.app.onboarding.category.CategoryOnboardingFragment
import pdb.app.onboarding.category.OnboardingCategoryActivity
import pdb.app.onboarding.subcategory.SubcategoryOnboardingFragment
import pdb.app.onboarding.widgets.OnboardingBirthView
import pdb.app.onboarding.widgets.OnboardingGenderView
import pdb.app.repo.auth.OnBoarding
import pdb.app.tap
import pdb.app.waitFor
import unnamed.AppContext

/**
 * A new address signs in: home starts onboarding (gender, birth year, type, then the categories
 * screen), the server keeps each answer, and home stays; signing in again goes straight home.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserOnboardingTest {
    /**
     * The application is read from ApplicationProvider on each access.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Server log messages. signIn reads codes from it inside synchronized(logged).
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // ComposeDispatch.resume() is called before AppContext is initialised and the server is
        // started.
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Intents already taken from Robolectric but not yet claimed by a call to started.
     */
    private val startedScreens = ArrayList<Intent>()

    /** The screen of [type] started since the last call for it, if any. */
    private fun started(type: Class<out Activity>): Intent? {
        // Moves every intent recorded since the last call into startedScreens. generateSequence
        // stops at the first null.
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { startedScreens += it }
        // Claims the first kept intent for the given class and removes it, so the same screen is
        // not returned twice.
        return startedScreens.firstOrNull { it.component?.className == type.name }?.also { startedScreens.remove(it) }
    }

    /** Signs in by email code as the code screen does; gives the home screen it starts. */
    private fun signIn(email: String): Intent {
        val login = EmailVerificationViewModel()
        // Counts the log lines for this address before sending. The wait below then sees only a
        // new code, even on a second sign-in.
        val codes = synchronized(logged) { logged.count { email in it } }
        login.sendEmailCode(email)
        assertTrue(waitFor { synchronized(logged) { logged.count { email in it } > codes } })
        login.submitCode(synchronized(logged) { logged.last { email in it } }.substringAfterLast(": "))
        var home: Intent? = null
        // Waits until the home screen's intent has been started, and keeps it.
        assertTrue(waitFor(clock = true) { started(HomeActivity::class.java)?.also { home = it } != null })
        return home!!
    }

    /**
     * Depth-first search of the view tree. A match is returned without looking inside it, so
     * nested matches are not listed.
     */
    private fun <T : View> find(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { find(root.getChildAt(it), type) }
        else -> emptyList()
    }

    /** Taps the onboarding step's next button (its arrow is described as "next"). */
    private fun tapNext(activity: Activity) {
        val root = activity.window.decorView
        // Searches the merged semantics tree for the first node whose content description contains
        // "next" and which has a click action.
        val button = composeRoot(root)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).first {
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("next") == true &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        tap(root, button)
    }

    private fun typeYear(activity: Activity, year: String) {
        val birth = find(activity.window.decorView, OnboardingBirthView::class.java).single()
        // Sets one digit per EditText, in view order. The year needs at least as many characters
        // as there are boxes.
        find(birth, EditText::class.java).forEachIndexed { i, digit -> digit.setText(year[i].toString()) }
    }

    @Test
    fun aNewAddressOnboardsThenGoesHomeAndLaterStraightHome() {
        val email = "new-user-${System.nanoTime()}@pdb.test"
        val homeIntent = signIn(email)
        // Home is built from the intent of the sign-in. Creating it starts the onboarding screen.
        val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
        val onboardingIntent = started(OnboardingActivity::class.java)!!

        val screen = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup()
        val onboarding = screen.get()
        val model = OnboardingActivity.getOnboardingViewModelStatic(onboarding)
        // Waits until the model has its first pre-page, before the two next() calls below.
        assertTrue(waitFor { model.uiStateFlow.value.currentPrePager != null })
        model.next()
        model.next()

        // Gender: picked, then sent.
        assertTrue(waitFor(clock = true) { find(onboarding.window.decorView, OnboardingGenderView::class.java).isNotEmpty() })
        tap(onboarding.findViewById(R.id.bgMale)!!)
        // Tapping bgMale must set the gender view's current gender to "male".
        assertEquals("male", find(onboarding.window.decorView, OnboardingGenderView::class.java).single().currentGender)
        tapNext(onboarding)
        // Birth year: 1890 (an age of 100 or more) is refused, 1990 is confirmed in the dialog.
        assertTrue(waitFor(clock = true) { find(onboarding.window.decorView, OnboardingBirthView::class.java).isNotEmpty() })
        typeYear(onboarding, "1890")
        // Waits until the model's birth step holds the year typed.
        waitFor(clock = true) { (model.uiStateFlow.value.pageState as? BirthStep)?.year == "1890" }
        tapNext(onboarding)
        // 1890 is refused with the birth error wording, and the page stays on the birth step.
        assertEquals(onboarding.getString(pdb.app.wording.R.string.onboarding_birth_invalid_error), AppToast.toastEvent.value!!.message.toString())
        assertTrue(model.uiStateFlow.value.pageState is BirthStep)
        typeYear(onboarding, "1990")
        waitFor(clock = true) { (model.uiStateFlow.value.pageState as? BirthStep)?.year == "1990" }
        tapNext(onboarding)
        // The 1990 year asks for confirmation in a dialog, whose OK button is tapped after a
        // second.
        assertTrue(waitFor(clock = true) { ShadowDialog.getLatestDialog()?.isShowing == true })
        waitFor(seconds = 1, clock = true) { false }
        tap(ShadowDialog.getLatestDialog().findViewById(pdb.app.base.R.id.common_ok)!!)
        // Type: the next button opens the type picker; the first type is taken.
        assertTrue(waitFor(clock = true) { model.uiStateFlow.value.pageState is MbtiStep })
        tapNext(onboarding)
        // The next button on the type step opens PickPlantSheet, whose list must fill with at
        // least 12 items.
        assertTrue(waitFor(clock = true) { onboarding.supportFragmentManager.findFragmentByTag("PickPlantSheet") != null })
        val plants = onboarding.supportFragmentManager.findFragmentByTag("PickPlantSheet")!!.requireView().findViewById<RecyclerView>(R.id.rvPlants)!!
        assertTrue(waitFor(clock = true) { plants.childCount >= 12 })
        waitFor(seconds = 1, clock = true) { false }
        tap(plants.getChildAt(0))
        // Picking a type ends the onboarding activity.
        assertTrue(waitFor(clock = true) { onboarding.isFinishing })

        // Categories, on their own screen: two picked, then two of their subcategories.
        val categoriesIntent = started(OnboardingCategoryActivity::class.java)!!
        // The onboarding activity is taken through pause, stop and destroy before the categories
        // activity is built from its intent.
        screen.pause().stop().destroy()
        val categories = Robolectric.buildActivity(OnboardingCategoryActivity::class.java, categoriesIntent).setup().get()
        assertTrue(waitFor { categories.supportFragmentManager.fragments.any { it is CategoryOnboardingFragment } })
        val grid = categories.findViewById<RecyclerView>(R.id.rvCategories)!!
        assertTrue(waitFor { grid.childCount >= 2 })
        waitFor(seconds = 1, clock = true) { false }
        // One category is not enough: next stays off.
        tap(grid.getChildAt(0))
        tap(categories.findViewById(R.id.btnNext)!!)
        assertTrue(categories.supportFragmentManager.fragments.none { it is SubcategoryOnboardingFragment })
        tap(grid.getChildAt(1))
        tap(categories.findViewById(R.id.btnNext)!!)
        assertTrue(waitFor { categories.supportFragmentManager.fragments.any { it is SubcategoryOnboardingFragment } })
        val subcategories = categories.supportFragmentManager.fragments.filterIsInstance<SubcategoryOnboardingFragment>().single().requireView()
        val subGrid = subcategories.findViewById<RecyclerView>(R.id.rvSubcategory)!!
        assertTrue(waitFor { subGrid.childCount >= 2 })
        waitFor(seconds = 1, clock = true) { false }
        tap(subGrid.getChildAt(0))
        tap(subGrid.getChildAt(1))
        // Two subcategories picked, then next ends the categories activity.
        tap(subcategories.findViewById(R.id.btnNext)!!)
        assertTrue(waitFor { categories.isFinishing })

        // The server holds it all: nothing is owed, and home, still there, shows its tab.
        val me = UserContext.currentUserId()
        // A null result from OnBoarding.fetch means nothing is still owed for this user.
        assertNull(runBlocking { OnBoarding.fetch(me) })
        assertTrue(home.supportFragmentManager.fragments.any { it.isAdded })

        // Signed in again, home starts no onboarding. Frames are held: the meet page's buttons pulse and its
        // track turns without end, and Robolectric would draw them frame after frame.
        ShadowChoreographer.setPaused(true)
        // Signing in with the same address yields a new home intent, and the home built from it
        // must start no onboarding.
        val again = Robolectric.buildActivity(HomeActivity::class.java, signIn(email)).setup().get()
        // The condition never holds, so this waits the full two seconds without the clock flag.
        waitFor(seconds = 2) { false }
        assertTrue(again.supportFragmentManager.fragments.any { it.isAdded })
        assertNull(started(OnboardingActivity::class.java))
    }
}
