package pdb.app.user.irl.editor

import pdb.app.TestAccounts
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pdb.app.base.router.Router
import pdb.server.PdbServer
import unnamed.ApiClientProvider
import unnamed.AppContext
import pdb.app.user.R as UserR
import pdb.app.user.irl.editor.widgets.StoryEditorDisplay

/** A picture picked for a story opens the story editor as Router.toStoryEditor opens it, on the server's prompts. */
@RunWith(RobolectricTestRunner::class)
class StoryEditorActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        PdbServer.start(ApiClientProvider.baseUrl.toHttpUrl().port)
        Logger.getLogger("pdb.server").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() = Unit
            override fun close() = Unit
        })
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPickedPictureOpensTheEditorOnTheServersPrompts() {
        signIn("story.open@pdb.test")
        val picture = File(app.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        Router.toStoryEditor(Uri.fromFile(picture))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StoryEditorActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(StoryEditorActivity::class.java, intent).setup().get()

        val until = System.currentTimeMillis() + 20_000
        while ("My weekend plan" !in texts(activity.window.decorView) && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The picked picture is the story being edited.
        val display = activity.findViewById<StoryEditorDisplay>(UserR.id.storyEditorDisplay)
        assertEquals(Uri.fromFile(picture), display?.getCurrentState()?.uri)
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "My weekend plan" in shown)
    }
}
