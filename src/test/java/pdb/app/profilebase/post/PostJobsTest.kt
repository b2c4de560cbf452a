/*
 * Covers two things: the menu RichTextFormatter.buildMenuItems builds for a post, compared by item
 * ids, and UserRepo.toggleFollow switching a user's follow status against the test server. The
 * menu checks use a fixed CommentItem from post() with the viewer id "me", so only the author id
 * and the postOwner flag vary between cases. The follow test signs in first and passes
 * UserContext.myUid as the acting user.
 */
package pdb.app.profilebase.post

import pdb.app.TestAccounts
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.base.ui.popup.MenuPopup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.R
import pdb.app.common.UserContext
import pdb.app.repo.user.User
import pdb.app.repo.user.UserItem
import unnamed.AppContext
import unnamed.CommentItem
import unnamed.RichTextFormatter
import unnamed.UserRepo

/** What a post's menu offers, and following its author, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PostJobsTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val logged = ArrayList<String>()

    @Before
    fun setUp() {
        AppContext.init(app)
        TestAccounts.startServer(logged)
    }

    private fun signIn(email: String): String = TestAccounts.signIn(email, logged)

    /**
     * post builds a minimal CommentItem where only the author id and username come from authorId;
     * every count is 0 and both vote flags are false.
     */
    private fun post(authorId: String) = object : CommentItem {
        override fun viewType() = 0
        override fun id() = "p1"
        override fun author(): UserItem? = null
        override fun authorUserId() = authorId
        override fun authorUsername() = authorId
        override fun authorCoverUrl(): String? = null
        override fun content() = "text"
        override fun timestamp() = 0L
        override fun commentCount() = 0
        override fun isVoteUp() = false
        override fun isVoteDown() = false
        override fun voteUpCount() = 0
        override fun voteDownCount() = 0
    }

    /**
     * The viewer id is "me" and postOwner is passed in its place among the fixed false and null
     * flags; every item is cast to MenuPopup.Menu, and the cast throws if any item is of another
     * type.
     */
    private fun menuIds(authorId: String, postOwner: Boolean) =
        RichTextFormatter.buildMenuItems(post(authorId), app, "me", false, false, false, false, null, postOwner, false, false)
            .map { (it as MenuPopup.Menu).id }

    @Test
    fun aPostsMenuLetsItsAuthorEditAndDeleteAndOthersReportAndBlock() {
        // An author id of "me" equals the viewer id, so the author's edit and delete entries
        // appear instead of report and block.
        assertEquals(listOf(R.id.common_save, R.id.common_share, R.id.common_edit, R.id.common_delete), menuIds("me", false))
        assertEquals(listOf(R.id.common_save, R.id.common_share, R.id.common_report, R.id.common_block), menuIds("other", false))
        // The owner of the post under which a reply stands may delete it too.
        assertEquals(listOf(R.id.common_save, R.id.common_share, R.id.common_report, R.id.common_delete, R.id.common_block),
            menuIds("other", true))
    }

    @Test
    fun followingAPostsAuthorTogglesBetweenFollowingAndNot() = runBlocking {
        signIn("post.follow@pdb.test")
        // Ben starts with a follow status of "none".
        val ben = User(id = "u-ben", image = null, backgroundImage = null, username = "Ben", followRelationStatus = "none",
            blockRelationStatus = "none", proStatus = null, _isMod = false, badges = null, personalities = null)
        val repo = UserRepo()
        // toggleFollow returns the new status and also updates ben itself, as the next assertion
        // shows.
        assertEquals("following", repo.toggleFollow(UserContext.myUid, ben))
        assertEquals("following", ben.followStatus())
        // A second toggle goes back from "following" to "none".
        assertEquals("none", repo.toggleFollow(UserContext.myUid, ben))
        assertEquals("none", ben.followStatus())
    }
}
