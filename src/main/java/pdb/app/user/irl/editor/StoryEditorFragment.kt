package pdb.app.user.irl.editor

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import pdb.app.base.common.PickImages
import pdb.app.base.ui.BaseFragment
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.Story
import pdb.app.user.R
import pdb.app.user.databinding.FragmentStoryEditorBinding
import pdb.app.user.irl.editor.stickers.LabelMeta
import pdb.app.user.irl.imonial.ImonialComposeSheet
import unnamed.BlockDisplay
import unnamed.GsonProvider
import unnamed.LoadState
import unnamed.ProfileStory
import unnamed.ScrollFeature
import unnamed.UserVisitTimes
import unnamed.ViewBindingDelegate
import unnamed.finishPage

/**
 * The story editor's screen, with the arguments that Router.toStoryEditor puts: a picked picture
 * (`uri`) or one of the user's stories (`id`) is edited with prompts and styled labels and
 * published; with `scene` (a preview) or another user's `uid` the user's stories are played instead.
 */
class StoryEditorFragment : BaseFragment<StoryEditorViewModel>(
    R.layout.fragment_story_editor,
    StoryEditorViewModel::class.java
) {

    private val binding: FragmentStoryEditorBinding by ViewBindingDelegate(StoryEditorBindingFactory())

    /** The story being edited: the picked picture on the story of `id`, or on a new one. */
    private var editedStory: ProfileStory? = null

    /** With `showPicker` the gallery opens once the story is shown, and the picked picture replaces its media. */
    private var pickOnShow = false
    private val picker = registerForActivityResult(PickImages(), ::onPicked)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val uri = args.getParcelable<Uri>("uri")
        val storyId = args.getString("id")
        val isPreview = args.getBoolean("scene") || args.getString("uid") != null
        val userId = args.getString("uid") ?: UserContext.currentUserId()

        binding.ivBack.setOnClickListener { finishPage() }
        binding.tvBack.setOnClickListener { finishPage() }
        binding.storyEditorDisplay.parentScroller = binding.displayScroller
        binding.storyEditorDisplay.setPreviewFlag(isPreview)
        listOf(binding.storyMaskEditor, binding.storyEditorPanel, binding.viewPanelTabs, binding.tvDone)
            .forEach { it.isVisible = !isPreview }

        if (isPreview) {
            binding.storyEditorDisplay.tabToSwitchPager = true
            // Another user's stories past the first are covered while the viewer has too few of their own.
            if (!UserContext.isCurrentUser(userId)) {
                binding.storyEditorDisplay.attachStoryAttachment(viewLifecycleOwner, UserContext.current())
            }
            binding.displayScroller.setOnScrollChangeListener(
                StoryEditorScrollListener(
                    Ref.BooleanRef().apply { element = ScrollFeature.isEnabled() && !UserContext.isCurrentUser(userId) },
                    this,
                    Ref.BooleanRef().apply { element = true },
                    userId
                )
            )
        } else {
            binding.storyMaskEditor.editorPanel = binding.storyEditorPanel
            // Opening the panel shows its prompt tab, which loads the server's prompts.
            binding.storyEditorPanel.attachLifecycle(viewLifecycleOwner.lifecycle)
            binding.tvPromptTab.setOnClickListener {
                binding.storyEditorPanel.show()
                binding.storyEditorPanel.showPromptTab()
            }
            binding.tvStyleTab.setOnClickListener {
                binding.storyEditorPanel.show()
                binding.storyEditorPanel.showStyleTab()
            }
            binding.tvDone.setOnClickListener { publish(args.getBoolean("OnBoarding")) }
            pickOnShow = args.getBoolean("showPicker") && savedInstanceState == null
            if (storyId == null) {
                showEditedStory(ProfileStory(Story.createEmpty(), uri, userId))
            }
        }

        // A preview plays the user's stories; an edited story of the user is found among them.
        if (isPreview || storyId != null) {
            viewModel.loadPreview(userId)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    // The states start empty, their data null.
                    if (state.isLoading.data as Boolean? == true) showLoading() else hideLoading()
                    if (state.isDone.data as Boolean? == true) finishPage()
                    binding.playerStatusView.setState(state.previewLoadState.data as LoadState? ?: LoadState.NONE)
                    (state.previewFeed.data as IRLFeed?)?.let { feed ->
                        if (isPreview) showPreview(feed, storyId, state) else editStoryOf(feed, storyId, uri, userId)
                    }
                }
            }
        }
    }

    private fun showPreview(feed: IRLFeed, storyId: String?, state: StoryEditorViewModel.UiState) {
        val display = binding.storyEditorDisplay
        // The user's own preview tells why others don't see the stories: IRL is off, or the user is unverified.
        if (UserContext.isCurrentUser(feed.user.id)) {
            display.blockToDisplay = when {
                UserContext.current().userConfigs.value.irlSettings?.enable == false -> BlockDisplay.Off
                state.manualVerified == false && state.autoVerify == false -> BlockDisplay.NoVerified
                else -> null
            }
        }
        if (display.setStories(feed.stories())) {
            display.bindUser(feed.user, feed.track, previewMode = true)
            // Another user's stories offer going incognito while the user has visits from the viewer.
            if (!UserContext.isCurrentUser(feed.user.id)) {
                val visits = UserVisitTimes(feed.user.name(), feed.user.visitStatus?.count ?: 0L)
                binding.headerView.setContent {
                    AnimatedVisibility(visible = visits.visits > 0L) {
                        IncognitoBannerContent(visits, this@StoryEditorFragment)
                    }
                }
            }
            val index = feed.stories().indexOfFirst { it.story.id == storyId }
            if (index >= 0) display.moveToPage(index)
        }
    }

    private fun editStoryOf(feed: IRLFeed, storyId: String?, uri: Uri?, userId: String) {
        if (editedStory != null) return
        val story = feed.irls?.firstOrNull { it.id == storyId } ?: Story.createEmpty()
        showEditedStory(ProfileStory(story, uri, userId))
        story.labelMetadata?.takeIf { it.isNotEmpty() }?.let {
            binding.storyMaskEditor.setLabelMetas(GsonProvider.gson.fromJson(it, Array<LabelMeta>::class.java).toList())
        }
    }

    private fun showEditedStory(story: ProfileStory) {
        editedStory = story
        binding.storyEditorDisplay.setStories(listOf(story))
        if (pickOnShow) {
            pickOnShow = false
            picker.launch(Unit)
        }
    }

    private fun onPicked(uris: List<Uri>?) {
        val uri = uris?.firstOrNull() ?: return
        editedStory = editedStory?.copy(uri = uri)
        binding.storyEditorDisplay.replaceStoryMedia(uri, null)
    }

    private fun publish(isForOnboarding: Boolean) {
        val story = editedStory ?: return
        binding.storyMaskEditor.finishTextEditing()
        val capture = binding.storyEditorDisplay.captureCurrentStory()
        viewModel.submitStory(
            requireContext(),
            story,
            capture?.previewBitmap,
            binding.storyMaskEditor,
            isForOnboarding,
            capture?.previewBitmap,
        )
    }

    /** Offers the testimonial sheet once the preview has been scrolled through. */
    fun showImonialFromEntry() {
        ImonialComposeSheet().show(parentFragmentManager, "ImonialComposeSheet")
    }
}
