package pdb.app.user.irl.feed

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pdb.app.repo.irl.IRLFeed
import unnamed.ApiClientProvider
import unnamed.IrlApi
import unnamed.logError
import unnamed.reportError

/**
 * The connect tab's stories: a vertical pager with one page per person whose stories the server's
 * IRL feed holds (feeds without stories are left out). Pages load a cursor page at a time, the
 * next one when the last page comes into view.
 */
open class FeedsPagerFragment : Fragment() {

    private val feeds = ArrayList<IRLFeed>()
    private var nextCursor: String? = null
    private var endReached = false
    private var loadJob: Job? = null

    /** Set while the pager is paused (a sheet over it); pages show no media that plays. */
    var isPaused: Boolean = false
        private set

    private var pager: ViewPager2? = null
    private val adapter = FeedAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ViewPager2(inflater.context).apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = this@FeedsPagerFragment.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    isPaused = false
                    if (position >= feeds.size - 2) loadFeeds(false)
                }
            })
            pager = this
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (feeds.isEmpty()) loadFeeds(true)
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    /** The people shown, in page order. */
    fun shownFeeds(): List<IRLFeed> = feeds

    /** Loads the first page again; the pages shown stay until it arrives. */
    fun refresh() {
        loadFeeds(true)
    }

    /** Drops the pages shown and loads the first page again. */
    fun reload() {
        feeds.clear()
        adapter.notifyDataSetChanged()
        loadFeeds(true)
    }

    fun scrollToTop() {
        pager?.setCurrentItem(0, true)
    }

    /** Goes back to the person shown before the current one. */
    fun rewind() {
        val current = pager?.currentItem ?: return
        if (current > 0) pager?.setCurrentItem(current - 1, true)
    }

    fun pausePlayback() {
        isPaused = true
    }

    private fun loadFeeds(first: Boolean) {
        if (!first && (endReached || loadJob?.isActive == true)) return
        if (first) loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            runCatching {
                val api = ApiClientProvider.retrofit().create(IrlApi::class.java)
                api.getIRLFeeds(if (first) null else nextCursor)
            }.onSuccess { result ->
                if (result.error.reportError()) return@onSuccess
                val data = result.data
                if (first) feeds.clear()
                feeds += data.result.filter { !it.irls.isNullOrEmpty() }
                nextCursor = data.cursor.nextCursor
                endReached = data.cursor.isNoMore
                adapter.notifyDataSetChanged()
            }.onFailure { it.logError() }
        }
    }

    private inner class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = feeds.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val feed = feeds[position]
            (holder.itemView as TextView).text = "${feed.user.username} · ${feed.irls.orEmpty().size}"
        }
    }
}
