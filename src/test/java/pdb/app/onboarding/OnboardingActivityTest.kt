/*
 * Drives OnboardingActivity under Robolectric through its view model, then checks what the
 * activity and UserContext hold afterwards. Each test runs three setup steps in order: it
 * initialises AppContext, starts the server through TestAccounts and signs in. The first test
 * steps through the intro pages with next() and reaches the bubble step. It sends a short bubble,
 * which raises a dialog only, then sends a longer one that ends onboarding. Last, it posts to
 * OnboardingApi directly to check that a second bubble is refused. The second test waits for the
 * configs loaded at launch, then changes them in UserContext to make the redirect dialog appear.
 */
package pdb.app.onboarding

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pdb.app.common.UserContext
import pdb.app.fundation.RedirectToLiteDialog
import pdb.app.onboarding.api.BubbleReqBody
import pdb.app.onboarding.api.OnboardingApi
import pdb.app.repo.auth.UserOnboarding
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BubbleState

/**
 * Onboarding as the home screen opens it for a new user who owes a bubble: the server's intro
 * pages, then the bubble step; a short bubble asks first, and the sent bubble ends onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The same list goes to both startServer and signIn, so the lines both of them add end up in
     * one place.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("onboarding@pdb.test", logged)
    }

    @Test
    fun theIntroPagesThenTheBubbleEndOnboarding() {
        val intent = Intent(app, OnboardingActivity::class.java)
            .putExtra("userOnboarding", UserOnboarding(false, false, false, false, needOnboardingBubble = true))
            .putExtra("isNewUser", true)
        // setup() takes the activity through create, start and resume. The ViewModelProvider built
        // on the same activity below therefore returns the view model instance the activity
        // already uses.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[OnboardingViewModel::class.java]

        // The intro pages arrive asynchronously, so the test waits until currentPrePager is set
        // before it reads a title.
        waitFor { viewModel.uiStateFlow.value.currentPrePager != null }
        assertEquals("Find your type", viewModel.uiStateFlow.value.currentPrePager?.title)
        // Each next() is checked right after the call with no wait, so moving between pages
        // happens synchronously. The second call moves past the last of the two pages into the
        // bubble step.
        viewModel.next()
        assertEquals("Meet people", viewModel.uiStateFlow.value.currentPrePager?.title)
        viewModel.next()
        assertTrue(viewModel.uiStateFlow.value.pageState is BubbleState)

        // "hi" is short enough that sending only raises a dialog. Because isFinishing stays false,
        // the bubble was not accepted and onboarding goes on.
        viewModel.inputBubble("hi")
        viewModel.sendBubble(false)
        waitFor { ShadowDialog.getLatestDialog() != null }
        assertNotNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)

        // Five names are enough for the bubble to be accepted, so the activity finishes and
        // UserContext reports onboarding as done.
        viewModel.inputBubble("Radiohead, Bjork, Blur, Pulp, Suede")
        viewModel.sendBubble(false)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertTrue(UserContext.current().isOnboardingDone())
        // The server holds the bubble: a second one is not sent.
        val again = runBlocking {
            // This call goes straight through Retrofit and skips the view model, so the answer
            // depends only on what the server recorded for the first bubble; send false means it
            // was refused.
            ApiClientProvider.retrofit().create(OnboardingApi::class.java).sendBubble(BubbleReqBody("another bubble text"))
        }
        assertEquals(false, again.data?.send)
    }

    /** Onboarding loads the user's configs, and their redirect to the lite app shows its dialog. */
    @Test
    fun theConfigsRedirectShowsTheLiteDialog() {
        val intent = Intent(app, OnboardingActivity::class.java)
            .putExtra("userOnboarding", UserOnboarding(false, false, false, false, needOnboardingBubble = true))
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
        // selectedMainTab stays null until the configs fetched at launch arrive, so the test waits
        // for it.
        waitFor { UserContext.current().configs.value.selectedMainTab != null }
        assertEquals("community", UserContext.current().configs.value.selectedMainTab)
        // No dialog is present yet, so the dialog found later can only come from the config change
        // below.
        assertNull(activity.supportFragmentManager.findFragmentByTag("RedirectDownload"))

        // The change is made in UserContext, not through the activity, so the dialog appearing
        // shows that the activity follows the configs flow.
        UserContext.current().updateConfigs { it.copy(redirectToLite = true) }
        waitFor { activity.supportFragmentManager.findFragmentByTag("RedirectDownload") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RedirectDownload") is RedirectToLiteDialog)
    }
}
