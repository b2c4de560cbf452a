/*
 * Drives StoryEditorActivity against the test server, starting the way the app does: a picture is
 * written to the cache and handed to Router.toStoryEditor. The intent Robolectric records for that
 * start is then used to build the activity. openEditor waits for the server's prompt "My weekend
 * plan" before either test goes on. One test checks the picture and prompts shown. The other
 * closes the prompt panel, writes text stickers on the mask, publishes with the done button, and
 * reads the story back from IrlApi to compare its label metadata.
 */
package pdb.app.user.irl.editor

import pdb.app.TestAccounts
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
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
import pdb.app.user.irl.editor.stickers.LabelMeta
import pdb.app.user.irl.editor.widgets.StoryEditorDisplay
import pdb.app.user.irl.editor.widgets.StoryMaskEditorView
import pdb.app.user.irl.editor.widgets.sticker.TextSticker
import pdb.app.base.ui.PDBImageView
import pdb.app.tap
import pdb.app.tapShown
import pdb.app.tapText
import pdb.app.viewTexts
import pdb.app.waitFor
import androidx.core.view.children
import androidx.core.view.descendants
import kotlinx.coroutines.runBlocking
import unnamed.ApiClientProvider
import unnamed.GsonProvider
import unnamed.IrlApi
import unnamed.LabelSticker

/** A picture picked for a story opens the story editor as Router.toStoryEditor opens it, on the server's prompts; text typed there is confirmed and published. */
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

    /**
     * A getter, so openEditor and the first test use the same file path and the Uri comparison
     * lines up.
     */
    private val picture get() = File(app.cacheDir, "picked.png")

    /** Opens the editor on a picked picture as Router.toStoryEditor does, once the server's prompts show. */
    private fun openEditor(): StoryEditorActivity {
        // Writes a 90×160 bitmap as PNG. The quality of 100 does not matter for PNG, which is
        // lossless.
        picture.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        Router.toStoryEditor(Uri.fromFile(picture))
        // Robolectric records the started activity instead of launching it. nextStartedActivity
        // takes that intent off the record.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(StoryEditorActivity::class.java.name, intent.component?.className)
        // Built from the router's own intent, so the activity gets the same extras the app would
        // send.
        val activity = Robolectric.buildActivity(StoryEditorActivity::class.java, intent).setup().get()
        waitFor { "My weekend plan" in viewTexts(activity.window.decorView) }
        return activity
    }

    @Test
    fun aPickedPictureOpensTheEditorOnTheServersPrompts() {
        signIn("story.open@pdb.test")
        val activity = openEditor()
        // The picked picture is the story being edited.
        val display = activity.findViewById<StoryEditorDisplay>(UserR.id.storyEditorDisplay)
        assertEquals(Uri.fromFile(picture), display?.getCurrentState()?.uri)
        val shown = viewTexts(activity.window.decorView)
        assertTrue(shown.toString(), "My weekend plan" in shown)
    }

    /** Text typed on a text sticker is confirmed with its done button (blank text keeps no sticker) and published as a label. */
    @Test
    fun typedTextIsConfirmedAsALabelAndPublished() {
        // The id is kept to read the published story back at the end.
        val userId = signIn("story.text@pdb.test")
        val activity = openEditor()
        val mask = activity.findViewById<StoryMaskEditorView>(UserR.id.storyMaskEditor)!!
        // The prompt panel, open over the editor, is closed with its close button.
        val panel = activity.findViewById<ViewGroup>(UserR.id.storyEditorPanel)!!
        // The close button is found as the first shown, clickable PDBImageView in the panel.
        tap(panel.descendants.first { it is PDBImageView && it.isShown && it.hasOnClickListeners() })
        // waitFor returns whether its condition came true, so wrapping it in assertTrue turns a
        // timeout into a failure.
        assertTrue(waitFor(clock = true) { !panel.isShown })
        // Each write taps "text" on the mask, types into the visible sticker, taps done, and then
        // requires edit mode to be off.
        fun write(text: String) {
            assertTrue(waitFor(clock = true) { tapText(mask, "text") })
            // Only a shown sticker with alpha above 0 counts. single() fails unless exactly one
            // matches.
            mask.children.filterIsInstance<TextSticker>().single { it.isShown && it.alpha > 0f }.setText(text)
            tapShown(mask.findViewById<View>(UserR.id.tvEditorDone)!!)
            assertEquals(false, mask.inEditorMode)
        }

        // Blank text is confirmed like any other but must leave no sticker.
        write("   ")
        assertTrue(mask.getStickers().isEmpty())
        // Two writes in a row leave only one sticker holding the later text, as the assertion
        // below shows.
        write("Coffee at noon")
        write("Coffee at noon, then the lake")
        assertEquals(listOf("Coffee at noon, then the lake"), mask.getStickers().map { (it as LabelSticker).text.toString() })

        // The editor's done button publishes, and the activity finishing marks the end of the
        // save.
        tapShown(activity.findViewById<View>(UserR.id.tvDone)!!)
        assertTrue(waitFor(clock = true) { activity.isFinishing })
        // Reads the user's stories back from the server. single() requires that exactly one was
        // published.
        val story = runBlocking { ApiClientProvider.retrofit().create(IrlApi::class.java).getIrlPreview(userId) }.data!!.profile.irls!!.single()
        // labelMetadata is a JSON string of a LabelMeta array, which is parsed here to compare the
        // texts.
        assertEquals(listOf("Coffee at noon, then the lake"), GsonProvider.gson.fromJson(story.labelMetadata, Array<LabelMeta>::class.java).map { it.text })
    }
}
