/*
 * Publishes stories without StoryEditorActivity. Instead it puts a StoryMaskEditorView and a
 * StoryEditorPanelView in a plain activity, picks one of the server's prompts from the panel, and
 * saves through StoryEditorViewModel.saveStory. The stories are then read back through
 * IrlApi.getIrlPreview and their labelMetadata is parsed into texts. The first test publishes a
 * new story from prompt 0. The second publishes again on the returned story with prompt 1, and
 * expects the same single story with its id unchanged and the new label.
 */
package pdb.app.user.irl.editor

import pdb.app.TestAccounts

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import java.io.File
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
import org.robolectric.Shadows.shadowOf
import pdb.app.common.UserContext
import pdb.app.repo.auth.ReqBodyEmailCodeAuth
import pdb.app.repo.auth.ReqBodySendEmailDigit
import pdb.app.repo.irl.Story
import pdb.app.user.irl.editor.stickers.LabelMeta
import pdb.app.user.irl.editor.widgets.StoryEditorPanelView
import pdb.app.user.irl.editor.widgets.StoryMaskEditorView
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.AuthApi
import unnamed.GsonProvider
import unnamed.IrlApi
import unnamed.ProfileStory
import pdb.app.user.R as UserR
import pdb.app.waitFor

/** A prompt picked from the server's in the story editor is published on the picked picture and read back as the user's story. */
@RunWith(RobolectricTestRunner::class)
class StoryEditorPublishTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /** Opens the editor's overlay and panel on [story] with a new picture, picks the server's prompt at [prompt] and publishes. */
    private fun publish(userId: String, story: Story, prompt: Int) {
        // The same file name is used for every publish, so a second publish overwrites the first
        // picture.
        val picture = File(app.cacheDir, "picked.jpg")
        picture.outputStream().use {
            // A solid blue 90×160 JPEG at quality 90 stands in for the picked photo.
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val mask = StoryMaskEditorView(activity)
        val panel = StoryEditorPanelView(activity)
        // Both views go in one FrameLayout set as the content, so activity.findViewById can reach
        // rvPrompt inside the panel.
        activity.setContentView(FrameLayout(activity).apply { addView(mask); addView(panel) })
        // The panel is linked to the mask before its lifecycle is attached and the prompts load,
        // so a picked prompt reaches the mask.
        mask.editorPanel = panel
        // Opening the panel shows the prompt tab, which loads the server's prompts.
        panel.attachLifecycle(activity.lifecycle)
        val prompts = activity.findViewById<RecyclerView>(UserR.id.rvPrompt)!!
        // Waits until the list has more children than the index, so getChildAt(prompt) does not
        // return null.
        waitFor(clock = true) { prompts.childCount > prompt }
        prompts.getChildAt(prompt).performClick()
        // Runs 200 ms of main-looper time so that work posted by the click is done before text
        // editing is finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        mask.finishTextEditing()

        // The model is made directly, not through a ViewModelProvider, and it is only used for
        // this one save.
        val model = StoryEditorViewModel()
        model.saveStory(mask, ProfileStory(story, Uri.fromFile(picture), userId), null, false, activity, null)
        // Waits until isDone carries a value, then asserts it is true, so a failed save fails the
        // test instead of timing out.
        waitFor(clock = true) { model.uiState.value.isDone.data != null }
        assertEquals(true, model.uiState.value.isDone.data)
    }

    private fun stories(userId: String) = runBlocking {
        // A blocking call. orEmpty turns a null list into an empty one, so single() in the tests
        // fails with a clear error.
        ApiClientProvider.retrofit().create(IrlApi::class.java).getIrlPreview(userId)
    }.data!!.profile.irls.orEmpty()

    private fun labels(story: Story) =
        GsonProvider.gson.fromJson(story.labelMetadata, Array<LabelMeta>::class.java).map { it.text }

    @Test
    fun aPickedPromptIsPublishedAsTheUsersStory() {
        val userId = signIn("story.editor@pdb.test")
        // Story.createEmpty() has no server id, so this publish adds a story. Prompt 0 is "My
        // weekend plan".
        publish(userId, Story.createEmpty(), 0)

        val story = stories(userId).single()
        assertEquals(listOf("My weekend plan"), labels(story))
        assertTrue(story.preview.picURL.isNotEmpty())
    }

    /** Opened on one of the user's stories (its id), the editor replaces that story instead of adding one. */
    @Test
    fun editingAStoryUpdatesItInPlace() {
        val userId = signIn("story.edit@pdb.test")
        publish(userId, Story.createEmpty(), 0)
        val first = stories(userId).single()

        // Passing the story read back, with its id, makes this publish edit that story.
        publish(userId, first, 1)
        val edited = stories(userId).single()
        // The single() above already rules out a second story, and the equal id shows the edit
        // went to the same one.
        assertEquals(first.id, edited.id)
        assertEquals(listOf("A place I keep going back to"), labels(edited))
    }
}
