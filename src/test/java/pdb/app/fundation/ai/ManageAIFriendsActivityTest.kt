package pdb.app.fundation.ai

import pdb.app.TestAccounts

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.wigets.ActionCell
import pdb.app.fundation.R
import pdb.app.repo.ai.CreateAIFriendBody
import pdb.app.waitFor
import pdb.app.tap
import pdb.app.tapShown
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowChoreographer
import pdb.app.user.UserProfileActivity
import androidx.viewpager2.widget.ViewPager2
import pdb.app.shownTexts
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import pdb.app.base.router.Router
import unnamed.ProfileRepo
import java.io.File
import pdb.app.base.R as BaseR
import pdb.app.common.R as CommonR
import pdb.app.user.R as UserR
import pdb.app.user.profile.ProfileDetailActivity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import java.time.Duration
import unnamed.AIFriendApi
import unnamed.ApiClientProvider
import unnamed.AppContext

/**
 * The AI friend form: opened as the AI friend page opens it (the friend's id), it shows what the server
 * holds; opened from a profile's AI friends strip (its add tile, a row's edit button), by touch, it makes,
 * edits and deletes friends on the server.
 */
@RunWith(RobolectricTestRunner::class)
class ManageAIFriendsActivityTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signInWithInfo(email, logged)

    @Test
    fun opensTheServersAIFriendForEditing() {
        signIn("aifriend@pdb.test")
        val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
        val created = runBlocking {
            api.createAIFriend(CreateAIFriendBody(name = "Sage", bio = "Calm", profession = "Monk", languageID = "en"))
        }.data!!.communityAIFriend
        val intent = Intent(app, ManageAIFriendsActivity::class.java).putExtra("id", created.id)
        val activity = Robolectric.buildActivity(ManageAIFriendsActivity::class.java, intent).setup().get()
        val name = activity.requireViewById<ActionCell>(R.id.nameAction)
        waitFor { name.binding.actionValue.text.toString() == "Sage" }
        assertEquals("Sage", name.binding.actionValue.text.toString())
        assertEquals("Monk", activity.requireViewById<ActionCell>(R.id.professionAction).binding.actionValue.text.toString())
        // An existing friend is deleted, not created, from here.
        assertTrue(activity.requireViewById<View>(R.id.tvDeleteAIFriend).isVisible)
        assertFalse(activity.requireViewById<View>(R.id.tvCreate).isVisible)
    }

    /** A finger put on [root]'s window at height [y], moved by [dy], held still a moment (so the page doesn't fling on), then lifted. */
    private fun drag(root: View, y: Float, dy: Float) {
        val start = SystemClock.uptimeMillis()
        // A last move at the same place, 300 ms on, tells the page that the finger stopped before it lifted.
        val steps = listOf(MotionEvent.ACTION_DOWN to 0f) + (1..10).map { MotionEvent.ACTION_MOVE to dy * it / 10 } +
            listOf(MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy)
        for ((action, moved) in steps) {
            MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, root.width / 2f, y + moved, 0).also(root::dispatchTouchEvent).recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (moved == dy) 300L else 20L))
        }
    }

    /**
     * Profile [id]'s page, opened as Router.toProfile opens it, and its AI friends strip once [ready]: a finger drags the
     * page up till the strip, below the fold, shows whole above the comments sheet's tab (the scroll brings the sheet
     * up over the page), then drags the sheet back down by its handle.
     */
    private fun openStrip(id: String, ready: (RecyclerView) -> Boolean): RecyclerView {
        Router.toProfile(id)
        val page = Robolectric.buildActivity(ProfileDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = page.findViewById<View>(UserR.id.aiFriendView)!!.findViewById<RecyclerView>(R.id.rvFriends)!!
        assertTrue(waitFor { ready(list) })
        val sheet = page.findViewById<View>(UserR.id.peekContainer)!!
        val top = { v: View -> IntArray(2).also(v::getLocationInWindow)[1] }
        drag(list.rootView, 300f, -(top(list) - 150f))
        tap(page.findViewById(UserR.id.viewDragIndicator)!!, 300f)
        assertTrue(waitFor(clock = true) { top(sheet) >= top(list) + list.height })
        return list
    }

    private fun ManageAIFriendsActivity.view(id: Int): View = findViewById(id)!!

    /** Opens the editor of [cell], types [text] and saves it; says whether the editor closed, the server having taken it. */
    private fun ManageAIFriendsActivity.edit(cell: Int, text: String): Boolean {
        if (findViewById<View>(R.id.editUsername) == null) tap(view(cell))
        assertTrue(waitFor { findViewById<View>(R.id.editUsername) != null })
        findViewById<EditText>(R.id.editUsername)!!.setText(text)
        tap(view(BaseR.id.appTopBarConfirm))
        return waitFor(3) { findViewById<View>(R.id.editUsername) == null }
    }

    /** Drags the form's page up to its end, as a finger does. */
    private fun ManageAIFriendsActivity.scrollDown() = tap(view(R.id.nameAction), dy = -600f)

    // The add tile of a profile's strip opens the form; a friend is made there (a picture picked and
    // cropped, a name, bio and profession typed; an empty name refused), then a second the same way.
    @Test
    fun twoFriendsAreMadeFromTheAddTile() {
        val stamp = System.nanoTime()
        signIn("ai-add-$stamp@pdb.test")
        try { makeTwo(stamp) } finally {
            // The profile's other tests expect it without friends: this user's go.
            val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
            runBlocking { ApiClientProvider.retrofit().create(ProfileRepo::class.java).getAiFriendsList("p-keanu", null).data.result.orEmpty() }
                .filter { it.name.endsWith("$stamp") }.forEach { runBlocking { api.deleteAIFriend(it.id) } }
        }
    }

    private fun makeTwo(stamp: Long) {
        val list = openStrip("p-keanu") { it.childCount == 1 }
        val names = listOf("Twin $stamp", "Echo $stamp")
        for (name in names) {
            // The add tile comes after the friends made so far.
            assertTrue(waitFor { list.childCount == names.indexOf(name) + 1 })
            tap(list.getChildAt(list.childCount - 1))
            val intent = shadowOf(app).nextStartedActivity
            assertEquals(ManageAIFriendsActivity::class.java.name, intent.component?.className)
            assertEquals("p-keanu", intent.getParcelableExtra<AIRelatedSource>("codee")?.source?.id)
            val form = Robolectric.buildActivity(ManageAIFriendsActivity::class.java, intent).setup().get()
            tap(form.view(R.id.avatarAction))
            val picked = File(app.cacheDir, "friend-$stamp.png").apply { outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
            shadowOf(form).receiveResult(shadowOf(form).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
            assertTrue(waitFor { form.findViewById<View>(CommonR.id.tvConfirm) != null })
            tap(form.view(CommonR.id.tvConfirm))
            assertTrue(waitFor { form.findViewById<View>(CommonR.id.tvConfirm) == null })
            if (name == names[0]) assertFalse("an empty name is refused", form.edit(R.id.nameAction, ""))
            assertTrue(form.edit(R.id.nameAction, name))
            assertTrue(form.edit(R.id.bioAction, "Knows kung fu"))
            assertTrue(form.edit(R.id.professionAction, "Actor"))
            form.scrollDown()
            assertTrue(waitFor { form.view(R.id.tvCreate).isEnabled })
            tap(form.view(R.id.tvCreate))
            assertTrue(waitFor { form.isFinishing })
        }
        // The page, still open, shows both in its strip, the newest first, before the add tile.
        assertTrue(waitFor { list.childCount == 3 })
        assertEquals(names.reversed(), shownTexts(list, R.id.tvName).take(2))
    }

    // On one's own page the activities tab's strip lists the AI friends one follows; the edit button
    // of one's own friend there opens its form, where it is renamed (an empty name refused first)
    // and its profession changed.
    @Test
    fun aFollowedFriendIsRenamedFromOnesActivitiesTab() {
        val stamp = System.nanoTime()
        val me = signIn("aifriend-tab-$stamp@pdb.test")
        val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
        val created = runBlocking {
            api.createAIFriend(CreateAIFriendBody(name = "Muse $stamp", bio = "Calm", profession = "Poet", languageID = "en")).data!!.communityAIFriend
                .also { api.followAIFriend(it.id) }
        }
        // The page's backdrop blurs redraw on every frame: frames run only as the test lets the clock
        // on, and the page is closed before the form opens.
        ShadowChoreographer.setPaused(true)
        Router.toUser(me)
        val page = Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val intent = try {
            tapShown(page.get().findViewById<TabLayout>(UserR.id.tabLayout)!!.getTabAt(2)!!.view)
            // The tapped tab's page slides in.
            val pager = page.get().findViewById<ViewPager2>(UserR.id.userTabPager)!!
            val row = { page.get().findViewById<View>(UserR.id.aiFriendView)?.findViewById<RecyclerView>(R.id.rvFriends)?.getChildAt(0) }
            assertTrue(waitFor(clock = true) { pager.scrollState == ViewPager2.SCROLL_STATE_IDLE && row()?.findViewById<TextView>(R.id.tvName)?.text == "Muse $stamp" })
            tapShown(row()!!.findViewById(R.id.ivEdit)!!)
            shadowOf(app).nextStartedActivity
        } finally {
            page.pause().stop().destroy()
        }
        ShadowChoreographer.setPaused(false)
        assertEquals(ManageAIFriendsActivity::class.java.name, intent.component?.className)
        assertEquals(created.id, intent.getStringExtra("id"))
        val form = Robolectric.buildActivity(ManageAIFriendsActivity::class.java, intent).setup().get()
        val name = form.view(R.id.nameAction) as ActionCell
        // The clock runs on to the frame that the page's paused frames left waiting: the form is laid out.
        assertTrue(waitFor(clock = true) { name.binding.actionValue.text.toString() == "Muse $stamp" && name.width > 0 })

        assertTrue(form.edit(R.id.professionAction, "Painter"))
        assertFalse("an empty name is refused", form.edit(R.id.nameAction, ""))
        assertTrue(form.edit(R.id.nameAction, "Muse II"))
        assertTrue(waitFor { (form.view(R.id.nameAction) as ActionCell).binding.actionValue.text.toString() == "Muse II" })
        val saved = runBlocking { api.getAIFriendDetail(created.id) }.data!!.communityAIFriend
        assertEquals("Muse II" to "Painter", saved.name to saved.profession)
    }

    // A friend's row in the strip shows its creator an edit button, which opens the form: the friend
    // is renamed and its bio changed (the language, fixed once made, doesn't open), then deleted.
    @Test
    fun aFriendOpenedFromItsRowIsEditedThenDeleted() {
        val stamp = System.nanoTime()
        signIn("aifriend-edit-$stamp@pdb.test")
        val api = ApiClientProvider.retrofit().create(AIFriendApi::class.java)
        val created = runBlocking {
            api.createAIFriend(CreateAIFriendBody(name = "Sage $stamp", bio = "Calm", profession = "Monk", languageID = "en", relatedProfileID = "p-neo"))
        }.data!!.communityAIFriend
        val row = { list: RecyclerView -> (0 until list.childCount).map(list::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text == "Sage $stamp" } }
        val list = openStrip("p-neo") { row(it) != null }
        tap(row(list)!!.findViewById(R.id.ivEdit)!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ManageAIFriendsActivity::class.java.name, intent.component?.className)
        assertEquals(created.id, intent.getStringExtra("id"))
        val form = Robolectric.buildActivity(ManageAIFriendsActivity::class.java, intent).setup().get()
        val name = form.view(R.id.nameAction) as ActionCell
        assertTrue(waitFor { name.binding.actionValue.text.toString() == "Sage $stamp" })

        assertTrue(form.edit(R.id.nameAction, "Sage II"))
        assertTrue(form.edit(R.id.bioAction, "Calmer still"))
        // The form, back from the second edit, still shows the first.
        assertEquals("Sage II", (form.view(R.id.nameAction) as ActionCell).binding.actionValue.text.toString())
        tap(form.view(R.id.languageAction))
        assertTrue(form.supportFragmentManager.findFragmentByTag("LanguagePickerSheet") == null)
        val saved = runBlocking { api.getAIFriendDetail(created.id) }.data!!.communityAIFriend
        assertEquals("Sage II" to "Calmer still", saved.name to saved.bio)

        form.scrollDown()
        tap(form.view(R.id.tvDeleteAIFriend))
        assertTrue(waitFor { form.isFinishing })
        assertNull(runCatching { runBlocking { api.getAIFriendDetail(created.id) }.data?.communityAIFriend }.getOrNull())
    }
}
