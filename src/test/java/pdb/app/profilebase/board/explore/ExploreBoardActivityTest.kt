/*
 * Runs the explore-board screen end to end against the test server. Each test signs in a fresh
 * account and calls Router.toExploreBoard. It then builds ExploreBoardActivity from the intent
 * recorded on the application shadow and waits for ExploreBoardFragment to attach. The first test
 * compares the shown boards with the default type fetched straight from the API. The second picks
 * a filter, joins a board through JoinBoardSheet, opens BoardDetailActivity, posts twice through
 * CreateOrUpdatePostActivity, and reads both posts back from the server.
 */
package pdb.app.profilebase.board.explore

import pdb.app.TestAccounts

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.widget.TextView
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
import org.robolectric.annotation.Config
import pdb.app.base.router.Router
import pdb.app.profilebase.BoardsAdapter
import pdb.app.profilebase.R
import pdb.app.profilebase.board.BoardDetailActivity
import pdb.app.profilebase.board.BoardDetailFragment
import pdb.app.profilebase.board.join.JoinBoardSheet
import pdb.app.profilebase.post.CreateOrUpdatePostActivity
import pdb.app.profilebase.post.CreatePostFragment
import pdb.app.profilebase.post.CreatePostViewModel
import pdb.app.shownTexts
import pdb.app.tap
import pdb.app.waitFor
import unnamed.ApiClientProvider
import unnamed.AppContext
import unnamed.BoardApi
import unnamed.LoadState
import unnamed.PostApi

