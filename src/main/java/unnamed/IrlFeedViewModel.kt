/*
 * Holds the current user's IRL feed and its track as observable state, filled first from a
 * per-user response cache and then from the network. attach supplies the lifecycle whose scope
 * runs the first load, forced reloads and cache writes. Story and track edits change a copy of the
 * feed, mirror its track into trackFlow and rewrite the cache; with no feed loaded they reload
 * instead.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.Story

// 个人irl情况
class IrlFeedViewModel : Attachable {
    private val feedState = MutableStateFlow<IRLFeed?>(null)
    val feedFlow: StateFlow<IRLFeed?> = feedState

    private val trackState = MutableStateFlow<IRLTrack?>(null)
    val trackFlow: StateFlow<IRLTrack?> = trackState

    private var loaded = false
    private var lifecycle: Lifecycle? = null

    /**
     * Until this runs, lifecycle is null, so reloadFeed and the cache write in updateFeed do
     * nothing.
     */
    override fun attach(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        lifecycle.coroutineScope.launch {
            loadFeed()
        }
    }

    /**
     * Zero when no feed is loaded or its irls list is null.
     */
    val storyCount: Int
        get() {
            val feed = feedFlow.value ?: return 0
            return feed.irls?.size ?: 0
        }

    /**
     * 强制从服务器刷新数据
     */
    fun reloadFeed() {
        lifecycle?.coroutineScope?.launch {
            loadFeed(true)
        }
    }

    suspend fun loadFeed(force: Boolean = false) {
        // loaded is set only after a network result with a profile, so a failed fetch lets the
        // next unforced call retry.
        if (!force && loaded) return
        val uid = UserContext.currentUid()
        val cache = Cache.loadFromCache<IRLFeed>(
            Cache.Type.RESPONSE,
            "UserIRLFeedPreview${uid}",
            true
        )
        // Observers get the cached feed before the request finishes.
        if (cache != null) {
            feedState.value = cache
        }
        withContext(Dispatchers.IO) {
            val api = ApiClientProvider.retrofit().create(IrlApi::class.java)
            val result = api.getIrlPreview(UserContext.currentUid())
            result.error.reportError()
            val feedPreview = result.data
            // A missing profile skips the save and the loaded flag; the track step below still
            // runs on the feed already present.
            feedState.value = feedPreview?.profile ?: return@withContext
            Cache.saveToCache(feedState.value, Cache.Type.RESPONSE, "UserIRLFeedPreview$uid")
            loaded = true
        }
        // A feed without a track needs a separate track request.
        if (feedState.value?.track == null) {
            val result = AuthState.request(IrlApi::class.java) {
                getIrlTrack(UserContext.currentUid())
            }
            result.error.reportError(false)
            trackState.value = result.data
        } else {
            trackState.value = feedState.value?.track
        }
    }

    /**
     * With no feed loaded, block is not applied and feedState stays null.
     */
    private fun updateFeed(block: IRLFeed.() -> IRLFeed) {
        val feed = feedState.value
        feedState.value = feed?.block()
        trackState.value = feedState.value?.track

        lifecycle?.coroutineScope?.launch {
            Cache.saveToCache(
                feedState.value,
                Cache.Type.RESPONSE,
                "UserIRLFeedPreview${UserContext.currentUid()}"
            )
        }
    }

    fun removeStory(story: Story) {
        val feed = feedFlow.value
        val stories = feed?.irls?.toMutableList()
        if (stories != null) {
            // The feed is rewritten only when a story with that id was removed.
            if (stories.removeIf { it.id == story.id }) {
                updateFeed {
                    copy(irls = stories)
                }
            }
        } else {
            reloadFeed()
        }
    }

    fun upsertStory(story: Story) {
        val feed = feedFlow.value
        val stories = feed?.irls?.toMutableList()
        if (stories != null) {
            // Only the last match is replaced, e.g. [A, B] with an edited B gives [A, B'], while a
            // new id C gives [A, B, C].
            val index = stories.indexOfLast { it.id == story.id }
            // edit the object
            if (index >= 0) {
                stories[index] = story
            }
            // or just add new obj to the list
            else {
                stories.add(story)
            }
            updateFeed {
                copy(irls = stories)
            }
        } else {
            reloadFeed()
        }
    }

    fun setTrack(
        track: IRLTrack,
        /** 是否同时写入缓存 */
        notifyFeed: Boolean = true
    ) {
        trackState.value = track

        // With notifyFeed false the feed changes in memory only and the cache is not written.
        val feed = feedFlow.value?.copy(track = track)
        if (feed != null) {
            feedState.value = feed
            if (notifyFeed) {
                updateFeed {
                    copy(track = track)
                }
            }
        } else {
            reloadFeed()
        }
    }
}
