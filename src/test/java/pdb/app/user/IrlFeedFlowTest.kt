/*
 * Runs FeedMediaFilter as the collector of a flow of feeds inside an outer flow and records what
 * it emits downstream. Of four inputs (null stories, empty stories, a null feed, two stories) only
 * the last passes, with each story tagged by its author's id.
 */
package pdb.app.user

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pdb.app.repo.irl.IRLFeed
import pdb.app.user.irl.feed.FeedMediaFilter
import unnamed.GsonProvider

/** The IRL feed: feeds without stories are dropped, and each story is shown as its author's. */
class IrlFeedFlowTest {

    /**
     * The stories argument is inserted raw into the JSON, so "null" and "[]" give null and empty
     * story lists.
     */
    private fun feed(userId: String, stories: String) = GsonProvider.gson.fromJson(
        """{"user":{"id":"$userId","username":"$userId"},"irls":$stories,"filterRelation":{"dating":false,"datingHighlight":false,"friends":true}}""",
        IRLFeed::class.java,
    )

    @Test
    fun feedsWithStoriesPassWithTheirAuthor() = runBlocking {
        val passed = ArrayList<IRLFeed?>()
        val feeds = flowOf(feed("a", "null"), feed("b", "[]"), null, feed("c", """[{"id":"s1","type":"image"},{"id":"s2","type":"video"}]"""))
        // FeedMediaFilter receives the outer flow's collector, so whatever it emits lands in
        // passed.
        flow<IRLFeed?> { feeds.collect(FeedMediaFilter(this)) }.collect { passed += it }

        assertEquals(listOf("c"), passed.map { it!!.user.id })
        // Both stories of feed "c" report "c" as their userId.
        assertEquals(listOf("s1" to "c", "s2" to "c"), passed.single()!!.stories().map { it.story.id to it.userId })
    }
}
