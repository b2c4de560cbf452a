/*
 * Builds the screen for creating a new post or editing an existing one, with a title, body text,
 * images, one audio clip, an optional AI-friend mention and a target board. The arguments packed
 * by newInstance set the starting state. With a postId the screen is prefilled with images and
 * audio and the confirm button calls updatePost; without one the confirm button calls createPost.
 * Images from the gallery picker, the camera, pasted content, the inline GIF strip and the Giphy
 * sheet all pass through addImage, which inserts a cell and starts its upload in the view model
 * under a generated id. Views follow the view-model flows coverInfoFlow, canMakePost and
 * postStateFlow, collected in coroutines started by launchOnView, and a SUCCESS state closes the
 * screen. GIF-search mode is held in gifPanelVisible and changed only through setSearchActive.
 */
package pdb.app.profilebase.post

import android.Manifest
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import github.leavesczy.matisse.MatisseContract
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import pdb.app.base.R
import pdb.app.base.common.PickImages
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Mention
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.toast.showWarningText
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.post.RecoderView
import pdb.app.common.AbsEditFragment
import pdb.app.common.UserContext
import pdb.app.base.wigets.LoadingTextView
import pdb.app.common.giphy.GiphyItem
import pdb.app.common.giphy.GiphyPickerAdapter
import pdb.app.fundation.giphy.GiphyPickerSheet
import pdb.app.profilebase.board.PostToBoardListFragment
import pdb.app.profilebase.databinding.FragmentCreateNewPostBinding
import pdb.app.repo.audios.Audio
import pdb.app.repo.post.PostImage
import recorder.Recorder
import pdb.app.repo.ai.AIFriendBean
import unnamed.Analytics
import unnamed.AppTopBarHolder
import unnamed.AudioPermissionDialog
import unnamed.CommentItem
import pdb.app.repo.post.ContentFunction
import unnamed.CameraCaptureLauncher
import unnamed.CommonDialog
import unnamed.LoadState as CommonState
import unnamed.EventBus
import unnamed.ViewBindingDelegate
import unnamed.GiphyPanel
import unnamed.PickedImageItem as ImageContentCell
import unnamed.ImageProcessor
import unnamed.MentionController as MentionHelper
import unnamed.MentionPickedEvent
import unnamed.AddImageItem as NullPlaceholder
import unnamed.PagerInterface
import unnamed.GiphyRepository
import unnamed.PlayerProvider
import unnamed.PostResourceFactory
import unnamed.RecordedAudio as RecordResult
import unnamed.SystemBars
import unnamed.isDarkMode
import unnamed.ScreenBehavior as UseWhiteScreenshot
import unnamed.buildMatisse
import unnamed.catchErrors
import unnamed.roundCorners
import unnamed.defaultBoardId
import unnamed.dpToPx
import unnamed.generateId
import unnamed.getColorCompat
import unnamed.hasPermission
import unnamed.hideKeyboard
import unnamed.pushFragment
import unnamed.Navigation
import unnamed.setTextAndMoveCursorToEnd
import unnamed.showFragment
import unnamed.showKeyboard
import unnamed.dpToPxRounded
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.wording.R as WordingR

/**
 * Acts as the click listener for the top bar, the board header, the clear-audio button and the AI
 * mention view, as the item-click listener of the images adapter, and as the GiphyPanel entrance
 * whose callbacks and search flag the panel reads.
 */
