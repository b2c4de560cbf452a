/*
 * Runs two Robolectric tests of the profile onboarding against a test server that setUp starts
 * before each test, with the account signed in through TestAccounts. The first test routes to the
 * profile settings with a scene and waits for a fragment tagged ProfileOnboardingSheet, then reads
 * the scene and the "codee" parcel from its arguments. The second test builds
 * ProfileOnboardingActivity with those same two extras and drives the activity's view model
 * directly with setBio and then submitStep. It then reads the bio back from the server through
 * UserApi.
 */
package pdb.app.user.profile.onboarding

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pdb.app.ComposeDispatch
import pdb.app.base.router.Router
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.user.ProfileOnboardingData
import unnamed.ApiClientProvider
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.OnboardingStep
import unnamed.UserApi
import pdb.app.composeTexts
import pdb.app.waitFor

/**
 * The profile settings opened from a scene offer the profile onboarding's sheet, with the steps the
 * server says are left; the onboarding, opened as its sheet opens it, saves the bio typed and moves
 * on to the IRL step.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileOnboardingActivityTest {
    /**
     * Resolved again on each access, so it always gives Robolectric's application for the test now
     * running.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * The same list goes to startServer and to every signIn. JUnit makes a new instance for each
     * test, so the list starts empty each time.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        // Runs before the server starts and before any screen is built, so each test's Compose
        // screens start under it.
        ComposeDispatch.resume()
        TestAccounts.startServer(logged)
    }

    /**
     * Returns the id that later calls pass to UserApi as the account's uid.
     */
    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun theProfileSettingsFromASceneOfferTheSheetWithTheStepsLeft() {
        // The nanoTime stamp makes a new account on every run, so the server has no bio or IRL
        // recorded for it and should report both steps as left.
        signIn("profile.sheet-${System.nanoTime()}@pdb.test")
        // The sheet is looked up later in this activity's fragment manager, so the route must show
        // it in the activity that is already set up.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Router.toUserProfileSetting(clickTrackScene = "me")
        // waitFor returns whether the condition came true before it gave up, so the assertTrue
        // fails the test if the sheet never appears.
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("ProfileOnboardingSheet") != null })
        val args = activity.supportFragmentManager.findFragmentByTag("ProfileOnboardingSheet")!!.requireArguments()
        assertEquals("me", args.getString("scene"))
        // The non-null assertion fails the test if the sheet was opened without the "codee"
        // parcel.
        val left = args.getParcelable<ProfileOnboardingData>("codee")!!
        assertTrue(left.needBio && left.needUploadIRL)
    }

    @Test
    fun theBioTypedIsSavedAndTheIrlStepFollows() {
        val me = signIn("profile.onboarding@pdb.test")
        val extras = Bundle().apply {
            putString("scene", "profile")
            // With needIRLTrack false, the expected steps are Bio and then IRL, in that order.
            putParcelable("codee", ProfileOnboardingData(needUploadIRL = true, needBio = true, needIRLTrack = false))
        }
        val intent = Intent(app, ProfileOnboardingActivity::class.java).putExtras(extras)
        val activity = Robolectric.buildActivity(ProfileOnboardingActivity::class.java, intent).setup().get()
        // ViewModelProvider returns the instance kept for this activity and class, so these calls
        // reach the screen's model if the screen also takes its model from the activity.
        val viewModel = ViewModelProvider(activity)[ProfileOnboardingViewModel::class.java]
        assertTrue(waitFor(clock = true) { "profile onboarding bio title" in composeTexts(activity.window.decorView) })
        // state must already hold a value once the bio title shows; the non-null assertion fails
        // otherwise.
        assertEquals(listOf(OnboardingStep.Bio, OnboardingStep.IRL), viewModel.state.value!!.steps)

        viewModel.setBio("Likes rain")
        // submitStep must come after setBio, because it is what saves the bio and moves the screen
        // to the IRL title.
        viewModel.submitStep()
        assertTrue(waitFor(clock = true) { "profile onboarding irl title" in composeTexts(activity.window.decorView) })
        // runBlocking holds the test thread until the suspend call returns, so the bio is read
        // only after the IRL step has shown.
        val saved = runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).getUserInfo(me).data.userInfo }
        assertEquals("Likes rain", saved.bio)
    }
}
