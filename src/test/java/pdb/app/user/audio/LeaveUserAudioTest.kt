/*
 * Each test opens LeaveUserAudioActivity as a signed-in user and takes its LeaveUserAudioFragment
 * and RecoderView via `open`. It then calls the recorder's confirm and cancel callbacks directly,
 * or taps its record view. Results are read from the fragment's LeaveUserAudioViewModel state: a
 * too-short recording, a cleared saved message, or the permission dialogs and the settings intent
 * they start. The user is refreshed in setup, so the saved-audio test can edit the cached user
 * before the screen opens.
 */
package pdb.app.user.audio

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.wigets.post.RecoderView
import pdb.app.common.UserContext
import pdb.app.repo.audios.Audio
import pdb.app.user.R
import pdb.app.waitFor
import pdb.app.tap
import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pdb.app.base.R as BaseR
import unnamed.AppContext
import unnamed.RecordedAudio

/** The voice-message sheet of the profile, against the server stand-in; refused the microphone, it shows the guide to the settings. */
@RunWith(RobolectricTestRunner::class)
class LeaveUserAudioTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        signIn("ada@pdb.test")
        // Loads the signed-in user into UserContext before any screen opens, so later updates to
        // userInfo have a user to act on.
        runBlocking { UserContext.refreshUser() }
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    private fun open(): Pair<LeaveUserAudioFragment, RecoderView> {
        val activity = Robolectric.buildActivity(LeaveUserAudioActivity::class.java, Intent(app, LeaveUserAudioActivity::class.java)).setup().get()
        // Idling lets pending fragment work finish, so the fragment and its recorder view can be
        // found.
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LeaveUserAudioFragment>().single()
        return fragment to fragment.requireView().findViewById(R.id.recorderView)!!
    }

    /**
     * Reads the ViewModel through a provider for the fragment, then its state, so each call
     * returns the current state value.
     */
    private fun LeaveUserAudioFragment.state() = ViewModelProvider(this)[LeaveUserAudioViewModel::class.java].state

    @Test
    fun aRecordingUnderTenSecondsIsRefusedWithoutUploading() {
        val (fragment, recorder) = open()
        // A 16-byte file of zeros gives the callback a real file URI; its content is never
        // checked.
        val file = File(app.cacheDir, "short.aac").apply { writeBytes(ByteArray(16)) }

        // 9.5 seconds is just under ten, so the fragment takes the too-short path.
        recorder.onRecordConfirm!!(RecordedAudio(Uri.fromFile(file), 9.5f))
        ShadowLooper.idleMainLooper()

        assertEquals(true, fragment.state().value.isAudioTooShort)
        // isLoading stays null, which shows no upload began for the short recording.
        assertNull(fragment.state().value.isLoading)
    }

    @Test
    fun cancellingTheSavedVoiceMessageClearsIt() {
        val saved = Audio("https://example.invalid/audios/ada.aac", "audio/aac", 12, "m-ada")
        // Puts the saved audio into the cached user before the screen opens, so the fragment
        // starts with it.
        UserContext.current().updateUserInfo { it.copy(audio = listOf(saved)) }
        val (fragment, recorder) = open()

        // Another recording than the saved one is only dropped.
        recorder.onRecordCancel!!(Uri.parse("file:///other.aac"))
        ShadowLooper.idleMainLooper()
        // A null isResetSuccess means no reset happened for a URI that differs from the saved one.
        assertNull(fragment.state().value.isResetSuccess)

        // The cancelled URI now equals the saved audio's URL, so this cancel resets the saved
        // message.
        recorder.onRecordCancel!!(Uri.parse(saved.url))
        waitFor { fragment.state().value.isResetSuccess != null }
        assertEquals(true, fragment.state().value.isResetSuccess)
        // After the reset the cached user has no audio list at all: the field is null, not an
        // empty list.
        assertNull(UserContext.current().userInfo.value!!.audio)
    }

    // The record button asks for the microphone; refused, the guide to the app's settings shows, whose
    // "not now" closes it; asked again, the guide shows at once and its button opens the app's settings.
    @Test
    fun aRefusedMicrophoneShowsTheSettingsGuideWhoseButtonsAnswer() {
        val (fragment, recorder) = open()
        val record = recorder.findViewById<View>(BaseR.id.viewRecording)!!
        tap(record)
        val activity = fragment.requireActivity()
        // The permission request the tap made is taken from the activity's shadow, so its code and
        // permissions can be checked and answered.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        // Answering through onRequestPermissionsResult stands for the user refusing the
        // microphone.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ShadowLooper.idleMainLooper()
        // Clears the started-activity queue, so the null check below covers only what "not now"
        // starts.
        shadowOf(app).clearNextStartedActivities()

        val refused = ShadowDialog.getLatestDialog()
        assertTrue(refused.isShowing)
        tap(refused.findViewById<View>(BaseR.id.tvNotNow)!!)
        assertFalse(refused.isShowing)
        assertNull(shadowOf(app).nextStartedActivity)

        // The second tap must show a new guide straight away; no new permission result is
        // delivered in between.
        tap(record)
        val guide = ShadowDialog.getLatestDialog()
        // Compared by identity, so the guide must be a dialog other than the one closed before.
        assertTrue(guide !== refused && guide.isShowing)
        tap(guide.findViewById<View>(BaseR.id.tvNotifyMe)!!)
        assertFalse(guide.isShowing)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent must point at this app with a "package:" URI built from the package
        // name.
        assertEquals("package:" + app.packageName, settings.data.toString())
    }
}
