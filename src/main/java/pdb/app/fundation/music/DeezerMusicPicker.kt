/*
 * Presents a full-height bottom sheet for picking a track, with a main list loaded through
 * DeezerMusicPickerViewModel and a paged search list shown while a query is typed. Typed and
 * submitted text goes to the view model as SearchRequest objects. One collector of
 * viewModel.uiState pushes track lists and load states back into the two adapters and their status
 * views. Both adapters report taps to onItemClick, which stops playback and then either hands the
 * track to the caller's callback and dismisses, or opens the story editor.
 */
package pdb.app.fundation.music

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.R
import pdb.app.base.inset.InsetsObserver
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.fundation.R as FundationR
import pdb.app.fundation.databinding.FragmentDeezerMusicPickerBinding
import pdb.app.repo.deezer.DeezerTrack
import pdb.app.repo.deezer.EmptyDeezerTrack
import pdb.app.repo.irl.IRLTrack
import pdb.app.wording.R as WordingR
import unnamed.DismissEvent
import unnamed.EventBus
import unnamed.LoadRequest as LoadMoreEvent
import unnamed.LoadState as LoadStatus
import unnamed.PagerInterface
import pdb.app.fundation.music.DeezerMusicPickerViewModel.SearchRequest
import unnamed.getColorCompat as color
import unnamed.consumeIfChanged
import unnamed.dp
import unnamed.hideKeyboard
import unnamed.launch
import unnamed.obtainViewModel
import unnamed.PlayerProvider
import unnamed.track as tracker

