/*
 * Renders ChatMassageAdapter rows in a RecyclerView inside a ComponentActivity and checks what
 * each row shows. shownList builds the activity, list and adapter, and submits the models. It
 * drains the main looper, then measures and lays the list out by hand at 1080 wide and up to 4000
 * high, so the rows exist as children. The tests read each child's texts with viewTexts and check
 * the side a message sits on through MessageItemContainer.isLTR. They also look for the loading
 * spinner and follow the read avatar as the read mark moves over several submits.
 */
package pdb.app.chat.message

import android.app.Application
import android.view.View
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import androidx.core.view.children
import pdb.app.chat.R
import pdb.app.base.ui.AvatarImageView
import pdb.app.chat.widgets.MessageItemContainer
import unnamed.AppContext
import unnamed.LoadState
import unnamed.MessageModel
import java.util.Date
import pdb.app.viewTexts

/** The chat's message list: each kind of row gets its holder and shows its model. */
@RunWith(RobolectricTestRunner::class)
class ChatMassageAdapterTest {

    @Before
    fun setUp() {
        AppContext.init(ApplicationProvider.getApplicationContext<Application>())
    }

    /**
     * Only id, text, side and user vary; every other field is fixed, and the sender is shown only
     * on the other side's messages.
     */
    private fun message(id: String, text: String, mine: Boolean, user: User) = MessageModel.MessageItem(
        message = Message(id = id, text = text, user = user, createdAt = Date()),
        isMine = mine, showTimestamp = true, type = 0, readUser = null, reactions = null,
        syncStatus = SyncStatus.COMPLETED, emojiCount = 0, timeStampShowDelete = false, showSender = !mine,
        showTranslate = false, showTranslateBtn = null, showRoleBadge = null, showRead = false, irlInfoCard = null,
    )

    /** A chat list on screen, laid out with [rows]. */
    private fun shownList(rows: List<MessageModel>): RecyclerView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val adapter = ChatMassageAdapter(activity)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        adapter.submitDataList(rows)
        // The looper is drained several times so that work posted by submitDataList reaches the
        // adapter before layout.
        repeat(5) { ShadowLooper.idleMainLooper() }
        // The exact 1080 width and the 4000 height limit leave room for every test row to be laid
        // out as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    @Test
    fun theRowsShowTheirMessagesDatesAndFooter() {
        val bea = User(id = "bea", name = "Bea")
        val me = User(id = "me", name = "Me")
        // Five models, so five children are expected, in the same order.
        val list = shownList(
            listOf(
                MessageModel.DateSeparator(Date(1_690_000_000_000L)),
                message("m1", "hi there", mine = false, user = bea),
                message("m2", "hello Bea", mine = true, user = me),
                MessageModel.ReadTips("m2", "Read", hasReadReceipt = true),
                MessageModel.Footer("This chat has expired. Extend it", highlighted = "Extend it"),
            )
        )

        val shown = (0 until list.childCount).map { viewTexts(list.getChildAt(it)) }
        assertEquals(5, list.childCount)
        // 1_690_000_000_000 ms after the epoch falls in July 2023, so the separator's single text
        // must end with "2023"; the message argument shows that text on failure.
        assertTrue(shown[0].single(), shown[0].single().endsWith("2023"))
        assertTrue("hi there" in shown[1])
        assertTrue("hello Bea" in shown[2])
        assertEquals(listOf("Read"), shown[3])
        assertEquals(listOf("This chat has expired. Extend it"), shown[4])
        // The other side's message sits at the start of its row, the user's own at the end.
        assertTrue((list.getChildAt(1) as MessageItemContainer).isLTR)
        assertTrue(!(list.getChildAt(2) as MessageItemContainer).isLTR)
    }

    @Test
    fun theLoadingRowShowsTheSpinner() {
        val list = shownList(listOf(MessageModel.Loading(LoadState.LOADING)))

        // With ?., a missing spinner fails the assertion instead of throwing.
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.loadingView)?.visibility == View.VISIBLE)
    }

    @Test
    fun theReadAvatarShowsAgainWhenTheReadMarkComesBackToAMessage() {
        val bea = User(id = "bea", name = "Bea")
        val me = User(id = "me", name = "Me")
        val first = message("m1", "one", mine = true, user = me)
        val list = shownList(listOf(first.copy(readUser = bea)))
        // With no item animator, removed rows are not kept on as disappearing children, so child 0
        // below is the current row.
        list.itemAnimator = null
        val adapter = list.adapter as ChatMassageAdapter
        // The short sleeps give work done off the main thread time to post back before the looper
        // is drained and the list is laid out again.
        fun show(rows: List<MessageModel>) {
            adapter.submitDataList(rows)
            repeat(5) { Thread.sleep(30); ShadowLooper.idleMainLooper() }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
        }
        // Bea reads a second message, which the user then deletes: the read mark goes back to the first.
        show(listOf(first, message("m2", "two", mine = true, user = me).copy(readUser = bea)))
        // The final list is the first list again, with the read mark back on m1.
        show(listOf(first.copy(readUser = bea)))

        val row = list.getChildAt(0) as MessageItemContainer
        // The row must have exactly one avatar child, and it must be visible.
        assertTrue(row.children.filterIsInstance<AvatarImageView>().single().visibility == View.VISIBLE)
    }
}
