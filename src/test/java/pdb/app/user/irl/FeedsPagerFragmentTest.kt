package pdb.app.user.irl

import android.app.Application
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Filters
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.bumptech.glide.load.ImageHeaderParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.ComposeDispatch
import pdb.app.TestAccounts
import pdb.app.base.toast.AppToast
import pdb.app.composeRoot
import pdb.app.repo.irl.GenderBody
import pdb.app.repo.irl.IRLBody
import pdb.app.repo.irl.IRLFeed
import pdb.app.user.irl.feed.FeedsPagerFragmentPerf
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import pdb.app.user.irl.react.ReactReplyStoryActivity
import pdb.app.waitFor
import pdb.app.tap
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.ChatManager
import unnamed.ImageUploader2
import unnamed.IrlApi
import unnamed.PostType
import unnamed.StoryMediaUtils
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.util.logging.Level
import java.util.logging.Logger
import pdb.app.wording.R as WordingR

/**
 * The connect tab's meet page: another user's stories play with their pictures; a like, a reply
 * (an empty one refused) and a dislike reach the server, and the person seen is reported read; a
 * change of the preferences loads the feed again by the new filters.
 */
@RunWith(RobolectricTestRunner::class)
class FeedsPagerFragmentTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()
    private val irl get() = ApiClientProvider.retrofit().create(IrlApi::class.java)
    private val server = Logger.getLogger("pdb.server")
    private val stamp = System.nanoTime()

    @Before
    fun setUp() {
        ComposeDispatch.resume()
        AppContext.init(app)
        TestAccounts.startServer(logged)
        // Each request the server stand-in answers is logged at FINE.
        server.level = Level.FINE
        // The story player moves on with each frame: frames run as the test moves the clock.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun tearDown() {
        server.level = null
    }

    /** Signs a user in who posts a story a picture, uploaded as the story editor uploads it; gives the id and the pictures' URLs. */
    private fun author(name: String, gender: String, stories: Int): Pair<String, List<String>> {
        val id = TestAccounts.signIn("pager.$name.$stamp@pdb.test", logged)
        val urls = (1..stories).map {
            runBlocking {
                val file = File.createTempFile("story", ".jpg").apply { deleteOnExit() }
                ImageIO.write(BufferedImage(360, 640 + it, BufferedImage.TYPE_INT_RGB), "jpg", file)
                val picture = ImageUploader2().uploadImage(Uri.fromFile(file), ImageHeaderParser.ImageType.JPEG, PostType.IRLOrigin.type)
                irl.createIrl(IRLBody(origin = picture, preview = picture)).data!!.origin.picURL
            }
        }
        runBlocking { irl.genderConfirm(GenderBody(gender)) }
        return id to urls
    }

    private fun open(): Pair<AppCompatActivity, FeedsPagerFragmentPerf> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeConnectTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        assertTrue(waitFor(clock = true) { tab.findFeedPager()?.view != null })
        return activity to tab.findFeedPager()!!
    }

    /** Pages on to the person [id] (loading the feed's next pages on the way), as swipes up do. */
    private fun showPerson(pager: FeedsPagerFragmentPerf, id: String) = assertTrue(waitFor(clock = true) {
        val feeds = pager.shownFeeds()
        val at = feeds.indexOfFirst { it.author.id == id }
        if (feeds.isNotEmpty()) pager.binding.viewPager.setCurrentItem(if (at >= 0) at else feeds.size - 1, false)
        pager.currentProfile?.author?.id == id && pager.feedHolder?.getCurrentStory() != null
    })

    private fun nodes(view: View): List<SemanticsNode> =
        composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    /** Taps the story action [index]: like, reply, dislike, top to bottom. */
    private fun action(pager: FeedsPagerFragmentPerf, index: Int) =
        tap(pager.binding.actionLayout, nodes(pager.binding.actionLayout).filter { SemanticsActions.OnClick in it.config }[index])

    /** The shown person's story picture, once drawn at the size of its page (a page of a size). */
    private fun assertDrawnAtPageSize(pager: FeedsPagerFragmentPerf) {
        val page = { pager.feedHolder!!.getProfilePager() }
        val drawn = { ((page().getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(page().currentItem) as? ProfileStoryAdapter.ViewHolder)?.binding?.ivImage?.drawable as? BitmapDrawable }
        assertTrue(waitFor(clock = true) { drawn()?.bitmap?.let { it.width == page().width && it.height == page().height } == true })
        assertTrue("${page().width}x${page().height}", page().width > 100 && page().height > 100)
    }

    /** Replies [text] through the reply screen that the pager opened, as the user types and sends it. */
    private fun reply(activity: AppCompatActivity, text: String) {
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ReactReplyStoryActivity::class.java.name, request.intent.component?.className)
        val screen = Robolectric.buildActivity(ReactReplyStoryActivity::class.java, request.intent).setup().get()
        val root = { screen.window.decorView }
        if (text.isNotEmpty()) {
            // The reply's placeholder opens the input.
            val placeholder = { nodes(root()).firstOrNull { SemanticsActions.OnClick in it.config && it.config.getOrNull(SemanticsProperties.Text)?.isNotEmpty() == true } }
            assertTrue(waitFor(clock = true) { placeholder() != null })
            placeholder()!!.click()
            // The input takes the focus as it shows; the text goes in once it has.
            assertTrue(waitFor(clock = true) { nodes(root()).any { SemanticsActions.SetText in it.config && it.config.getOrNull(SemanticsProperties.Focused) == true } })
            nodes(root()).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
            // Done leaves the input, the text kept, for the buttons.
            nodes(root()).first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == app.getString(WordingR.string.common_done) } == true }.click()
        }
        val buttons = { nodes(root()).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button } }
        assertTrue(waitFor(clock = true) { buttons().size == 2 })
        // The second sends the reply without a super like.
        buttons()[1].click()
        assertEquals(9001, shadowOf(screen).resultCode)
        shadowOf(activity).receiveResult(request.intent, 9001, shadowOf(screen).resultIntent)
    }

    @Test
    fun storiesPlayAndAreLikedRepliedToDislikedAndRead() {
        val (liked, pictures) = author("liked", "female", 2)
        val (replied, _) = author("replied", "male", 1)
        val (disliked, _) = author("disliked", "female", 1)
        val viewer = TestAccounts.signIn("pager.viewer.$stamp@pdb.test", logged)
        val (activity, pager) = open()

        // Both stories play, one after the other, each with its picture, drawn at the page's size.
        showPerson(pager, liked)
        val shownPicture = { StoryMediaUtils.uriFor(pager.feedHolder!!.getCurrentStory()!!, false) }
        assertEquals(pictures[0], shownPicture())
        assertDrawnAtPageSize(pager)
        assertTrue(waitFor(clock = true) { shownPicture() == pictures[1] })
        assertTrue(waitFor { logged.any { it.startsWith("POST /api/v2/irl/feeds/read") } })

        // A like, then the next person shows, their picture at the page's size too.
        action(pager, 0)
        assertTrue(waitFor(clock = true) { pager.currentProfile?.author?.id == replied && pager.feedHolder?.getCurrentStory() != null })
        assertDrawnAtPageSize(pager)

        // A reply, then the next person shows.
        action(pager, 1)
        reply(activity, "Nice picture")
        assertTrue(waitFor(clock = true) { pager.currentProfile?.author?.id == disliked && pager.feedHolder?.getCurrentStory() != null })
        assertDrawnAtPageSize(pager)
        assertTrue(AppToast.toastEvent.value?.message.toString().startsWith("Sent to "))

        // An empty reply: the server refuses it (its code's wording shows), and the person stays.
        action(pager, 1)
        reply(activity, "")
        assertTrue(waitFor(clock = true) { AppToast.toastEvent.value?.message.toString() == "Something you sent is missing or not valid" })
        assertEquals(disliked, pager.currentProfile?.author?.id)

        // A dislike.
        action(pager, 2)
        assertTrue(waitFor(clock = true) { logged.count { it.startsWith("POST /api/v2/irl/") && "/vote" in it } == 2 })
        val voted = ArrayList<IRLFeed>()
        runBlocking {
            var cursor: String? = null
            do {
                val page = irl.getIRLFeeds(cursor).data
                voted += page.result
                cursor = page.cursor.nextCursor?.takeIf { it.isNotEmpty() }
            } while (cursor != null)
        }
        assertEquals(listOf(true, true), listOf(liked, disliked).map { id -> voted.first { it.user.id == id }.voted })
        assertFalse(voted.first { it.user.id == replied }.voted == true)

        // The reply is in the author's chats, a message from the replier.
        TestAccounts.signIn("pager.replied.$stamp@pdb.test", logged)
        val chats = runBlocking { ChatManager.initClientDefault() }.queryChannels(QueryChannelsRequest(Filters.neutral(), limit = 30, messageLimit = 10)).execute()
        val messages = (chats.successValue() as List<*>).flatMap { (it as Channel).messages }
        assertEquals(listOf(viewer to "Nice picture"), messages.map { it.user.id to it.text })
    }

    @Test
    fun aPreferenceChangeLoadsTheFeedAgainByTheNewFilters() {
        val (seen, _) = author("seen", "male", 1)
        val (unseen, _) = author("unseen", "male", 1)
        val (woman, _) = author("woman", "female", 1)
        TestAccounts.signIn("pager.chooser.${System.nanoTime()}@pdb.test", logged)
        runBlocking { irl.genderConfirm(GenderBody("male")) }
        val (activity, pager) = open()
        showPerson(pager, seen)
        assertTrue(waitFor(clock = true) { pager.shownFeeds().any { it.author.id == unseen } })

        // Women only, picked as the preference sheet picks it: the feed, asked again, holds no man.
        val preferences = ViewModelProvider(activity)[IRLPreferenceViewModel::class.java]
        assertTrue(waitFor(clock = true) { preferences.uiStateFlow.value.genderFilter != null })
        val gender = preferences.uiStateFlow.value.genderFilter!!
        preferences.onFilterSelected(gender, gender.options.first { it.id == "female" }, "meet")
        val men = { pager.shownFeeds().any { it.author.id == seen || it.author.id == unseen } }
        assertTrue(waitFor(clock = true) { !men() && pager.shownFeeds().any { it.author.id == woman } })
        assertFalse(men())
    }
}
