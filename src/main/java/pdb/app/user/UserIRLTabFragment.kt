/*
 * Shows a user's stories as a horizontal row of cards and handles the actions on them.
 * onViewCreated wires the adapter and collects screenStateFlow, which updates the state layout,
 * the cards, the own-profile story count and the content-block dialog, and then requests the feed.
 * Child clicks are routed by card type and by viewer: other users' stories open a read-only
 * preview, own stories retry a failed upload or open an action sheet, and the add card opens the
 * Matisse picker. replaceStoryId is shared state: replace actions set it before a pick, and the
 * pick result reads it and clears it, so the editor either replaces that story or creates a new
 * one with a null id.
 */
package pdb.app.user

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import pdb.app.base.R as BaseR
import pdb.app.base.common.PickImages
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BottomAction
import pdb.app.common.BaseUserFragment
import pdb.app.common.UserContext
import pdb.app.fundation.music.DeezerMusicPicker
import pdb.app.user.databinding.FragmentUserIrlTabBinding
import pdb.app.user.irl.UserProfileCardAdapter
import pdb.app.wording.R.string
import unnamed.ClickEvent
import unnamed.CommonDialog
import unnamed.PagerInterface
import unnamed.LoadState
import unnamed.StoryCard
import unnamed.CardItem
import unnamed.ViewBindingDelegate
import unnamed.buildMatisse
import unnamed.colorOf
import unnamed.runIfChanged as handle

