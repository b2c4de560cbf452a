package pdb.app.user.irl.feed

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.Option
import pdb.app.user.R
import pdb.app.user.irl.PlayerOverlayActionView
import pdb.app.user.irl.preference.IRLPreferenceViewModel
import unnamed.ApiClientProvider
import unnamed.IrlApi
import unnamed.LoadingDialog
import unnamed.OptionsPopup
import unnamed.getViewModel
import unnamed.logError
import unnamed.reportError
import unnamed.trackEvent
import pdb.app.base.R as BaseR
import pdb.app.wording.R as WordingR

/**
 * The connect tab's stories: a vertical pager with one page per person whose stories the server's
 * IRL feed holds (feeds without stories are left out). Pages load a cursor page at a time, the
 * next one when the last page comes into view. Over the pages stand the overlays that the feed's
 * filters ask for (the gender and LGBTQ questions), the one of highest index on top.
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

    /** An overlay over the pages, by id; of those queued, the one of highest index is shown. */
    data class OverlayAction(val id: String, val index: Int = 0)

    private val overlayActions = ArrayList<OverlayAction>()
    private var overlayView: PlayerOverlayActionView? = null

    /** The connect tab's filters (the activity's model), which say which questions to ask. */
    private val preferenceViewModel by lazy { getViewModel(IRLPreferenceViewModel::class.java, true) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { addView(createPager(inflater)) }

    private fun createPager(inflater: LayoutInflater): View =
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
        val handler = PopupFlagsHandler(this)
        viewLifecycleOwner.lifecycleScope.launch {
            PreferenceFlow(preferenceViewModel.uiStateFlow).distinctUntilChanged().collect { handler(it) }
        }
        // An answer to a question changes the filters the feed is asked by: loading while it is
        // sent, then the feed again.
        val confirmHandler = ConfirmStateHandler(this)
        viewLifecycleOwner.lifecycleScope.launch {
            preferenceViewModel.uiStateFlow.distinctUntilChangedBy { it.confirmState }.drop(1).collect { confirmHandler(it) }
        }
    }

    override fun onDestroyView() {
        loading?.dismiss()
        loading = null
        pager = null
        overlayView = null
        super.onDestroyView()
    }

    /** Queues an overlay (an action of the same id is replaced) and shows the top one. */
    fun onOverlayAction(action: OverlayAction) {
        val index = overlayActions.indexOfFirst { it.id == action.id }
        if (index >= 0) overlayActions[index] = action else overlayActions.add(action)
        // Stable: of equal indexes the one added last stays on top.
        overlayActions.sortWith(OverlayActionComparator())
        showOverlay()
    }

    fun removeOverlayActionFor(id: String) {
        overlayActions.removeAll { it.id == id }
        showOverlay()
    }

    /** The overlay shown on top, if any. */
    fun currentOverlay(): OverlayAction? = overlayActions.lastOrNull()

    private fun showOverlay() {
        val root = view as? FrameLayout ?: return
        val action = overlayActions.lastOrNull()
        // A question hides the pages below it.
        pager?.visibility = if (action == null) View.VISIBLE else View.INVISIBLE
        if (action == null) {
            overlayView?.visibility = View.GONE
            return
        }
        val overlay = overlayView ?: PlayerOverlayActionView(root.context).also {
            root.addView(it, FrameLayout.LayoutParams(-1, -1))
            it.blurView.visibility = View.GONE
            overlayView = it
        }
        overlay.visibility = View.VISIBLE
        when (action.id) {
            "genderPopup" -> {
                trackEvent("meetGenderPreferenceShow")
                overlay.composeView.setContent {
                    val filter = preferenceViewModel.uiStateFlow.collectAsState().value.genderFilter
                    if (filter != null) {
                        OptionsPopup(
                            BaseR.drawable.img_irl_gender_popup,
                            getString(WordingR.string.irl_gender_popup_title),
                            getString(WordingR.string.irl_gender_popup_desc),
                            filter.options,
                            getString(WordingR.string.irl_gender_popup_bottom_hint)
                        ) { option ->
                            trackEvent("meetGenderPreferenceSelect")
                            preferenceViewModel.submitOption(option)
                        }
                    }
                }
            }

            "lgbtqPopup" -> {
                trackEvent("meetLgbtqShow")
                overlay.composeView.setContent {
                    OptionsPopup(
                        R.drawable.img_irl_lgbtq_popup,
                        getString(WordingR.string.irl_lgbtq_popup_title),
                        null,
                        listOf(
                            Option("No", "no", "\ud83d\ude45\u200d\u2640\ufe0f"),
                            Option("Yes", "yes", "\u2705")
                        ),
                        getString(WordingR.string.irl_gender_popup_bottom_hint)
                    ) { option ->
                        trackEvent(if (option.id == "yes") "meetLgbtqYesSelect" else "meetLgbtqNoSelect")
                        preferenceViewModel.submitLgbtqOption(option)
                    }
                }
            }
        }
    }

    /** The people shown, in page order. */
    fun shownFeeds(): List<IRLFeed> = feeds

    private var loading: LoadingDialog? = null

    /** The blocking loading dialog, while an answer is sent. */
    fun showLoading() {
        loading = (loading ?: LoadingDialog(requireContext())).also { it.show(getString(WordingR.string.loading)) }
    }

    /** Closes the loading and loads the first page again, by the filters as they now stand. */
    fun onFeedRefresh() {
        loading?.dismiss()
        refresh()
    }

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
