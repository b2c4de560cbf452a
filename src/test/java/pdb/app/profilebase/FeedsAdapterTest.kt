/*
 * Lays FeedsAdapter out in a RecyclerView under Robolectric and reads what its rows show. Posts
 * are built by parsing JSON into FeedData through GsonProvider. Every layout follows the same
 * order: set the items, idle the main looper so posted updates apply, then measure and lay out by
 * hand so the view holders exist to inspect. The tests cover three cases. The first is the comment
 * prompt and HOT label as a post's comment count changes. The second is an ad slot with no ad. The
 * third is a like vote applied to a post that has no laid-out row.
 */
package pdb.app.profilebase

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pdb.app.ads.NativeBannerADHolder
import pdb.app.profilebase.post.PostItemCP
import pdb.app.repo.common.VoteType
import pdb.app.repo.community.FeedData
import unnamed.AdCell
import unnamed.AdapterItem
import unnamed.AppContext
import unnamed.CommentCountChangedEvent
import unnamed.GsonProvider
import unnamed.LikeVoteOP

/** The community feed's post rows: what a row shows of its post, before and after it is commented. */
@RunWith(RobolectricTestRunner::class)
class FeedsAdapterTest {
    /** The app does this first, in App.onCreate; views read the context through it. */
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    /**
     * Only the id, the title and commentCount vary between posts. likeCount 4 and
     * myLikeDislikeAction 1 give the vote of 4 and the true voteStatus that are checked below. The
     * timestamp is one minute before now.
     */
    private fun post(id: String, title: String, comments: Int) = GsonProvider.gson.fromJson(
        """{"id":"$id","title":"$title","content":"Hello $id","commentCount":$comments,
            "createTimestamp":${System.currentTimeMillis() - 60_000},"likeCount":4,"dislikeCount":0,
            "myLikeDislikeAction":1,"showQuoteBoard":false,"type":"post",
            "author":{"id":"u-$id","username":"Writer $id","userTitle":"","bio":"","isMod":false},
            "board":{"id":"b1","name":"Films","allowPost":true,"createDate":0}}""",
        FeedData::class.java
    )

    @Test
    fun anUncommentedPostInvitesACommentUntilItsCountChanges() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = FeedsAdapter(showQuoteBoard = true)
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            // With no item animator, a change does not keep the old holder animating at the
            // position that is read right after the change.
            itemAnimator = null
        }
        activity.setContentView(list)
        adapter.setItems(listOf(post("p1", "First", comments = 0), post("p2", "Second", comments = 5)))
        // setItems may post its update, so the looper is idled first to apply it before the list
        // is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // The list is measured by hand at exactly 1000 px wide and at most 4000 px high, which is
        // room for both rows. The following layout call then creates their holders.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1000, list.measuredHeight)

        // Reads the state of the PostItemCP at a position. The !! operators fail the test if that
        // row was not laid out or has no state yet.
        fun row(position: Int) = (list.findViewHolderForAdapterPosition(position)!!.itemView as PostItemCP).state.value!!
        val first = row(0)
        assertEquals("First", first.title)
        assertEquals("Writer p1", first.authorName)
        assertEquals("Films", first.boardName)
        assertEquals(4, first.vote)
        assertTrue(first.voteStatus)
        // Nobody commented yet: the reply slot holds one of the prompts, with no HOT label.
        assertTrue(first.hotReplyContent in adapter.commentPrompts)
        assertNull(first.hotReplyLabel)
        // A commented post with no hot reply has no reply text, only the HOT label.
        assertNull(row(1).hotReplyContent)
        assertEquals("HOT", row(1).hotReplyLabel)

        // The event raises p1's comment count from 0 to 2. The looper is then idled and the list
        // laid out again so the row rebinds before it is read.
        adapter.onCommentCountChanged(CommentCountChangedEvent("p1", 2))
        shadowOf(Looper.getMainLooper()).idle()
        list.layout(0, 0, 1000, list.measuredHeight)

        val commented = row(0)
        assertEquals(2, commented.comment)
        assertNull(commented.hotReplyContent)
        assertEquals("HOT", commented.hotReplyLabel)
    }

    /** A feed on screen holding [items], laid out [height] px high (or as high as it needs, up to 4000, when null). */
    private fun shownFeed(items: List<AdapterItem>, height: Int? = null): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = FeedsAdapter()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
            itemAnimator = null
        }
        activity.setContentView(list)
        adapter.setItems(items)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            height?.let { View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.EXACTLY) } ?: View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)
        )
        list.layout(0, 0, 1000, list.measuredHeight)
        return list
    }

    @Test
    fun anAdSlotWithNoAdTakesNoRoomInTheFeed() {
        // No ad SDK answers here, so the slot never holds a native ad cell.
        val list = shownFeed(listOf(post("p1", "First", comments = 0), object : AdCell {}, post("p2", "Second", comments = 0)))

        val slot = list.findViewHolderForAdapterPosition(1)!!
        assertTrue(slot is NativeBannerADHolder)
        assertEquals(View.GONE, slot.itemView.visibility)
        // The slot is GONE with a height of 0, so it takes no room. The post after it still binds,
        // at position 2.
        assertEquals(0, slot.itemView.layoutParams.height)
        assertEquals("Second", (list.findViewHolderForAdapterPosition(2)!!.itemView as PostItemCP).state.value!!.title)
    }

    @Test
    fun anUnlikeReachesTheLastPostJustBelowTheShownRows() {
        // Room for the first row only.
        val adapter = shownFeed(listOf(post("p1", "First", 0), post("p2", "Second", 0), post("p3", "Third", 0)), height = 10).adapter as FeedsAdapter

        // With no row for p3, the adapter has to find p3 by its id among its items for the vote to
        // apply.
        adapter.onLikeVoteChanged(LikeVoteOP("p3", VoteType.unlikeType, -1, "p3"))

        // getItem reads the stored FeedData, which is the only place the unlike can show for a
        // post with no row.
        assertFalse((adapter.getItem(2) as FeedData).isVoteUp())
    }
}