class DeezerMusicPicker : BaseBottomSheetDialogFragment(
    indicatorTop = true,
), PagerInterface {

    companion object {

        /**
         * staticRatioEnable is stored as the "tag" argument; when true, a picked track goes back
         * through callback instead of opening the story editor. The callback is set straight on
         * the instance before show commits.
         */
        fun show(
            fm: FragmentManager,
            topicId: String? = null,
            staticRatioEnable: Boolean = false,
            callback: ((IRLTrack) -> Unit)? = null,
        ) {
            DeezerMusicPicker()
                .apply {
                    arguments = Bundle().apply {
                        putString("id", topicId)
                        putBoolean("tag", staticRatioEnable)
                    }
                }
                .apply {
                    setCallback(callback)
                }
                .show(fm, "DeezerMusicPicker")
        }
    }

    private val viewModel: DeezerMusicPickerViewModel by lazy {
        obtainViewModel(DeezerMusicPickerViewModel::class.java)
    }
    private var binding: FragmentDeezerMusicPickerBinding? = null
    private var callback: ((IRLTrack) -> Unit)? = null
    /**
     * Copied from the "tag" argument in onViewCreated and read in onItemClick to choose between
     * returning the track and routing to the editor.
     */
    private var tagEnabled: Boolean = false

    /**
     * Two separate instances: listAdapter backs rvMusic, searchAdapter backs rvSearchMusic behind
     * a load-more wrapper. onItemClick tells them apart by comparing against these fields.
     */
    private val listAdapter: MusicPickerAdapter = MusicPickerAdapter()
    private val searchAdapter: MusicPickerAdapter = MusicPickerAdapter()

    override fun setTopPadding(view: View, topInset: Int) {
        // The inset goes on the logo rather than the root, giving the top inset plus 4.dp above
        // it.
        binding?.ivLogo?.updatePadding(top = topInset + 4.dp)
    }

    /**
     * Overridden with an empty body, so this hook adds no bottom padding; the mask reads
     * InsetsObserver.bottomInset() itself in setMaskVisible.
     */
    override fun applyBottomPadding(bottomInset: Int) {
    }

    fun setCallback(callback: ((IRLTrack) -> Unit)?) {
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val topic = FragmentDeezerMusicPickerBinding.inflate(
            inflater,
            container,
            false,
        ).also {
            binding = it
        }
        return topic.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the callback means a caller's lambda cannot run after the view is gone, and
        // stopping the player's current source ends whatever the shared player was playing from
        // this sheet.
        callback = null
        PlayerProvider.player().let { it.stop(it.currentSource()) }
    }

    /**
     * The empty listener still makes the mask clickable, so taps on it are consumed instead of
     * reaching views beneath.
     */
    private fun onMaskClick(view: View) {
        //Ignore
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! relies on onCreateView having stored the binding first.
        val binding = this.binding!!
        val tagEnabled = requireArguments().getBoolean("tag")
        this.tagEnabled = tagEnabled
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            // Forcing the root to the full screen height, together with skipCollapsed and
            // STATE_EXPANDED below, makes the sheet open at full height.
            height = resources.displayMetrics.heightPixels
        }

        binding.tvMask.setOnClickListener(::onMaskClick)
        binding.searchInput.editText.setHint(WordingR.string.search_music)
        binding.stateLayout.addContentViews(binding.rvMusic)
        binding.rvMusic.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
        }
        // Retry repeats the same first load, with the same negated tag flag as the call below.
        binding.stateLayout.setOnErrorRetryClick { view: View ->
            viewModel.loadContent(!tagEnabled)
        }
        listAdapter.setOnItemClickListener(this)
        viewModel.loadContent(!tagEnabled)

        behavior?.let {
            it.skipCollapsed = true
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }

        setupViews(binding = binding)
    }

    private fun clearSearch(
        binding: FragmentDeezerMusicPickerBinding,
        obtainCancelView: TextView,
        it: View?,
    ) {
        // Empties the input, hides the search list and the cancel button, and closes the keyboard.
        binding.searchInput.setText("")
        binding.rvSearchMusic.isVisible = false
        obtainCancelView.isVisible = false
        binding.searchInput.editText.hideKeyboard()
    }

    /**
     * Only the keyboard is closed; the search list and cancel button keep their visibility.
     */
    private fun clearSearchInput(binding: FragmentDeezerMusicPickerBinding) {
        binding.searchInput.editText.hideKeyboard()
    }

    private fun onSearchTextChanged(
        binding: FragmentDeezerMusicPickerBinding,
        obtainCancelView: TextView,
        fragment: DeezerMusicPicker,
        it: Editable?,
    ) {
        // For example "  rain " becomes "rain", while "   " becomes an empty key and leaves
        // visibility unchanged.
        val key: String? = it?.toString()?.trim()
        if (!key.isNullOrEmpty()) {
            binding.rvSearchMusic.isVisible = true
            obtainCancelView.isVisible = true
        }

        // A request is sent for every change, even blank text as an empty key. This method only
        // turns the search views on; clearSearch is where they are hidden again.
        viewModel.submitSearch(
            SearchRequest(
                key ?: "",
            ),
        )
    }

    private fun onSearchSubmitted(
        fragment: DeezerMusicPicker,
        it: String,
    ) {
        // Pressing the key sends the trimmed text with immediately = true, unlike the requests
        // sent while typing.
        viewModel.submitSearch(
            SearchRequest(
                it.trim(),
                immediately = true,
            ),
        )
    }

    private fun refreshSearch(fragment: DeezerMusicPicker) {
        // Used by the search status view's retry, asking the search adapter to load again.
        fragment.searchAdapter.requestLoad()
    }

    private fun loadMore(
        fragment: DeezerMusicPicker,
        it: LoadMoreEvent,
    ) = fragment.viewModel.createLoadMoreFlow()

    private fun updateSearchResults(
        fragment: DeezerMusicPicker,
        binding: FragmentDeezerMusicPickerBinding,
        it: List<DeezerTrack>,
    ) {
        fragment.searchAdapter.setItems(it)
        // An empty result leaves the list's visibility as it was, so the status view's empty hint
        // can show inside it.
        if (it.isNotEmpty()) {
            binding.rvSearchMusic.isVisible = true
        }
    }


    private fun updateResults(
        fragment: DeezerMusicPicker,
        binding: FragmentDeezerMusicPickerBinding,
        it: List<DeezerTrack>,
    ) {
        fragment.listAdapter.setItems(it)
        // Every new main list is shown from its first item.
        binding.rvMusic.scrollToPosition(0)
    }

    private fun applyLoadStatus(
        loadStatusView: LoadStatusView,
        binding: FragmentDeezerMusicPickerBinding,
        it: LoadStatus,
    ) {
        loadStatusView.setState(it)
        // A RESET status returns the search list to its top.
        val insertChanged = it == LoadStatus.RESET
        if (insertChanged) {
            binding.rvSearchMusic.scrollToPosition(0)
        }
    }

    private fun applyListLoadState(
        binding: FragmentDeezerMusicPickerBinding,
        it: LoadStatus,
    ) {
        binding.stateLayout.changeState(it)
    }

    private fun setMaskVisible(
        binding: FragmentDeezerMusicPickerBinding,
        z: Boolean,
    ) {
        // The mask is shown exactly when deezerEnable is false, and padded by the bottom inset so
        // its content clears the navigation area.
        binding.tvMask.isVisible = !z
        binding.tvMask.updatePadding(bottom = InsetsObserver.bottomInset())
    }

    private fun setupViews(binding: FragmentDeezerMusicPickerBinding) {
        // Starts hidden; onSearchTextChanged shows it once the trimmed text is non-empty.
        val cancelView = binding.searchInput.obtainCancelView(getString(WordingR.string.common_cancel)).apply {
            isVisible = false
            setOnClickListener {
                clearSearch(binding, this, it)
            }
        }
        binding.searchInput.setBackgroundColor(color(R.color.bg_03))
        binding.searchInput.textWatcher = {
            onSearchTextChanged(
                binding,
                cancelView,
                fragment = this,
                it
            )
        }

        binding.searchInput.onClearClick = {
            clearSearchInput(binding)
        }

        binding.searchInput.setupKeyListener {
            onSearchSubmitted(
                fragment = this,
                it
            )
        }

        binding.rvSearchMusic.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        val emptyView = EmptyView(requireContext()).apply {
            // The empty hint is three lines: the empty description, "or", then the note about
            // Deezer not being available.
            val hint = buildString {
                append(getString(WordingR.string.common_empty_desc))
                append("\n")
                append(getString(WordingR.string.common_or))
                append("\n")
                append(getString(WordingR.string.deezer_not_available_hint))
            }
            setText(hint)
        }
        // The status view sits in the search list's load-more footer, with a 100 dp mimHeightDP
        // and the custom empty view above.
        val loadStatusView = LoadStatusView(
            requireContext(),
            mimHeightDP = 100,
            enableEmptyView = true,
            providerEmptyView = emptyView,
        ).apply {
            setOnErrorRetryClick {
                refreshSearch(fragment = this@DeezerMusicPicker)
            }
        }
        // Both onItemClick and setItems go to searchAdapter itself; the wrapper returned by
        // withLoadMore is only what the RecyclerView holds.
        binding.rvSearchMusic.adapter = searchAdapter.withLoadMore(
            lifecycle,
            startRequestRightNow = false,
            needFooterEnd = false,
            needLoadingUI = false,
            loadStatusView = loadStatusView,
        ) {
            loadMore(
                fragment = this@DeezerMusicPicker,
                it
            )
        }

        searchAdapter.setOnItemClickListener(this)

        // Each uiState field is handed through consumeIfChanged to its own updater, keeping the
        // search list, main list, both load states and the mask in step with the view model.
        launch {
            viewModel.uiState.collect { state ->
                state.searchMusicList.consumeIfChanged { updateSearchResults(this@DeezerMusicPicker, binding, it) }
                state.musics.consumeIfChanged { updateResults(this@DeezerMusicPicker, binding, it) }
                state.searchState.consumeIfChanged { applyLoadStatus(loadStatusView, binding, it) }
                state.loadState.consumeIfChanged { applyListLoadState(binding, it) }
                state.deezerEnable.consumeIfChanged { setMaskVisible(binding, it) }
            }
        }
        launch {
            // Any DismissEvent on the bus closes the sheet, allowing state loss.
            EventBus.subscribe {
                if (it is DismissEvent) {
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int,
    ) {
        // Taps on the play-state control return here, so they never select the track.
        when (view.id) {
            FundationR.id.playState -> {
                return
            }
        }
        // Clicks from any other adapter are ignored.
        val obtainAdapter = when (adapter) {
            listAdapter -> listAdapter
            searchAdapter -> searchAdapter
            else -> return
        }
        // The cast needs every item in both adapters to be a DeezerTrack.
        val item = obtainAdapter.getItem(position) as DeezerTrack
        // Playback is stopped before any of the branches below, so no track keeps playing after a
        // pick.
        PlayerProvider.player().let { it.stop(it.currentSource()) }
        if (item is EmptyDeezerTrack) {
            // 空音乐，点击隐藏音乐列表
            callback?.invoke(IRLTrack(item))
            dismissAllowingStateLoss()
            return
        } else {
            if (tagEnabled) {
                // 点击回调至调用方
                callback?.invoke(IRLTrack(item))
                dismissAllowingStateLoss()
                return
            }
        }

        // With the tag flag off and a real track, the pick opens the story editor with the track
        // and records a "musicClick" event; the sheet is not dismissed on this path.
        Router.toStoryEditor(null, null, false, true, null, IRLTrack(item))
        tracker("musicClick")
    }
}
