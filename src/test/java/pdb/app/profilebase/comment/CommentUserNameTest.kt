/*
 * Checks the spans appendUserName leaves when it writes a reply's name line into a
 * SpannableStringBuilder. nameLine fixes the author alice and the target bob and varies only
 * opUserId, so the two tests differ just in whether the author's id matches the OP id. Each test
 * then finds spans by type and reads their text back through their start and end.
 */
package pdb.app.profilebase.comment

import android.app.Application
import android.text.SpannableStringBuilder
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pdb.app.base.ui.spans.UserRouterSpan
import pdb.app.profilebase.widgets.SummaryReplyView
import unnamed.AppContext
import unnamed.IconSpan

@RunWith(RobolectricTestRunner::class)
class CommentUserNameTest {
    @Before
    fun initAppContext() = AppContext.init(ApplicationProvider.getApplicationContext())

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun nameLine(opUserId: String?) = SpannableStringBuilder().apply {
        appendUserName(
            context, "author-cu1", "alice", opUserId, "target-cu1", "bob",
            null, null, false, null, TextView(context),
        )
    }

    @Test
    fun replyToTheOpMarksTheAuthorAndLinksBothUsers() {
        val line = nameLine("author-cu1")
        val tags = line.getSpans(0, line.length, SummaryReplyView.ReplyBadgeStyle::class.java)
        assertEquals(1, tags.size)
        assertEquals("OP", line.substring(line.getSpanStart(tags[0]), line.getSpanEnd(tags[0])))
        val users = line.getSpans(0, line.length, UserRouterSpan::class.java)
        // The author comes first and the target second, so users[1] below is bob's span, and the
        // text it covers must be exactly his name.
        assertEquals(listOf("author-cu1", "target-cu1"), users.map { it.userId })
        assertEquals("bob", line.substring(line.getSpanStart(users[1]), line.getSpanEnd(users[1])))
        // The arrow between the two names.
        assertEquals(1, line.getSpans(0, line.length, IconSpan::class.java).size)
    }

    @Test
    fun withoutAnOpNobodyIsMarked() {
        val line = nameLine(null)
        // With a null OP id no author matches, so no badge span is added at all.
        assertEquals(0, line.getSpans(0, line.length, SummaryReplyView.ReplyBadgeStyle::class.java).size)
    }
}