/** The explore-board screen, opened from Router.toExploreBoard's intent, lists the boards of the server's default type. */
@RunWith(RobolectricTestRunner::class)
class ExploreBoardActivityTest {
    /**
     * A getter, so each use reads the current test application.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    /**
     * Collects the lines handed to TestAccounts; startServer and every sign-in get the same list.
     */
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    /**
     * Returns what signInWithInfo returns; these tests do not use it.
     */
    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun listsTheBoardsOfTheDefaultType() {
        signIn("board-explorer-${System.nanoTime()}@pdb.test")

        Router.toExploreBoard()
        // nextStartedActivity takes the intent Router started; nothing launches it, so the
        // activity is built from it by hand on the next line.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ExploreBoardActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ExploreBoardActivity::class.java, intent).setup().get()
        // The fragment is added after setup, so its presence is polled.
        waitFor { activity.supportFragmentManager.fragments.any { it is ExploreBoardFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ExploreBoardFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvBoards)!!
        // The list's ConcatAdapter holds the BoardsAdapter among other adapters; single() fails
        // unless there is exactly one.
        val boards = (list.adapter as ConcatAdapter).adapters.filterIsInstance<BoardsAdapter>().single()

        // The server's default type is preselected; the seed puts the board "General" in it.
        val held = runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).fetchTypes(true).data!!.defaultTopic.topics }
        // The expected list comes from the server, not a fixed list; General must be in it, so an
        // empty answer cannot pass the comparisons below.
        assertTrue("General" in held.map { it.name() })
        // Waits for at least as many rows as held boards, then compares ids and names in server
        // order.
        waitFor { boards.itemCount >= held.size }
        assertEquals(held.map { it.id }, boards.getItemsCopy().map { it.id })
        assertEquals(held.map { it.name() }, boards.getItemsCopy().map { it.name() })
    }

    // On the laid-out page the filter "Typology", tapped, lists MBTI; its join button, tapped,
    // opens the join sheet, whose confirm makes the user a member on the server. The board's page,
    // opened from the card, takes a text post (an empty one is not sent) and a picture post.
    @Test
    fun aBoardFoundByItsFilterIsJoinedAndPostedInTwice() {
        signIn("board-joiner-${System.nanoTime()}@pdb.test")
        Router.toExploreBoard()
        val activity = Robolectric.buildActivity(ExploreBoardActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is ExploreBoardFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ExploreBoardFragment>().single()
        val view = fragment.requireView()
        // rvBoardFilter holds the type filters, and rvBoards holds the boards of the picked
        // filter.
        val filters = view.findViewById<RecyclerView>(R.id.rvBoardFilter)!!
        val list = view.findViewById<RecyclerView>(R.id.rvBoards)!!
        // Waits for the filter names to bind before searching the attached children for Typology.
        waitFor { "Typology" in shownTexts(filters, R.id.tvName) }
        // single fails unless exactly one attached filter row reads Typology.
        tap((0 until filters.childCount).map { filters.getChildAt(it) }.single { it.requireViewById<TextView>(R.id.tvName).text == "Typology" })
        // Waits until the list shows MBTI alone, so none of the earlier type's titles remain.
        waitFor { shownTexts(list, R.id.tvTitle) == listOf("MBTI") }
        assertEquals(listOf("MBTI"), shownTexts(list, R.id.tvTitle))

        // The row bound to MBTI (not the earlier filter's rows, which may still be leaving).
        val row = (0 until list.childCount).map(list::getChildAt)
            .single { list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION && it.requireViewById<TextView>(R.id.tvTitle).text == "MBTI" }
        // The join button opens JoinBoardSheet in the fragment's child fragment manager, where the
        // next line finds it.
        tap(row.requireViewById(R.id.joinStateView))
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<JoinBoardSheet>().single()
        val confirm = sheet.requireView().requireViewById<View>(R.id.tvConfirm)
        // Confirm is tapped only after it turns enabled.
        waitFor { confirm.isEnabled }
        // The sheet opens part way up, as tall as the screen: it is drawn up to its confirm button.
        tap(sheet.requireView().requireViewById(R.id.tvBoardName), -400f)
        tap(confirm)
        // A lambda, so each call asks the server again for the user's boards.
        val boards = { runBlocking { ApiClientProvider.retrofit().create(BoardApi::class.java).getUserBoards(null).data!!.boards.map { it.id } } }
        waitFor { "b-mbti" in boards() }
        // The account is new, so after the join b-mbti is its only board.
        assertEquals(listOf("b-mbti"), boards())

        // The card itself, tapped, opens the board's page.
        tap(row)
        // The board page's intent carries the board id under the extra "id".
        val boardIntent = shadowOf(app).nextStartedActivity
        assertEquals("b-mbti", boardIntent.getStringExtra("id"))
        val board = Robolectric.buildActivity(BoardDetailActivity::class.java, boardIntent).setup().get()
        val posts = ApiClientProvider.retrofit().create(PostApi::class.java)
        // Posts through the board page's add button and the create-post screen, and returns the
        // new post's id, or null when the post state holds none. Without a picture it first
        // confirms the empty form and checks that no post came back; with a picture it answers the
        // photo picker before filling the text.
        fun post(title: String, picture: java.io.File?): String? {
            // Waits until the board page's view model holds the board detail before the add button
            // is tapped.
            waitFor { board.supportFragmentManager.fragments.filterIsInstance<BoardDetailFragment>().singleOrNull()?.viewModel?.detailFlow?.value?.value != null }
            tap(board.requireViewById(R.id.ivAdd))
            val create = Robolectric.buildActivity(CreateOrUpdatePostActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            waitFor(clock = true, idleAfter = true) { create.supportFragmentManager.fragments.any { it is CreatePostFragment && it.view != null } }
            val page = create.supportFragmentManager.fragments.first { it is CreatePostFragment }.requireView()
            val model = ViewModelProvider(create)[CreatePostViewModel::class.java]
            if (picture != null) {
                tap(page.requireViewById(pdb.app.base.R.id.ivPhoto))
                // The photo tap starts a picker for a result; receiveResult answers it with
                // RESULT_OK and the file's Uri, as a picker app would.
                val pick = shadowOf(create).nextStartedActivityForResult
                shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            if (picture == null) {
                // Confirmed before anything is typed: nothing is sent.
                tap(page.rootView.requireViewById(pdb.app.base.R.id.appTopBarConfirm))
                // The empty confirm must end in SUCCESS with no post in the state, which the next
                // line checks.
                waitFor(2, clock = true) { model.postStateFlow.value.state == LoadState.SUCCESS }
                assertEquals(null, model.postStateFlow.value.value?.post)
            }
            // The title and content are set directly on the edit texts; the content is the title
            // followed by ", in words".
            page.requireViewById<EditText>(R.id.etPostTitle).setText(title)
            page.requireViewById<EditText>(R.id.etPostContent).setText("$title, in words")
            tap(page.rootView.requireViewById(pdb.app.base.R.id.appTopBarConfirm))
            // Waits for either SUCCESS or ERROR, so a refused post also ends the wait; the
            // caller's !! then fails on the null id.
            waitFor(clock = true, idleAfter = true) { model.postStateFlow.value.state.let { it == LoadState.SUCCESS || it == LoadState.ERROR } }
            return model.postStateFlow.value.value?.post?.id
        }
        val text = post("A text post", null)!!
        // A 300 by 200 PNG is written to the cache directory to serve as the picker's result.
        val picture = java.io.File(app.cacheDir, "board-picture.png").also { file ->
            file.outputStream().use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val pictured = post("A picture post", picture)!!
        // Reads a post back from the server by board and id.
        val read = { id: String -> runBlocking { posts.getPost("b-mbti", id) }.data!!.post!! }
        assertEquals(listOf("A text post", "A picture post"), listOf(read(text).title, read(pictured).title))
        // The text post carries no images; the picture post carries one.
        assertEquals(listOf(0, 1), listOf(read(text).postImages().orEmpty().size, read(pictured).postImages().orEmpty().size))
    }
}