class UserIRLTabFragment : BaseUserFragment<HomeUserProfileViewModel>(
    R.layout.fragment_user_irl_tab,
    HomeUserProfileViewModel::class.java,
    true
), PagerInterface {
    // Story id to replace with the next picked image.
    private var replaceStoryId: String? = null

    /**
     * ViewBindingFactory binds to the StateLayout's content view when the root is a StateLayout,
     * so rvStories is looked up inside that content view.
     */
    val binding: FragmentUserIrlTabBinding by ViewBindingDelegate(ViewBindingFactory())

    private val cardAdapter = UserProfileCardAdapter()

    /**
     * Read from the "id" argument that newInstance sets; the !! throws if the fragment was built
     * without it.
     */
    private val userId: String by lazy {
        requireArguments().getString("id")!!
    }

    private val pickImagesLauncher = registerForActivityResult(PickImages()) { uris ->
        onPickImageResult(uris)
    }

    private val matisseLauncher = registerForActivityResult(MatisseContract()) { resources ->
        onMatisseResult(resources)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The list is horizontal and not reversed, so cards scroll sideways in adapter order.
        binding.rvStories.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvStories.adapter = cardAdapter
        // The fragment itself listens: whole-item clicks go to onItemClick and child-view clicks
        // go to onItemChildClick.
        cardAdapter.setOnItemClickListener(this)
        cardAdapter.setOnItemChildClickListener(this)
        launchInViewLifecycle {
            viewModel.screenStateFlow.collect { state ->
                state.irlState.handle {
                    stateLayout.showState(it)
                }
                // The adapter only gets the CardItem entries, but the count is taken over the full
                // list. For example, two StoryCard entries give 2 whatever else the list holds,
                // and the count is only pushed when this profile is the signed-in user's.
                state.stories.handle { cards ->
                    cardAdapter.setItems(cards.filterIsInstance<CardItem>())
                    if (UserContext.isCurrentUser(userId)) {
                        HomeUserProfileViewModel.updateStoryCount(
                            cards.count { it is StoryCard }
                        )
                    }
                }
                state.irlContentBlock.handle {
                    // Only a non-empty String opens the dialog, and that string becomes the story
                    // id to replace if the user picks Replace.
                    if (it is String && it.isNotEmpty()) {
                        openContentBlockDialog(it)
                    }
                }
            }
        }
        stateLayout.setOnErrorRetryClick { onRetryClick(it) }
        // Called after the collector is launched; onRetryClick repeats the same call.
        viewModel.loadIrlFeed(userId)
    }

    /**
     * Both buttons share one listener, and onContentBlockAction tells them apart by view id; the
     * guideline button carries the common_share id.
     */
    fun openContentBlockDialog(eventId: String) {
        CommonDialog(
            context = requireContext(),
            title = getString(string.irl_content_block_title),
            content = getString(string.irl_content_block_content),
            buttonListener = View.OnClickListener { v ->
                onContentBlockAction(blockId = eventId, view = v)
            }
        ).setButtons(
            arrayOf(
                CommonDialog.DialogButton(
                    BaseR.id.common_replace,
                    getString(string.common_replace),
                ),
                CommonDialog.DialogButton(
                    BaseR.id.common_share,
                    getString(string.irl_read_community_guideline),
                )
            ),
            false
        ).show()
    }

    override fun onItemChildClick(
        adapter: BaseAdapter<*>,
        itemView: View, position: Int
    ) {
        if (adapter is UserProfileCardAdapter) {
            // The item is read from cardAdapter by position, and only StoryCard and ClickEvent
            // items react.
            when (val data = cardAdapter.itemAt(position)) {
                is StoryCard -> {
                    // On another user's profile, any child click on a story opens a preview with
                    // that user's uid and no menu.
                    if (!UserContext.isCurrentUser(userId)) {
                        Router.toStoryEditor(
                            uri = null,
                            id = data.story.id,
                            isForPreview = true,
                            uid = userId,
                        )
                        return
                    }
                    // On the user's own story, tapping the state label of a failed upload retries
                    // it instead of opening the menu.
                    if (itemView.id == R.id.tvState && data.story.localState == LoadState.ERROR) {
                        viewModel.retryUpload(data)
                        return
                    }
                    // The sheet holds a header cell with id 0, then Edit, then Edit music only
                    // when showMusicEntrance is true (listOfNotNull drops the null), then Replace
                    // and Delete, followed by a cancel group.
                    val groups = arrayOf(
                        BottomAction.ActionGroup(
                            listOfNotNull(
                                BottomAction.TextCell(
                                    0,
                                    getString(string.edit_your_profile),
                                    textColor = colorOf(BaseR.color.gray_01)
                                ),
                                BottomAction.ButtonCell(
                                    BaseR.id.common_edit,
                                    getString(string.common_edit),
                                    textColor = colorOf(BaseR.color.gray_01),
                                ),
                                BottomAction.ButtonCell(
                                    R.id.irl_edit_music,
                                    getString(string.common_edit_music),
                                    textColor = colorOf(BaseR.color.gray_01),
                                ).takeIf { data.showMusicEntrance },
                                BottomAction.ButtonCell(
                                    BaseR.id.common_replace,
                                    getString(string.common_replace),
                                    textColor = colorOf(BaseR.color.gray_01),
                                ),
                                BottomAction.ButtonCell(
                                    BaseR.id.common_delete,
                                    getString(string.common_delete),
                                    textColor = colorOf(BaseR.color.sematic_error),
                                )
                            ).toTypedArray()
                        ),
                        BottomAction.createCancelGroup(requireContext())
                    )
                    // Every click in the sheet goes to onStoryActionClick with this card; ids not
                    // matched there, such as the cancel group, do nothing.
                    BottomAction.newInstance(groups, clickListener = { view ->
                        onStoryActionClick(data, view)
                    }).show(
                        parentFragmentManager, "BottomAction"
                    )
                }

                is ClickEvent -> {
                    // Cleared so the picked image opens the editor with a null story id, creating
                    // a story instead of reusing an id left by an earlier replace.
                    replaceStoryId = null
                    matisseLauncher.launch(buildMatisse())
                }
            }
        }
    }

    override fun onItemClick(adapter: BaseAdapter<*>, itemView: View, position: Int) {
        // Only on canary builds.
        if ("googleplay".equals("canary", ignoreCase = true)) {
            val data = cardAdapter.getItem(position) as StoryCard
            Router.toStoryEditor(
                uri = null,
                id = data.id,
                isForPreview = true,
                uid = null,
            )
        }
    }

    /**
     * Only the first resource is used, and the id is read and cleared before the editor opens; an
     * empty result returns without touching replaceStoryId.
     */
    private fun onMatisseResult(resources: List<MediaResource>) {
        if (resources.isNotEmpty()) {
            val id = replaceStoryId
            replaceStoryId = null
            openStoryEditor(resources.first().uri, id)
        }
    }

    private fun onStoryActionClick(data: StoryCard, itemView: View) {
        when (itemView.id) {
            BaseR.id.common_edit -> {
                Router.toStoryEditor(null, data.story.id)
            }

            BaseR.id.common_replace -> {
                // Set so that onMatisseResult passes this story's id to the editor once the picker
                // returns.
                replaceStoryId = data.story.id
                matisseLauncher.launch(buildMatisse())
            }

            BaseR.id.common_delete -> {
                // Delete only opens a confirmation sheet; the card is removed in
                // onDeleteConfirmed.
                showStoryActions(data = data)
            }

            R.id.irl_edit_music -> {
                DeezerMusicPicker.show(parentFragmentManager)
            }
        }
    }

    /**
     * The confirmation sheet has a title, a Delete button in the error colour and a cancel group.
     */
    fun showStoryActions(data: StoryCard) {
        val groups = arrayOf(
            BottomAction.ActionGroup(
                arrayOf(
                    BottomAction.TextCell(
                        0,
                        getString(string.profile_story_delete_confirm_title),
                        textColor = colorOf(BaseR.color.gray_02)
                    ),
                    BottomAction.ButtonCell(
                        BaseR.id.common_delete,
                        getString(string.common_delete),
                        textColor = colorOf(BaseR.color.sematic_error),
                    )
                )
            ),
            BottomAction.createCancelGroup(requireContext())
        )
        BottomAction.newInstance(groups, clickListener = { itemView ->
            onDeleteConfirmed(itemView, data)
        }).show(
            parentFragmentManager, "BottomAction"
        )
    }

    private fun onDeleteConfirmed(itemView: View, data: StoryCard) {
        // Any other id, such as cancel, leaves the story untouched.
        if (itemView.id == BaseR.id.common_delete) {
            viewModel.deleteStoryCard(data)
        }
    }

    /**
     * The clicked view is ignored; the same user's feed is loaded again.
     */
    private fun onRetryClick(itemView: View) {
        viewModel.loadIrlFeed(userId)
    }

    private fun onContentBlockAction(blockId: String, view: View) {
        when (view.id) {
            BaseR.id.common_replace -> {
                matisseLauncher.launch(buildMatisse())
                // onMatisseResult reads this value when the picker returns, so the blocked story's
                // id goes to the editor as the one to replace.
                replaceStoryId = blockId
            }

            BaseR.id.common_share -> {
                // Uses the configured guideline link when present, otherwise the fixed fallback
                // URL.
                val link = getUserContext().configs().value.urlConfig?.communityGuideLineLink
                Router.tryRoute(
                    link ?: "https://www.community-rules.example/rules_guidelines"
                )
            }
        }
    }

    fun openStoryEditor(uri: Uri, storyId: String?) {
        Router.toStoryEditor(uri, storyId)
    }

    /**
     * Same consume-and-clear as onMatisseResult, but here replaceStoryId is cleared even when no
     * URI came back.
     */
    private fun onPickImageResult(uris: List<Uri>?) {
        val id = replaceStoryId
        replaceStoryId = null
        if (uris?.firstOrNull() != null) {
            openStoryEditor(uris.firstOrNull()!!, id)
        }
    }

    companion object {
        /**
         * Stores userId under "id", the key that the lazy userId reads.
         */
        fun newInstance(
            userId: String
        ): UserIRLTabFragment {
            val fragment = UserIRLTabFragment()
            val arguments = Bundle()
            arguments.putString("id", userId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