class CreatePostFragment :
    AbsEditFragment<CreatePostViewModel>(
        ProfileBaseR.layout.fragment_create_new_post,
        CreatePostViewModel::class.java,
        true
    ), View.OnClickListener, PagerInterface,
    GiphyPanel.Entrance {
    /**
     * The lambda calls requireView, which throws when the fragment has no view, so binding may
     * only be read while the view exists.
     */
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        // A StateLayout wraps the real content, so bind to its content view when there is one
        if (root is StateLayout) {
            FragmentCreateNewPostBinding.bind(root.contentView ?: fragment.requireView())
        } else {
            FragmentCreateNewPostBinding.bind(fragment.requireView())
        }
    }

    /**
     * Stays null until onViewCreated creates the adapter; addImage, the confirm click and the item
     * handlers return early or skip their work while it is null.
     */
    private var imagesAdapter: CreatePostImagesAdapter? = null

    /**
     * Returned by setupAppTopBar and switched on and off by the postStateFlow collector.
     */
    private var loadingView: LoadingTextView? = null

    /**
     * A non-empty id selects edit mode: updatePost on confirm, a disabled board header, no AI
     * feature in the bottom panel, and prefilled images and audio.
     */
    val postId: String? by lazy { requireArguments().getString("postId") }

    /**
     * Backs both inGifSearching and isAllowed, and only setSearchActive writes it.
     */
    private var gifPanelVisible = false
    /**
     * These three callbacks are assigned in setupGifPanel. Callers invoke them with ?., so they do
     * nothing until that method has run.
     */
    override var onGiphyQuery: ((String) -> Unit)? = null
    override var onGiphyQuerySubmit: ((String) -> Unit)? = null
    override var onModeChanged: (() -> Unit)? = null
    /**
     * The setter goes through setSearchActive, so setting the flag also updates the search UI.
     */
    override var inGifSearching: Boolean
        get() = gifPanelVisible
        set(value) = setSearchActive(value)

    //启动相册
    private val pickMediaLauncher =
        registerForActivityResult(MatisseContract()) {
            // A cancelled picker returns an empty list and adds nothing; otherwise each returned
            // resource becomes its own cell, in the order returned.
            if (it.isNotEmpty()) {
                for (resource in it) {
                    addImage(resource.uri)
                }
            }
        }

    /**
     * Results go through onPickedUris, which keeps only the first Uri.
     */
    private val pickImagesLauncher =
        registerForActivityResult(PickImages()) {
            onPickedUris(it)
        }


    //权限请求
    private val audioPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // A grant starts recording at once; a refusal shows the permission guide again.
            onAudioPermissionResult(it)

        }


    /**
     * A captured photo Uri follows the same path as a picked image.
     */
    private val imageUriHandler =
        CameraCaptureLauncher(this) { uri ->
            addImage(uri)
        }

    /**
     * Inserts the new cell at itemCount - 1, that is, just before the last item, where the add
     * placeholder sits when present. For example, [A, B, +] has itemCount 3, so the cell goes in
     * at index 2 and the list becomes [A, B, C, +]. On an empty adapter coerceAtLeast turns -1
     * into 0. The same generated id is then passed to viewModel.addImage, which processes and
     * uploads the image.
     */
    fun addImage(uri: Uri) {
        val adapter = imagesAdapter ?: return
        val imageId = generateId()
        val cell = ImageContentCell(imageId, uri)
        adapter.insertItems((adapter.itemCount - 1).coerceAtLeast(0), listOf(cell))
        binding.rvImages.scrollToPosition(adapter.itemCount - 1)
        viewModel.addImage(requireContext(), imageId, uri, createImageProcessor())
    }

    /**
     * Briefly inserts and removes a character when the content is still empty.
     */
    fun prepareContentInput() {
        // Returns when there is no view, because binding would throw; the edit runs after a 20 ms
        // delay, and only if the body is still empty, so typed text is never altered.
        if (view == null) return
        launchOnView {
            delay(20L)
            val text = binding.etPostContent.text
            if (text.isNullOrEmpty()) {
                binding.etPostContent.setTextAndMoveCursorToEnd(" ")
                binding.etPostContent.editableText?.delete(0, 1)
            }
        }
    }

    /**
     * Sets up the inline GIF search strip: a horizontal list, the search input with its key, IME
     * and text listeners, the clear button, and the GiphyPanel those listeners forward to.
     */
    private fun setupGifPanel() {
        with(binding) {
            gifWrapper.roundCorners(12.dpToPx())
            rvGifs.apply {
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
                // Uses 10 dp side padding and 8 dp top padding and keeps the existing bottom
                // padding; clipToPadding false lets items scroll through the padded area.
                val padding = 10
                setPadding(
                    /* left = */ padding.dpToPxRounded(),
                    /* top = */ 8.dpToPxRounded(),
                    /* right = */ padding.dpToPxRounded(),
                    /* bottom = */ paddingBottom
                )
                clipToPadding = false
            }

            val gifAdapter = GiphyPickerAdapter()
            rvGifs.adapter = gifAdapter
            // A tapped GIF is added as an image only when isAtLimitWithoutAddItem returns true;
            // otherwise a max-count toast is shown. After adding, the strip is hidden when search
            // mode is off.
            gifAdapter.setOnItemClickListener(object : PagerInterface {
                override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                    if (imagesAdapter?.isAtLimitWithoutAddItem() == true) {
                        addImage(Uri.parse(gifAdapter.getItem(position).url))
                        if (!isAllowed()) {
                            rvGifs.visibility = View.GONE
                        }
                    } else {
                        AppToast.showToast(getString(WordingR.string.upload_image_exceeds_max_count))
                    }
                }
            })

            // Reacts to Enter only while search mode is on; outside search mode it returns false,
            // so the key passes through.
            etInput.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && isAllowed()) {
                    // Both key down and key up are consumed; the query is submitted once, on key up.
                    if (event.action == KeyEvent.ACTION_UP) {
                        onGiphyQuerySubmit?.invoke(etInput.text.toString().trim())
                    }
                    true
                } else {
                    false
                }
            }
            // The IME search action submits the trimmed query only in search mode; any other
            // action is left to the default handling.
            etInput.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH && isAllowed()) {
                    onGiphyQuerySubmit?.invoke(etInput.text.toString().trim())
                    true
                } else {
                    false
                }
            }

            // Caps the GIF query at 50 characters.
            etInput.filters = arrayOf(InputFilter.LengthFilter(50))
            etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Each edit in search mode sends the trimmed text as a live query; typing outside
                // search mode sends nothing.
                override fun afterTextChanged(s: Editable?) {
                    if (isAllowed()) {
                        onGiphyQuery?.invoke(s.toString().trim())
                    }
                }
            })

            // Leaving search mode through setSearchActive also hides this button and the GIF
            // wrapper.
            ivClearGif.setOnClickListener {
                setSearchActive(false)
            }

            // Each callback reads mentionController when it is invoked, so assigning them before
            // the panel is created below is fine; they do nothing while it is null.
            onGiphyQuery = { mentionController?.searchGifs(it) }
            onGiphyQuerySubmit = { mentionController?.confirmSearch(it) }
            onModeChanged = {
                mentionController?.show()
            }
            // Passes this fragment as the entrance, so the panel drives and reads the callbacks
            // and inGifSearching declared above.
            mentionController = GiphyPanel(
                viewLifecycleOwner,
                GiphyRepository(),
                rvGifs,
                gifAdapter,
                this@CreatePostFragment
            )
            bottomPanels.setGifAvaliable(true)

        }


        // Handles MentionPickedEvent from the event bus only while the AI mention view is shown or
        // the bottom panel reports a pending mention; other events and other times are ignored. An
        // AIFriendBean target is bound with type "specifiedAIFriendID" and any other target with
        // "user".
        launchOnView {
            EventBus.collect { event ->
                if (event is MentionPickedEvent) {
                    if (binding.aiMentionView.isVisible ||
                        binding.bottomPanels.isMentionPending()
                    ) {
                        binding.aiMentionView.bindSearchResult(
                            Router.SearchResult(
                                event.target.id,
                                event.target.name(),
                                if (event.target is AIFriendBean) "specifiedAIFriendID" else "user"
                            ),
                            event.target.coverUrl()
                        )
                        binding.aiMentionView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Enables drag reordering of the image strip. A swipe direction is declared, but
     * isItemViewSwipeEnabled returns false, so swipes never start and onSwiped is never reached.
     */
    private fun setupImageDrag() {
        val callback = object :
            ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.START or ItemTouchHelper.END,
                ItemTouchHelper.START
            ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Blocks moves between different view types, so an image never trades places with
                // the add placeholder. In [A, B, +], dragging B onto + is refused and + stays
                // last.
                if (viewHolder.itemViewType != target.itemViewType) {
                    return false
                }
                // Swaps by absoluteAdapterPosition; returning true tells ItemTouchHelper that the
                // move happened.
                imagesAdapter?.swapItems(
                    viewHolder.absoluteAdapterPosition,
                    target.absoluteAdapterPosition
                )
                return true
            }

            override fun isItemViewSwipeEnabled(): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }
        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.rvImages)
    }

    fun onLayoutReady() {

    }

    /**
     * Passes the keyboard height to bottomPanels, and only while a view exists, because binding
     * needs one.
     */
    override fun onKeyboardChanged(size: Int, success: Boolean) {
        super.onKeyboardChanged(size, success)
        // 只有在view存在的情况下才进行处理
        if (view != null) {
            binding.bottomPanels.setKeyboardHeight(size)
        }
    }


    /**
     * The Recorder is tied to the fragment lifecycle, not the view lifecycle. The AI feature is
     * offered only when postId is null or empty, that is, when creating a post.
     */
    private fun setupRecorder() {
        binding.bottomPanels.setRecorder(
            Recorder(
                requireContext(),
                lifecycle
            )
        )
        binding.bottomPanels.updateFeatures(showAi = postId.isNullOrEmpty())

        binding.bottomPanels.setOnActionClick {
            onActionClicked(it)
        }

        // The lambda yields checkAudioPermission's result: true when recording may start now, and
        // false when a dialog or a system request was launched instead.
        binding.bottomPanels.setRecodeAudioPermissionRequest {
            checkAudioPermission()
        }

        binding.bottomPanels.setOnRecordConfirm {
            onAudioRecorded(it)
        }
        binding.bottomPanels.setOnRecordCancel {
            onRecordCancelled(it)
        }
    }


    /**
     * True only in GIF search mode; the search input listeners and the GIF-strip hiding depend on
     * it.
     */
    override fun isAllowed(): Boolean {
        return gifPanelVisible
    }

    /**
     * Shows the current user's follow list with scene 2. Nothing happens when the route gives no
     * fragment or when the activity is not a BaseActivity.
     */
    fun openFollowList() {
        val frag = Navigation.to(Router.FOLLOW_LIST)
            .putString("uid", UserContext.currentUserId())
            .putInt("scene", 2)
            .create() ?: return
        (activity as? BaseActivity)?.showFragment(frag)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.nav_back -> {
                closeScreen()
            }

            // Returns silently when the adapter is missing or no board id is selected, because the
            // ?: return inside the argument list leaves onClick before the view model is called.
            // Only image cells contribute upload keys, so [A, B, +] sends [keyA, keyB]. Audio is
            // sent only when the player resource is a File. In create mode, submission stops with
            // a warning when isFull returns true. Create mode also sends the scene argument and
            // the id of the selected AI mention.
            R.id.appTopBarConfirm -> {
                val adapter = imagesAdapter ?: return
                if (!postId.isNullOrEmpty()) {
                    viewModel.updatePost(
                        requireContext(),
                        viewModel.coverInfoFlow.value?.id ?: return,
                        postId!!,
                        binding.etPostTitle.text.toString(),
                        binding.etPostContent.text.toString(),
                        adapter.getItemsCopy().asSequence()
                            .filter { it is ImageContentCell }
                            .map { (it as ImageContentCell).uploadKey }
                            .toList(),
                        binding.postAudioView.resource as? File
                    )
                } else {
                    if (adapter.isFull()) {
                        AppToast.showWarningText(getString(WordingR.string.create_post_has_exceed_size_photos))

                        return
                    }
                    viewModel.createPost(
                        requireContext(),
                        viewModel.coverInfoFlow.value?.id ?: return,
                        binding.etPostTitle.text.toString(),
                        binding.etPostContent.text.toString(),
                        adapter.getItemsCopy().asSequence()
                            .filter { it is ImageContentCell }
                            .map { (it as ImageContentCell).uploadKey }
                            .toList(),
                        requireArguments().getString("scene"),
                        binding.postAudioView.resource as? File,
                        binding.aiMentionView.searchResult?.id
                    )
                }
            }

            // Ignored while a submission is LOADING. In edit mode the header is disabled, so this
            // branch does not fire there.
            R.id.layoutPeekTopBar -> {
                if (viewModel.postStateFlow.value.state == CommonState.LOADING) {
                    return
                }
                binding.etPostTitle.hideKeyboard()
                pushFragment(PostToBoardListFragment())
            }


            // Releases the player for the current clip, resets the bottom panel's audio setup, and
            // clears the audio in the view model.
            ProfileBaseR.id.ivClearAudio -> {
                binding.postAudioView.resource?.let {
                    PlayerProvider.getInstance().release(it)
                }
                binding.postAudioView.visibility = View.GONE
                binding.bottomPanels.setup(null)
                viewModel.clearAudioInfo("")
                binding.ivClearAudio.visibility = View.GONE
            }

            ProfileBaseR.id.aiMentionView -> {
                openFollowList()
            }

        }
    }

    /**
     * Runs when the fragment is destroyed, not when its view is, so view-model state survives the
     * view being rebuilt after the board picker. It stops whatever source the shared player is
     * currently playing.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.resetState()
        PlayerProvider.getInstance().let { it.stop(it.currentSource) }
    }

    /**
     * Only an activity that implements UseWhiteScreenshot is told to use it; any other activity is
     * left unchanged.
     */
    override fun onResume() {
        super.onResume()
        (activity as? UseWhiteScreenshot)?.setWhiteScreenshot(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appTopBar.setClickListener(this)

        val boardInfo = requireArguments().getParcelable<BasicCoverNameInfo>("id_cover_name")
        val scene = requireArguments().getString("scene")

        // The lambda reports whether a board with a non-empty id is selected.
        loadingView = setupAppTopBar(
            binding.appTopBar,
            binding.etPostContent,
            getString(WordingR.string.common_post)
        ) {
            !viewModel.coverInfoFlow.value?.id.isNullOrEmpty()
        }

        // Back from the board picker this view is made again: the board picked there stays.
        val boardPicked = viewModel.coverInfoFlow.value != null
        // Applies the board argument only when the view model holds no board yet, so returning to
        // this screen does not overwrite a board the user picked.
        boardInfo?.takeUnless { boardPicked }?.let {
            viewModel.selectBoard(it, requireContext())
        }

        // if none, mean we create a post on moment
        viewModel.momentPost = boardInfo == null

        val hint = requireArguments().getString("hint")
        val images = requireArguments().getParcelableArrayList<PostImage>("images")
        val audios = requireArguments().getParcelableArrayList<Audio>("audios")
        val functions = requireArguments().getParcelableArrayList<Parcelable>("functions")
        // This is the starting hint; the canMakePost collector later replaces it with the server
        // placeholder.
        binding.etPostContent.hint = hint ?: getString(WordingR.string.create_new_post_hint)

        boardInfo?.id?.let {
            viewModel.loadBoard(
                it
            )
        }
        // Images received by either text field go to onInputImagesReceived; the second Uri is
        // ignored.
        val inputImagesProcess: (Uri, Uri?) -> Unit = { uri, _ ->
            onInputImagesReceived(uri)
        }

        binding.etPostContent.onInputImageReceived = inputImagesProcess
        binding.etPostTitle.onInputImageReceived = inputImagesProcess

        binding.etPostTitle.setOnKeyListener { _, keyCode, _ ->
            val consumed = keyCode == KeyEvent.KEYCODE_ENTER
            binding.etPostTitle.clearFocus()
            binding.etPostContent.requestFocus()
            consumed
        }
        
        // The IME Done action on the title moves focus to the body; other actions pass through.
        binding.etPostTitle.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.etPostTitle.clearFocus()
                binding.etPostContent.requestFocus()
                true
            } else false
        }

        // Only the first mention of type "AIFriend" is preloaded, and the view's click listener,
        // which reopens the follow list, is attached only in this branch.
        val mentions = requireArguments().getParcelableArrayList<Mention>("mentions")
        val mention = mentions?.firstOrNull {
            it.type == "AIFriend"
        }
        if (mention != null) {
            binding.aiMentionView.visibility = View.VISIBLE
            binding.aiMentionView.setOnClickListener(this)
            binding.aiMentionView.bindSearchResult(
                Router.SearchResult(
                    mention.id,
                    mention.name,
                    mention.type
                ), mention.coverUrl
            )
        }
        binding.bottomPanels.updateFeatures(showText = true)

        launchOnView {
            // On each non-null value, the image strip is shown if image posting is allowed or
            // prefilled images exist. The add placeholder is appended when the strip is visible.
            // The bottom-panel features are then kept in step with the strip's visibility and with
            // audio permission.
            viewModel.canMakePost.filterNotNull().collect {
                binding.etPostContent.hint = it.placeholder
                binding.rvImages.visibility = if (it.canPostImage || (!images.isNullOrEmpty())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (binding.rvImages.isVisible) {
                    imagesAdapter?.appendAddItemIfNeeded()
                }

                binding.bottomPanels.updateFeatures(
                    showImages = binding.rvImages.isVisible,
                    showAudio = it.canPostAudio,
                    showPhoto = binding.rvImages.isVisible,
                    refresh = true
                )
            }
        }

        // The header shows the board username, or a "select a board" prompt when the argument has
        // none.
        val selectBoard: String =
            boardInfo?.username ?: getString(WordingR.string.post_create_selecte_a_board)
        val sr = AppTopBarHolder(binding.appTopBar, true, selectBoard, 4)
        // Loads a default board only when no board has been picked yet. A board argument with an
        // id but no username loads that id; for example, id "b1" with a null username loads "b1".
        // When there is no board id at all, defaultBoardId() is used.
        if (!boardInfo?.id.isNullOrEmpty()) {
            if (boardInfo?.username.isNullOrEmpty() && !boardPicked) {
                viewModel.loadDefaultBoard(boardInfo?.id ?: defaultBoardId())
            }
        } else if (!boardPicked) {
            viewModel.loadDefaultBoard(defaultBoardId())
        }

        var arrow: PDBImageView? = null
        // In edit mode the header is disabled and has no arrow. In create mode a rotated arrow is
        // added, vertically centred with a 5 dp start margin, and its tint follows the board state
        // below.
        if (!postId.isNullOrEmpty())
            sr.container.isEnabled = false
        else {
            val arrowView = PDBImageView(requireContext())
            arrowView.setImageResource(R.drawable.ic_arrow_24)
            arrowView.rotation = 90f
            arrow = arrowView
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            param.gravity = Gravity.CENTER_VERTICAL
            param.marginStart = 5.dpToPxRounded(context)
            sr.container.addView(arrowView, param)
        }
        sr.container.setOnClickListener(this)
        binding.ivClearAudio.setOnClickListener(this)

        launchOnView {
            viewModel.coverInfoFlow
                .onEach {
                    // Emissions that arrive after the lifecycle is DESTROYED are dropped before
                    // any view is touched.
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return@onEach
                    if (it != null) {
                        // With a board selected, the confirm button is enabled only when the body
                        // is non-blank, and the header shows the board's cover and name in gray.
                        // Without a board it shows the prompt in green.
                        updateConfirmEnabled(!binding.etPostContent.text.isNullOrBlank())
                        placeholderRequest.load(it.coverUrl).into(sr.cover)
                        sr.title.text = it.username
                        sr.title.setTextColor(getColorCompat(R.color.gray_01))
                        arrow?.imageTintList =
                            ColorStateList.valueOf(getColorCompat(R.color.gray_01))
                    } else {
                        sr.title.text = getString(WordingR.string.post_create_selecte_a_board)
                        sr.cover.setImageResource(R.color.pbdgreen_04)
                        sr.title.setTextColor(getColorCompat(R.color.pbdgreen_04))
                        arrow?.imageTintList = ColorStateList.valueOf(
                            getColorCompat(R.color.pbdgreen_04)
                        )
                    }
                }.catchErrors().collect()
        }

        // Focusing or tapping the body runs prepareContentInput, which edits the text only when
        // the body is empty.
        binding.etPostContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                prepareContentInput()
            }
        }

        binding.etPostContent.setOnClickListener {
            prepareContentInput()
        }
        // Binds the body to tvLengthHint with a limit of 5000.
        bindTitle(binding.tvLengthHint, binding.etPostContent, 5000)

        // A View holds one key listener, so this one replaces the key listener set earlier in this
        // method. Enter moves focus to the body and is consumed; other keys pass through.
        binding.etPostTitle.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                binding.etPostTitle.clearFocus()
                binding.etPostContent.requestFocus()
                return@setOnKeyListener true
            }
            false
        }

        val adapter = CreatePostImagesAdapter(viewModel.uploadProgress, viewLifecycleOwner, 4)
        imagesAdapter = adapter
        // The body is filled from the "content" argument formatted with the ContentFunction
        // entries from "functions"; the title gets an 80-character cap and keeps keyboard focus.
        binding.etPostTitle.setTextAndMoveCursorToEnd(requireArguments().getString("title"))
        binding.etPostContent.setTextAndMoveCursorToEnd(
            CommentItem.format(
                requireArguments().getString("content") ?: "",
                functions?.filterIsInstance<ContentFunction>()
            )
        )
        binding.etPostTitle.filters = arrayOf(InputFilter.LengthFilter(80))
        binding.etPostTitle.showKeyboard(viewLifecycleOwner.lifecycleScope)
        binding.rvImages.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.rvImages.adapter = adapter
        adapter.setOnItemClickListener(this)
        setupImageDrag()

       // In edit mode each existing audio is registered in the view model with its metadata and
       // duration and shown in the audio view.
       if (!postId.isNullOrEmpty()) {
           // 显示录音
           audios?.forEach {
               viewModel.setAudioInfo(generateId(), Uri.parse(it.url), it.metadata, it.duration.toFloat())
               binding.postAudioView.setSource(Uri.parse(it.url)).visibility = View.VISIBLE
               binding.postAudioView.updateTimeText(it.duration.toFloat())
               binding.ivClearAudio.visibility = View.VISIBLE
           }
           // 显示图片
           adapter.setItems(
               images?.map {
                   val imageId = generateId()
                   val uri = Uri.parse(it.safeThumbUrl)
                   viewModel.addImage(requireContext(), imageId, uri, createImageProcessor(), it.metadata)
                   ImageContentCell(imageId, uri)
               }?.run {
                   if (size < adapter.getMaxImages() && canPostImages()) {
                       this + listOf(NullPlaceholder)
                   } else {
                       this
                   }
               } ?: listOf(NullPlaceholder)
           )
           canPostImages()
           // The strip is shown whenever the adapter has any item, placeholder included.
           binding.rvImages.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
           binding.bottomPanels.updateFeatures(
               showImages = binding.rvImages.isVisible,
               showAudio = canPostAudio(),
               showPhoto = binding.rvImages.isVisible,
               refresh = true
           )
       } else {
           // Create mode starts with only the add placeholder; the "canPostImages" argument sets
           // the first visibility, and canMakePost may change it later.
           adapter.setItems(listOf(NullPlaceholder))
           binding.rvImages.visibility = if (requireArguments().getBoolean("canPostImages")) View.VISIBLE else View.GONE
           binding.bottomPanels.updateFeatures(
               showImages = binding.rvImages.isVisible,
               showPhoto = binding.rvImages.isVisible,
               refresh = true
           )
       }

        // An image passed in as an argument is added only after the adapter exists, because
        // addImage returns early without one.
        requireArguments().getParcelable<Uri>("uri")?.let {
            addImage(it)
        }

        launchOnView {
            // LOADING shows the spinner; every other state hides it. Only SUCCESS shows a toast,
            // with the server prompt as a subtitle when present, logs an event for the
            // "moment_post" scene, and closes the screen.
            viewModel.postStateFlow.collectLatest {
                when (it.state) {
                    CommonState.LOADING -> {
                        loadingView?.setLoading(true)
                    }

                    else -> {
                        loadingView?.setLoading(false)
                        if (it.state == CommonState.SUCCESS) {
                            val done = getString(WordingR.string.common_succes)
                            AppToast.builder().icon(R.drawable.ic_done).text(done)
                                .apply { it.value?.prompt?.let { prompt -> setMessageAndSubtitle(done, prompt) } }.show()
                            if (scene == "moment_post") {
                                Analytics.logEvent("momentPost")
                            }
                            closeScreen()
                        }
                    }
                }
            }
        }

        // setupGifPanel runs last; until then the GIF callbacks and mentionController are null, so
        // the GIF search listeners do nothing.
        onLayoutReady()
        setupRecorder()
        setupMentionHelper()
        setupGifPanel()
    }


    /**
     * The helper is built on the view lifecycle and is not kept in a field.
     */
    private fun setupMentionHelper() {
        MentionHelper(
            viewLifecycleOwner,
            binding.etPostContent,
            binding.mentionList,
            binding.bottomPanels
        )
    }

    /**
     * Handles the bottom-panel actions. The photo action opens the picker only when
     * isAtLimitWithoutAddItem returns true; the audio action switches the recorder to long
     * durations; the GIF action opens the Giphy sheet; the AI action opens the follow list.
     */
    private fun onActionClicked(v: View) {
        when (v.id) {
            R.id.ivPhoto -> {
                if (imagesAdapter?.isAtLimitWithoutAddItem() == true) {
                    pickMediaLauncher.launch(buildMatisse(imagesAdapter?.countPickedImages() ?: 1))
                }
            }

            R.id.ivAudio -> {
                binding.bottomPanels.recorderView.recordDuration = RecoderView.LongRecordDuration()
            }

            R.id.ivGif -> {
                GiphyPickerSheet.show(parentFragmentManager) { item ->
                    onGifItemPicked(item)
                }
            }

            R.id.ivAI -> {
                openFollowList()
            }
        }
    }

    /**
     * Holds the GiphyPanel created in setupGifPanel; the GIF callbacks reach the panel through it.
     */
    private var mentionController: GiphyPanel? = null

    /**
     * Shows the recorded clip with its duration, hides the keyboard, collapses the panel and
     * registers the clip with no metadata.
     */
    private fun onAudioRecorded(it: RecordResult) {
        binding.ivClearAudio.visibility = View.VISIBLE
        binding.postAudioView.setSource(it.uri).visibility = View.VISIBLE
        binding.postAudioView.updateTimeText(it.duration)
        // 隐藏键盘
        binding.etPostContent.hideKeyboard()
        binding.bottomPanels.collapse()
        viewModel.setAudioInfo(generateId(), it.uri, null, it.duration)
    }

    /**
     * Hides the keyboard, collapses the panel and hides the audio views.
     */
    private fun onRecordCancelled(cancelledFile: Uri?) {
        // 隐藏键盘
        binding.etPostContent.hideKeyboard()
        binding.bottomPanels.collapse()
        binding.postAudioView.visibility = View.GONE
        binding.ivClearAudio.visibility = View.GONE
    }

    private fun onInputImagesReceived(uri: Uri) {
        // Images received from the text fields are kept only while the image strip is visible and
        // the adapter check passes; otherwise they are dropped without notice.
        if (binding.rvImages.isVisible && imagesAdapter?.isAtLimitWithoutAddItem() == true) {
            addImage(uri)
        }
    }

    private fun onPickedUris(uris: List<Uri>?) {
        // A null or empty result adds nothing; only the first Uri is used.
        uris ?: return
        uris.firstOrNull()?.let { uri ->
            addImage(uri)
        }
    }

    private fun onAudioPermissionResult(granted: Boolean) {
        if (granted) {
            binding.bottomPanels.startRecording()
        } else {
            // Shows the guide dialog with the same launcher, so a later grant comes back through
            // onAudioPermissionResult.
            requestAudioPermission()
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            activity?.let {
                // Uses dark status-bar icons when the app is not in dark mode.
                SystemBars.setLightStatusBar(it, !it.isDarkMode())
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        // Ignores clicks from any other adapter, then works on imagesAdapter, which shadows the
        // parameter.
        if (adapter !is CreatePostImagesAdapter) return
        val adapter = imagesAdapter ?: return
        when {
            adapter.getItem(position) is NullPlaceholder -> {
                pickMediaLauncher.launch(buildMatisse(adapter.countPickedImages()))
            }

            view.id == ProfileBaseR.id.ivDelete -> {
                // Asks for confirmation before deleting. Only the OK button clears the upload,
                // removes the cell, restores the add item when posting images is allowed, and
                // re-syncs the strip and bottom-panel features.
                CommonDialog(
                    requireContext(),
                    getString(WordingR.string.post_create_delete_image_title),
                    null,
                    buttonListener = View.OnClickListener { clicked ->
                        if (clicked.id == R.id.common_ok) {
                            // Reads the position captured when the dialog opened; a null uploadKey
                            // skips only the view-model clear.
                            val imageId = (adapter.getItem(position) as? ImageContentCell)?.uploadKey
                            if (imageId != null) {
                                viewModel.clearImage(imageId)
                            }
                            adapter.removeAndRestoreAddItem(position, canPostImages())
                            binding.rvImages.visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
                            binding.bottomPanels.updateFeatures(
                                showImages = binding.rvImages.isVisible,
                                showAudio = canPostAudio(),
                                showPhoto = binding.rvImages.isVisible,
                                refresh = true
                            )
                        }
                    }
                ).setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            R.id.common_cancel,
                            getString(WordingR.string.common_cancel),
                            getColorCompat(R.color.gray_03),
                            false
                        ),
                        CommonDialog.DialogButton(
                            R.id.common_ok,
                            getString(WordingR.string.common_YES),
                            getColorCompat(R.color.sematic_error),
                            true
                        )
                    )
                ).show()
            }

            view.id == ProfileBaseR.id.ivRetry -> {
                // An oversized image is not retried; a warning is shown instead.
                if (adapter.isOverSize(position)) {
                    AppToast.showWarningText(getString(WordingR.string.create_post_picked_limit_size_photo))

                    return
                }
                // The retry button exists only on image cells, so the cast holds here. A detached
                // fragment has no context, so the retry is skipped.
                val imageId = (adapter.getItem(position) as ImageContentCell).uploadKey
                val processor = PostResourceFactory()
                viewModel.retryUpload(imageId, processor, context ?: return)
            }
        }
    }

    /**
     * Returns false without a context. When permission is already granted it returns true;
     * otherwise it shows the guide or, when no guide is shown, requests the permission directly.
     * It returns false in both of those cases, so recording then starts from
     * onAudioPermissionResult.
     */
    private fun checkAudioPermission(): Boolean {
        if (context == null) return false
        return if (requireContext().hasPermission(Manifest.permission.RECORD_AUDIO)) {
            true
        } else {
            if (!AudioPermissionDialog.maybeShowGuide(requireContext(), audioPermissionLauncher)) {
                audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
            false
        }
    }

    // 生成 imageProcessor
    fun createImageProcessor(): ImageProcessor = PostResourceFactory()

    /**
     * True when the argument flag is set or the latest canMakePost allows audio; a null
     * canMakePost value counts as false.
     */
    fun canPostAudio(): Boolean {
        return requireArguments().getBoolean("canPostAudio")
                || viewModel.canMakePost.value?.canPostAudio == true
    }

    /**
     * Same rule as canPostAudio, for images.
     */
    fun canPostImages(): Boolean {
        return requireArguments().getBoolean("canPostImages") ||
                viewModel.canMakePost.value?.canPostImage == true
    }

    companion object {
        /**
         * The bundle keys written here are the ones read in onViewCreated, closeScreen,
         * canPostImages and the postId property, so a renamed key must be changed in both places.
         */
        fun newInstance(
            info: BasicCoverNameInfo?,
            postId: String?,
            title: String?,
            content: String?,
            hint: String?,
            finishActivityOnClose: Boolean,
            images: ArrayList<PostImage>?,
            audios: ArrayList<Audio>?,
            canPostImages: Boolean,
            uri: Uri?,
            scene: String?,
            functions: ArrayList<out Parcelable>?,
            mentions: ArrayList<Mention>?,
        ): CreatePostFragment {
            val bundle = Bundle().apply {
                putParcelable("id_cover_name", info)
                putString("postId", postId)
                putString("content", content)
                putString("title", title)
                putString("hint", hint)
                putBoolean("canPostImages", canPostImages)
                putParcelableArrayList("images", images)
                putParcelableArrayList("audios", audios)
                putParcelableArrayList("functions", functions)
                putBoolean("finishActivityOnClose", finishActivityOnClose)
                putParcelable("uri", uri)
                putString("scene", scene)
                putParcelableArrayList("mentions", mentions)
            }
            return CreatePostFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun requestAudioPermission() {
        val context = context ?: return
        // Returns when the fragment is detached.
        AudioPermissionDialog.showGuide(context, null, audioPermissionLauncher)
    }

    private fun closeScreen() {
        // Finishes the whole activity when the "finishActivityOnClose" argument is set; otherwise
        // pops this fragment off the back stack.
        if (requireArguments().getBoolean("finishActivityOnClose")) {
            requireActivity().finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }

    fun setSearchActive(active: Boolean) {
        // Updates the flag first and returns if it did not change, so repeated calls have no
        // effect.
        val changed = gifPanelVisible != active
        gifPanelVisible = active
        if (!changed) return

        if (active) {
            // Entering search mode shows the input overlay and the keyboard, switches the IME to a
            // search action, and runs a query with the current, untrimmed text. Leaving it reverts
            // the IME settings and hides the overlay.
            binding.etInput.foreground?.alpha = 255
            binding.etInput.showKeyboard(viewLifecycleOwner.lifecycleScope)
            binding.etInput.setImeActionLabel(getString(WordingR.string.search), EditorInfo.IME_ACTION_SEARCH)
            binding.etInput.imeOptions = EditorInfo.IME_ACTION_SEARCH
            onGiphyQuery?.invoke(binding.etInput.text.toString())
        } else {
            binding.etInput.setImeActionLabel(getString(WordingR.string.search), EditorInfo.IME_ACTION_NONE)
            binding.etInput.imeOptions = EditorInfo.IME_ACTION_UNSPECIFIED
            binding.etInput.foreground?.alpha = 0
        }

        // The clear button and the GIF wrapper follow the mode, and onModeChanged then lets the
        // panel refresh.
        binding.ivClearGif.visibility = if (active) View.VISIBLE else View.GONE
        binding.gifWrapper.visibility = if (active) View.VISIBLE else View.GONE

        onModeChanged?.invoke()
    }

    private fun onGifItemPicked(item: GiphyItem) {
        // Uses the same gate and max-count toast as a tap in the inline GIF strip.
        if (imagesAdapter?.isAtLimitWithoutAddItem() == true) {
            addImage(Uri.parse(item.url))
        } else {
            AppToast.showToast(getString(WordingR.string.upload_image_exceeds_max_count))
        }
    }
}
