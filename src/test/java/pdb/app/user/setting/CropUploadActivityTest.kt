package pdb.app.user.setting

import pdb.app.TestAccounts

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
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
import pdb.app.common.R
import pdb.app.common.UserContext
import pdb.app.waitFor
import pdb.app.tap
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.UserApi

/**
 * The avatar crop screen as onboarding opens it, by touch: cancelled, it closes and the avatar stays;
 * confirmed, the crop shows on the profile at once, then the
 * uploaded picture, as the server stand-in keeps it, takes its place and the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class CropUploadActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
        TestAccounts.signIn("crop@pdb.test", logged)
        UserContext.current().refreshUser()
        waitFor { UserContext.current().userInfo.value != null }
    }

    @Test
    fun theCropShowsAtOnceThenTheUploadedAvatarAndTheScreenCloses() {
        val source = File(app.cacheDir, "picked.png")
        source.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val saved = File(app.cacheDir, "avatar_crop")
        // Onboarding starts it from its own screen, once for each picture picked.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun cropScreen(): CropUploadActivity {
            CropUploadActivity.start(host, Uri.fromFile(source), Uri.fromFile(saved), 1f, true, 1, true, true)
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(CropUploadActivity::class.java.name, intent.component?.className)
            val activity = Robolectric.buildActivity(CropUploadActivity::class.java, intent).setup().get()
            waitFor { activity.findViewById<View>(R.id.tvConfirm) != null }
            return activity
        }
        val oldAvatar = UserContext.current().userInfo.value?.image

        // The first pick is cancelled: the screen closes and the avatar stays.
        val cancelled = cropScreen()
        tap(cancelled.findViewById<View>(R.id.tvCancel)!!)
        assertTrue(waitFor { cancelled.isFinishing })
        assertEquals(oldAvatar?.picURL, UserContext.current().userInfo.value?.image?.picURL)
        assertTrue(!saved.exists())

        val activity = cropScreen()
        val shown = ArrayList<String?>()
        val watch = GlobalScope.launchWatching(shown)
        tap(activity.findViewById<View>(R.id.tvConfirm)!!)

        // The square crop is written, and shown as the avatar before the upload.
        val cropped = BitmapFactory.decodeFile(saved.path)
        assertEquals(200, cropped.width)
        assertEquals(200, cropped.height)
        waitFor { activity.isFinishing }
        watch.cancel()
        assertTrue(shown.contains(Uri.fromFile(saved).toString()))
        val uploaded = UserContext.current().userInfo.value?.image?.picURL.orEmpty()
        assertTrue(uploaded, uploaded != oldAvatar?.picURL && uploaded.contains("/uploads/"))
        val me = UserContext.currentUserId()
        assertEquals(uploaded, runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).getUserInfo(me) }.data.userInfo.image?.picURL)
        assertTrue(activity.isFinishing)
    }

    private fun CoroutineScope.launchWatching(shown: MutableList<String?>) =
        launch(Dispatchers.Unconfined) {
            UserContext.current().userInfo.collect { shown += it?.image?.picURL }
        }
}
