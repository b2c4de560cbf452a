package pdb.app.user.irl.editor

import pdb.app.TestAccounts
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.Router
import unnamed.AppContext
import pdb.app.user.R as UserR
import pdb.app.user.irl.editor.widgets.StoryEditorDisplay
import pdb.app.viewTexts
import pdb.app.waitFor

/** A picture picked for a story opens the story editor as Router.toStoryEditor opens it, on the server's prompts. */
@RunWith(RobolectricTestRunner::class)
class StoryEditorActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    @Test
    fun aPickedPictureOpensTheEditorOnTheServersPrompts() {
        signIn("story.open@pdb.test")
        val picture = File(app.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        Router.toStoryEditor(Uri.fromFile(picture))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StoryEditorActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(StoryEditorActivity::class.java, intent).setup().get()

        waitFor { "My weekend plan" in viewTexts(activity.window.decorView) }
        // The picked picture is the story being edited.
        val display = activity.findViewById<StoryEditorDisplay>(UserR.id.storyEditorDisplay)
        assertEquals(Uri.fromFile(picture), display?.getCurrentState()?.uri)
        val shown = viewTexts(activity.window.decorView)
        assertTrue(shown.toString(), "My weekend plan" in shown)
    }
}
