/*
 * Exercises the create-post screen and CreatePostViewModel against the server
 * TestAccounts.startServer runs. Screens are opened through Router.toCreatePost on the General
 * board, and the intent it records is used to build CreateOrUpdatePostActivity. CreatePostFragment
 * carries the post fields, while the top bar, board picker and mention list are reached through
 * its root view. Each test signs in with an address made unique by System.nanoTime, and the view
 * model's postStateFlow is polled until it reaches SUCCESS or ERROR.
 */
package pdb.app.profilebase.post

import pdb.app.tap
import pdb.app.TestAccounts

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.span.MentionSpan
import pdb.app.profilebase.BoardsAdapter
import pdb.app.profilebase.board.PostToBoardListFragment
import pdb.app.profilebase.mention.MentionAdapter
import pdb.app.profilebase.R
import pdb.app.repo.user.UserId
import pdb.app.viewTexts
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.LoadState
import unnamed.PostApi
import unnamed.UserApi
import pdb.app.waitFor

/** The create-post screen, opened as Router.toCreatePost opens it on a board, posts what is typed there to that board. */
@RunWith(RobolectricTestRunner::class)
class CreateOrUpdatePostActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * Opens the board "b-general", named "General"; setup() takes the activity through create,
     * start and resume.
     */
    private fun openOnGeneral(): CreateOrUpdatePostActivity {
        Router.toCreatePost(BasicCoverNameInfo("b-general", "General", null), true, null, false)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(CreateOrUpdatePostActivity::class.java, intent).setup().get()
    }

    /**
     * Waits for CreatePostFragment to be added and to have a view, fails here if that never
     * happens, and returns the view.
     */
    private fun screen(activity: CreateOrUpdatePostActivity): View {
        assertTrue(waitFor(clock = true, idleAfter = true) { activity.supportFragmentManager.fragments.any { it is CreatePostFragment && it.view != null } })
        return activity.supportFragmentManager.fragments.first { it is CreatePostFragment }.requireView()
    }

    @Test
    fun aPostTypedOnTheBoardScreenReachesTheServer() {
        signIn("create.post.screen.${System.nanoTime()}@pdb.test")
        Router.toCreatePost(BasicCoverNameInfo("b-general", "General", null), true, null, false)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CreateOrUpdatePostActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(CreateOrUpdatePostActivity::class.java, intent).setup().get()
        assertTrue(waitFor(clock = true, idleAfter = true) { activity.supportFragmentManager.fragments.any { it is CreatePostFragment && it.view != null } })

        // The first screen names the board the post goes to.
        val root = activity.supportFragmentManager.fragments.first { it is CreatePostFragment }.requireView()
        // The board's name is shown asynchronously, so the root's texts are polled for it.
        assertTrue(waitFor(clock = true, idleAfter = true) { "General" in viewTexts(root) })

        val content = "a post from the screen ${System.nanoTime()}"
        root.findViewById<EditText>(R.id.etPostTitle)!!.setText("Screen title")
        root.findViewById<EditText>(R.id.etPostContent)!!.setText(content)
        // Looked up from rootView, the window's root, so the confirm button need not sit inside
        // the fragment's own view.
        tap(root.rootView.findViewById<View>(pdb.app.base.R.id.appTopBarConfirm)!!)

        // With the activity as owner, ViewModelProvider returns the instance already stored for
        // this activity and class rather than a new one.
        val viewModel = ViewModelProvider(activity)[CreatePostViewModel::class.java]
        // Either end state stops the wait, so a failed post is reported by the next assertion
        // instead of by a timeout.
        assertTrue(waitFor(clock = true, idleAfter = true) { viewModel.postStateFlow.value.state == LoadState.SUCCESS || viewModel.postStateFlow.value.state == LoadState.ERROR })
        assertEquals(LoadState.SUCCESS, viewModel.postStateFlow.value.state)
        val id = viewModel.postStateFlow.value.value!!.post!!.id
        // Read back from the server by id, to show that the typed text and title were stored and
        // not just reported.
        val read = runBlocking { ApiClientProvider.retrofit().create(PostApi::class.java).getPost("b-general", id) }
        assertEquals(content, read.data!!.post!!.comment)
        assertEquals("Screen title", read.data!!.post!!.title)
    }

    @Test
    fun theBoardPickedFromTheBoardListIsThePostsBoard() {
        signIn("create.post.picker.${System.nanoTime()}@pdb.test")
        val activity = openOnGeneral()
        // Tapping the top bar's peek area opens the board list.
        tap(screen(activity).rootView.findViewById<View>(pdb.app.base.R.id.layoutPeekTopBar)!!)
        assertTrue(waitFor(clock = true, idleAfter = true) { activity.supportFragmentManager.fragments.any { it is PostToBoardListFragment && it.view != null } })
        val picker = activity.supportFragmentManager.fragments.first { it is PostToBoardListFragment }
        val list = picker.requireView().findViewById<RecyclerView>(R.id.rvBoards)!!
        val boards = (list.adapter as ConcatAdapter).adapters.first() as BoardsAdapter
        assertTrue(waitFor(clock = true, idleAfter = true) { (0 until boards.itemCount).any { boards.getItem(it).id == "b-mbti" } })

        val position = (0 until boards.itemCount).first { boards.getItem(it).id == "b-mbti" }
        // The adapter's own listener is invoked for the row, as a tap on it would.
        boards.getOnItemClickListener()!!.onItemClick(boards, list, position)
        val viewModel = ViewModelProvider(activity)[CreatePostViewModel::class.java]
        assertTrue(waitFor(clock = true, idleAfter = true) { viewModel.coverInfoFlow.value?.id == "b-mbti" })
        // Picking a board also closes the list.
        assertTrue(waitFor(clock = true, idleAfter = true) { activity.supportFragmentManager.fragments.none { it is PostToBoardListFragment } })
    }

    @Test
    fun aFollowedUserIsMentionedByNameAndABackspaceTakesTheWholeMentionOut() {
        val me = signIn("create.post.mention.${System.nanoTime()}@pdb.test")
        // Following u-cleo puts her among the people the mention search looks through.
        runBlocking { ApiClientProvider.retrofit().create(UserApi::class.java).followUser(me, UserId("u-cleo")) }
        val root = screen(openOnGeneral())
        val content = root.findViewById<EditText>(R.id.etPostContent)!!
        content.setText("hi ")
        // The cursor goes at the end, where the mention icon will type its @.
        content.setSelection(content.length())

        // The mention icon switches mentions on and types the @; the name typed after it is searched
        // among the people followed.
        tap(root.rootView.findViewById<View>(pdb.app.base.R.id.ivMention)!!)
        // Typed at the cursor, just after the @, as the search text.
        content.text.insert(content.selectionStart, "cl")
        val list = root.findViewById<RecyclerView>(R.id.mentionList)!!
        val mentions = (list.adapter as ConcatAdapter).adapters.first() as MentionAdapter
        assertTrue(waitFor(clock = true, idleAfter = true) { mentions.itemCount == 1 })
        assertEquals("u-cleo", mentions.getItem(0).id)

        mentions.getOnItemClickListener()!!.onItemClick(mentions, list, 0)
        // The picked user is written as @[Cleo] followed by a space, and the text holds one
        // MentionSpan carrying her id.
        assertEquals("hi @[Cleo] ", content.text.toString())
        assertEquals("u-cleo", content.text.getSpans(0, content.length(), MentionSpan::class.java).single().userId)

        // A backspace on the mention's last character takes the rest of it out too.
        val end = content.text.indexOf(']')
        // Deletes only the ']' that ends the mention. The expected "hi  " keeps the spaces on both
        // sides of it, so the rest of "@[Cleo]" went out with it.
        content.text.delete(end, end + 1)
        assertEquals("hi  ", content.text.toString())
        assertTrue(content.text.getSpans(0, content.length(), MentionSpan::class.java).isEmpty())
    }

    @Test
    fun theMentionIconTypesTheAtAtTheCursorInsideTheText() {
        signIn("create.post.mention.inside.${System.nanoTime()}@pdb.test")
        val root = screen(openOnGeneral())
        val content = root.findViewById<EditText>(R.id.etPostContent)!!
        content.setText("hi there")
        // The cursor sits at 3, right after "hi ".
        content.setSelection(3)

        // The name typed next goes right after the @.
        tap(root.rootView.findViewById<View>(pdb.app.base.R.id.ivMention)!!)
        assertEquals("hi @there", content.text.toString())
        // The @ went in at offset 3, before "there", and the cursor moved past it to 4.
        assertEquals(4, content.selectionStart)
    }

    @Test
    fun aPictureIsServedAtItsSizeAndTheAuthorEditsThePost() {
        signIn("create.post.picture.${System.nanoTime()}@pdb.test")
        val picture = java.io.File(app.cacheDir, "post-picture.png")
        // A 300 by 200 PNG is written to the cache directory; its exact bytes are compared below
        // with what the server serves.
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val viewModel = CreatePostViewModel()
        // Resets the state first, so the wait cannot end on the previous call's SUCCESS or ERROR,
        // and returns the state the call ended in.
        fun send(action: () -> Unit): LoadState {
            viewModel.resetState()
            action()
            waitFor { viewModel.postStateFlow.value.state.let { it == LoadState.SUCCESS || it == LoadState.ERROR } }
            return viewModel.postStateFlow.value.state
        }
        // The picture is registered under the key "picked", which createPost and updatePost then
        // refer to in their image lists.
        viewModel.addImage(app, "picked", android.net.Uri.fromFile(picture), unnamed.PostResourceFactory())
        assertEquals(LoadState.SUCCESS, send { viewModel.createPost(app, "b-general", "With a picture", "Look", listOf("picked"), null, null, null) })
        val id = viewModel.postStateFlow.value.value!!.post!!.id
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        val image = runBlocking { posts.getPost("b-general", id) }.data!!.post!!.postImages()!!.single()
        // The stored width and height match the bitmap's 300 by 200.
        assertEquals(listOf(300, 200), listOf(image.width, image.height))
        val served = okhttp3.Request.Builder().url(image.sizes.getSmall()!!.picURL).build()
        // The small size's URL returns the same bytes as the file, so the picture was stored and
        // served unchanged at that size.
        assertTrue(picture.readBytes().contentEquals(ApiClientProvider.okHttpClient().newCall(served).execute().use { it.body!!.bytes() }))

        // An edit with nothing in it is refused; then the title and text change, the picture stays.
        assertEquals(LoadState.ERROR, send { viewModel.updatePost(app, "b-general", id, "", "", emptyList(), null) })
        assertEquals(LoadState.SUCCESS, send { viewModel.updatePost(app, "b-general", id, "Edited", "Look again", listOf("picked"), null) })
        val edited = runBlocking { posts.getPost("b-general", id) }.data!!.post!!
        // The edit kept the same "picked" key, and the stored picture's URL is the same one as
        // before the edit.
        assertEquals(listOf("Edited", "Look again", image.picURL), listOf(edited.title, edited.comment, edited.postImages()!!.single().picURL))
    }
}
