/*
 * Runs the profile settings screen. Taps from the top bar, the preview views and the Compose rows
 * all go through one dispatcher keyed by view id, which opens edit screens, pickers, the crop
 * screen or the story editor. Image results from the gallery, legacy picker and camera launchers
 * go either to the crop screen (avatar and background) or to the story editor (stories), and
 * pendingStoryId carries the story being replaced across the picker round trip. The view model's
 * settingState is copied into a LiveData that the Compose actions list observes, while uiState
 * feeds the stories row and a StateCollector. The launchers are registered as fields because the
 * Activity Result API needs them registered before the fragment starts, and onViewCreated wires
 * listeners, starts loads and collectors, builds both Compose hosts and then replays a preselected
 * action from the arguments.
 */
package pdb.app.user.setting

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.common.PickImages
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showText
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BottomAction
import pdb.app.base.web.WebBrowserActivity
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumIRLSlot
import pdb.app.common.BaseUserFragment
import pdb.app.common.UserContext
import pdb.app.fundation.music.DeezerMusicPicker
import pdb.app.repo.irl.IRLTrack
import pdb.app.user.R as UserR
import pdb.app.user.audio.LeaveUserAudioFragment
import pdb.app.user.databinding.FragmentUserProfileSettingBinding
import pdb.app.user.irl.UserProfileCardAdapter
import pdb.app.user.setting.editbio.ProfileEditBioFragment
import pdb.app.user.setting.editname.ProfileEditUsernameFragment
import pdb.app.user.setting.education.EducationFragment
import pdb.app.user.setting.languages.UserLanguagesSettingFragment
import pdb.app.user.setting.personality.PersonalityPickFragment
import pdb.app.user.setting.profession.ProfessionFragment
import pdb.app.wording.R as WordingR
import unnamed.CameraCaptureLauncher
import unnamed.CardItem
import unnamed.ClickEvent
import unnamed.DeezerApi
import unnamed.DividerItem
import unnamed.HostActivity
import unnamed.PagerInterface
import unnamed.ProfileSettingState
import unnamed.RemoteConfig
import unnamed.StoriesRow
import unnamed.StoryCard
import unnamed.ViewBindingDelegate
import unnamed.imagePickRequest
import unnamed.pushActivityFragment
import unnamed.pushFragment
import unnamed.resolveColor
import unnamed.SettingAction
import unnamed.trackEvent

/**
 * The fragment is the View.OnClickListener for the views bound in onViewCreated, so those taps and
 * the Compose rows reach the same onSettingClick dispatcher; PagerInterface brings in the
 * onItemChildClick hook.
 */
class UserProfileSettingFragment :
    BaseUserFragment<UserProfileSettingViewModel>(
        UserR.layout.fragment_user_profile_setting,
        UserProfileSettingViewModel::class.java,
        true,
    ), View.OnClickListener, PagerInterface {

    // The layout is wrapped in the StateLayout, so its content view is bound.
    private val binding by ViewBindingDelegate(FragmentUserProfileSettingBinding::bind) { fragment: UserProfileSettingFragment ->
        fragment.stateLayout.contentView ?: fragment.requireView()
    }

    /** Story ID targeted by a replace action; cleared once the picker result arrives. */
    private var pendingStoryId: String? = null

    /** Set when the similar-characters page is opened; the user is refreshed on return. */
    private var webReturnPending: Boolean = false

    /**
     * Parent directory for cropped output files; the cache directory is used while it is unset.
     */
    private var tempDir: java.io.File? = null

    /**
     * Gallery contract for the avatar; onSettingClick launches it with imagePickRequest and the
     * result goes to onAvatarPicked.
     */
    private val avatarGalleryLauncher =
        registerForActivityResult(MatisseContract(), ::onAvatarPicked)

    /**
     * Only the first selected item is used; an empty list or a null uri ends here without opening
     * the crop screen.
     */
    private fun onAvatarPicked(items: List<MediaResource>) {
        items.firstOrNull()?.uri?.let { cropAvatar(it) }
    }

    /**
     * Image-picker contract as an alternative to avatarGalleryLauncher; its results also reach
     * cropAvatar.
     */
    private val avatarPickLauncher =
        registerForActivityResult(PickImages(), ::onAvatarPickedLegacy)

    /**
     * Both the list and its first element may be null, and either case ends without opening the
     * crop screen.
     */
    private fun onAvatarPickedLegacy(uris: List<Uri?>?) {
        uris?.firstOrNull()?.let { cropAvatar(it) }
    }

    /**
     * Gallery contract for the background image; onSettingClick launches it for the bgBackImg id.
     */
    private val bgGalleryLauncher =
        registerForActivityResult(MatisseContract(), ::onBgPicked)

    /**
     * As with the avatar, only the first item is used and an empty result does nothing.
     */
    private fun onBgPicked(items: List<MediaResource>) {
        items.firstOrNull()?.uri?.let { cropBackground(it) }
    }

    /**
     * Image-picker contract as an alternative to bgGalleryLauncher, feeding cropBackground.
     */
    private val bgPickLauncher =
        registerForActivityResult(PickImages(), ::onBgPickedLegacy)

    /**
     * A null list or a null first entry skips the crop screen.
     */
    private fun onBgPickedLegacy(uris: List<Uri?>?) {
        uris?.firstOrNull()?.let { cropBackground(it) }
    }

    /**
     * Gallery contract shared by the add-story tile and the Replace action on API 33 and below;
     * both paths end in onStoryReplaced.
     */
    private val storyReplaceLauncher =
        registerForActivityResult(MatisseContract(), ::onStoryReplaced)

    /**
     * pendingStoryId is read and cleared before the result is checked, so a cancelled pick (empty
     * list) still forgets the target. After replacing story "s1" is cancelled, a later add-story
     * pick reaches the editor with a null id instead of "s1".
     */
    private fun onStoryReplaced(items: List<MediaResource>) {
        val id = pendingStoryId
        pendingStoryId = null
        if (items.isNotEmpty()) {
            openStoryEditor(items.first().uri, id)
        }
    }

    private val storyPickLauncher =
        registerForActivityResult(PickImages(), ::onStoryPickedLegacy)

    /**
     * Clears the pending id before the null check, so a cancelled or empty legacy pick also drops
     * the replace target.
     */
    private fun onStoryPickedLegacy(uris: List<Uri?>?) {
        val id = pendingStoryId
        pendingStoryId = null
        val uri = uris?.firstOrNull() ?: return
        openStoryEditor(uri, id)
    }

    /**
     * Camera capture helper; a taken photo is handed to onCameraPhoto as a Uri.
     */
    private val cameraLauncher = CameraCaptureLauncher(this, ::onCameraPhoto)

    /**
     * A captured photo is sent to the editor with whatever story id was pending, and the id is
     * then cleared like the picker results.
     */
    private fun onCameraPhoto(uri: Uri) {
        val id = pendingStoryId
        pendingStoryId = null
        openStoryEditor(uri, id)
    }

    /**
     * Common exit for story images from the gallery, the legacy picker and the camera: it forwards
     * the picked uri together with the story id captured before it was cleared.
     */
    private fun openStoryEditor(uri: Uri?, storyId: String?) {
        Router.toStoryEditor(uri, storyId)
    }

    /** Routes a gallery Uri through the crop screen with a square [1:1] ratio. */
    private fun cropAvatar(uri: Uri) {
        // Falls back to cacheDir while the IO coroutine in onViewCreated has not yet set tempDir;
        // both branches give requireContext().cacheDir, so the fallback only covers timing.
        val dir = tempDir ?: requireContext().cacheDir
        // The output file is named from the current millis, so a tap at millis 1234 writes
        // avatar_1234 and repeated crops do not overwrite each other. isCircle and type 1 set this
        // request apart from the background crop.
        pushFragment(
            CropUploadFragment.newInstance(
                sourceUri = uri,
                savedUri = Uri.fromFile(
                    java.io.File(dir, "avatar_${System.currentTimeMillis()}"),
                ),
                aspectRatio = 1f,
                isCircle = true,
                type = 1,
            ),
        )
    }

    /** Routes a gallery Uri through the crop screen for the background image. */
    fun cropBackground(uri: Uri) {
        // Same fallback as cropAvatar: cacheDir until onViewCreated's coroutine has stored it in
        // tempDir.
        val dir = tempDir ?: requireContext().cacheDir
        // Uses the same 1f ratio as the avatar but no circle mask and type 2, and files are named
        // bg_ plus the current millis.
        pushFragment(
            CropUploadFragment.newInstance(
                sourceUri = uri,
                savedUri = Uri.fromFile(
                    java.io.File(dir, "bg_${System.currentTimeMillis()}"),
                ),
                aspectRatio = 1f,
                type = 2,
            ),
        )
    }

    // Compose reads this via observeAsState
    private val profileState = MutableLiveData(ProfileSettingState(null))

    /** The binding and the settings state, under the names StateCollector reads them by. */
    fun bindingOf() = binding
    /**
     * Hands out the MutableLiveData itself rather than a read-only view, so whatever receives it
     * sees the same instance the Compose list observes.
     */
    fun stateOf() = profileState

    /**
     * Only clicks coming from a UserProfileCardAdapter pass the type check; other adapters are
     * ignored.
     */
    override fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {
        if (adapter is UserProfileCardAdapter) {
            userContext.userId
        }
    }

    /**
     * Maps uiState to its stories list and draws nothing until that list is non-null; the initial
     * value null keeps the row empty before the first emission, and collection pauses while the
     * lifecycle is below STARTED.
     */
    private fun setupStories() {
        binding.rvStories.setContent {
            viewModel.uiState
                .map { it.stories }
                .collectAsStateWithLifecycle(null)
                .value
                ?.let { stories ->
                    StoriesRow(
                        Modifier,
                        stories,
                        onClick = { setupBottomAction(it) },
                    )
                }
        }
    }

    /**
     * Chooses by card type: a StoryCard opens the story action sheet, a ClickEvent tile starts a
     * new story, and a DividerItem opens the premium slot purchase sheet.
     */
    private fun setupBottomAction(cardItem: CardItem) {
        when (cardItem) {
            is StoryCard -> showStoryActions(cardItem)
            is ClickEvent -> {
                // Clears any target left from an earlier replace, so the new story reaches the
                // editor with a null id.
                pendingStoryId = null
                // Only above API 33 (TIRAMISU), so from 34 on, does the editor open its own
                // picker; on 33 and below the fragment launches the gallery and forwards the
                // result through onStoryReplaced.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    Router.toStoryEditor(null, showPicker = true)
                } else {
                    storyReplaceLauncher.launch(imagePickRequest())
                }
            }

            is DividerItem -> {
                BillingSubscriberFragment.show(parentFragmentManager, PremiumIRLSlot())
            }
        }
    }

    /**
     * Builds the per-story sheet: a title, Edit, optional Edit music, Replace and optional Delete,
     * plus a cancel group. Optional cells are built as null and dropped by filterNotNull, and the
     * chosen view is handed to onStoryPhotoClick.
     */
    private fun showStoryActions(item: StoryCard) {
        BottomAction.newInstance(
            arrayOf(
                BottomAction.ActionGroup(
                    arrayOf<BottomAction.CellItem?>(
                        BottomAction.TextCell(
                            0,
                            getString(WordingR.string.edit_your_profile),
                            textColor = resolveColor(R.color.gray_01),
                        ),
                        BottomAction.ButtonCell(
                            R.id.common_edit,
                            getString(WordingR.string.common_edit),
                            textColor = resolveColor(R.color.gray_01),
                            showDivider = true,
                        ),
                        if (item.showMusicEntrance) {
                            // Music editing is offered only for cards whose showMusicEntrance is
                            // true.
                            BottomAction.ButtonCell(
                                UserR.id.irl_edit_music,
                                getString(WordingR.string.common_edit_music),
                                textColor = resolveColor(R.color.gray_01),
                                showDivider = true,
                            )
                        } else {
                            // Null placeholder, removed by filterNotNull before the array reaches
                            // BottomAction.
                            null
                        },
                        BottomAction.ButtonCell(
                            R.id.common_replace,
                            getString(WordingR.string.common_replace),
                            textColor = resolveColor(R.color.gray_01),
                            showDivider = true,
                        ),
                        if ((viewModel.uiState.value.stories?.count { it is StoryCard }
                                ?: 0) > 1
                        ) {
                            // Delete appears only when uiState holds more than one StoryCard, so a
                            // single story cannot be removed from here. With stories [StoryCard,
                            // ClickEvent] the count is 1 and the cell is left out; a null list
                            // counts as 0.
                            BottomAction.ButtonCell(
                                R.id.common_delete,
                                getString(WordingR.string.common_delete),
                                textColor = resolveColor(R.color.sematic_error),
                                showDivider = true,
                            )
                        } else {
                            // Dropped by filterNotNull like the music placeholder.
                            null
                        },
                    ).filterNotNull().toTypedArray(),
                ),
                BottomAction.createCancelGroup(requireContext()),
            ),
        ) { view: View ->
            onStoryPhotoClick(item, view)
        }.show(parentFragmentManager, "BottomAction")
    }

    /**
     * Chooses by the id of the tapped sheet cell. The casts rely on showStoryActions, the only
     * caller, passing a StoryCard.
     */
    private fun onStoryPhotoClick(cardItem: CardItem, action: View) {
        when (action.id) {
            R.id.common_edit -> {
                // Opens the editor on the existing story without a new image.
                Router.toStoryEditor(null, (cardItem as StoryCard).story.id)
            }
            R.id.common_replace -> {
                val card = cardItem as StoryCard
                // The id is stored before the gallery opens, so onStoryReplaced can pair the
                // picked image with this story; on newer SDKs the id is passed straight to the
                // editor instead.
                pendingStoryId = card.story.id
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    Router.toStoryEditor(
                        null,
                        card.story.id,
                        showPicker = true,
                    )
                } else {
                    storyReplaceLauncher.launch(imagePickRequest())
                }
            }
            R.id.common_delete -> showDeleteStory(cardItem as StoryCard)
            UserR.id.irl_edit_music -> {
                // Opens the music picker without a result callback, unlike the irlMusicAction
                // path.
                DeezerMusicPicker.show(parentFragmentManager)
            }
        }
    }

    /**
     * Confirmation sheet for deleting a story; only its Delete cell leads to the view model.
     */
    private fun showDeleteStory(item: StoryCard) {
        BottomAction.newInstance(
            arrayOf(
                BottomAction.ActionGroup(
                    arrayOf<BottomAction.CellItem>(
                        BottomAction.TextCell(
                            0,
                            getString(WordingR.string.profile_story_delete_confirm_title),
                            textColor = resolveColor(R.color.gray_02),
                        ),
                        BottomAction.ButtonCell(
                            R.id.common_delete,
                            getString(WordingR.string.common_delete),
                            textColor = resolveColor(R.color.sematic_error),
                            showDivider = true,
                        ),
                    ),
                ),
                BottomAction.createCancelGroup(requireContext()),
            ),
        ) { view: View ->
            onDeleteClick(item, view)
        }.show(parentFragmentManager, "BottomAction")
    }

    /**
     * Taps on the title or cancel cells match no id and do nothing; only Delete calls deleteStory
     * with the confirmed card.
     */
    private fun onDeleteClick(item: StoryCard, action: View) {
        when (action.id) {
            R.id.common_delete -> viewModel.deleteStory(item)
        }
    }

    /**
     * A null view returns before dispatch; otherwise the view id becomes the action id, so taps
     * and the preselection from arguments take the same path.
     */
    override fun onClick(view: View?) {
        onSettingClick(view?.id ?: return)
    }

    /**
     * Central dispatcher. Ids come from both the base and the user resource sets, and Compose rows
     * call it directly with the matching id instead of a view.
     */
    private fun onSettingClick(actionId: Int) {
        when (actionId) {
            R.id.nav_back -> requireActivity().finish()
            UserR.id.action_setting_name -> {
                requireActivity().pushActivityFragment(
                    ProfileEditUsernameFragment(),
                )
            }
            UserR.id.action_setting_avatar -> {
                // Hides the host's navigation while the picker is open; onResume shows it again
                // when the fragment resumes.
                avatarGalleryLauncher.launch(imagePickRequest())
                (activity as? HostActivity)?.setNavigationVisible(false)
            }
            UserR.id.bgBackImg -> {
                // Same hide-and-restore pattern as the avatar picker.
                bgGalleryLauncher.launch(imagePickRequest())
                (activity as? HostActivity)?.setNavigationVisible(false)
            }
            // The empty-state add button and the bio row open the same editor.
            R.id.add_bio_action,
            UserR.id.action_setting_bio,
            -> {
                requireActivity().pushActivityFragment(ProfileEditBioFragment())
            }
            R.id.add_mbti_action,
            UserR.id.action_setting_flairs,
            -> {
                // Personality picking needs a recorded birth year; otherwise go to the
                // birth-year confirmation screen.
                val birthRecorded = userContext.userInfo.value?.birthYearRecorded
                // Only an exact true passes, so missing user info counts as no recorded birth year
                // and goes to confirmation.
                if (birthRecorded != true) {
                    Router.toConfirmBirth()
                    return
                }
                requireActivity().pushActivityFragment(
                    PersonalityPickFragment().apply {
                        arguments = Bundle().apply {
                            // The scene argument is set only for the add_mbti_action entry; the
                            // flairs row opens the picker with an empty bundle.
                            if (actionId == R.id.add_mbti_action) {
                                putInt("scene", R.id.add_mbti_action)
                            }
                        }
                    },
                )
            }
            UserR.id.action_setting_voice -> {
                // Reads UserContext.current instead of this fragment's userContext; with no user
                // info, or when canEditVoiceMessage is false, the tap returns silently.
                val userInfo = UserContext.current.userInfo.value ?: return
                if (!userInfo.canEditVoiceMessage) return
                LeaveUserAudioFragment().show(parentFragmentManager, "LeaveUserAudioFragment")
            }
            UserR.id.action_setting_character -> {
                // The config is read once at tap time; when urlConfig or its link is null, the
                // fallback link is built from the current userId.
                val urlConfig = userContext.configs.value.urlConfig
                val similarCharactersLink =
                    urlConfig?.similarCharactersLink
                        ?: "https://links.example/similar/${userContext.userId}"
                WebBrowserActivity.open(requireContext(), similarCharactersLink)
                // Set after the browser is opened so that the next onResume, on return, refreshes
                // the user.
                webReturnPending = true
            }
            UserR.id.action_setting_profession -> {
                pushFragment(ProfessionFragment())
            }
            UserR.id.degreeAction,
            R.id.add_edu_action,
            -> {
                pushFragment(EducationFragment())
            }
            UserR.id.action_setting_language -> {
                // Analytics event sent before the languages screen is pushed.
                trackEvent("editLanguageClick")
                pushFragment(UserLanguagesSettingFragment())
            }
            UserR.id.irlMusicAction -> {
                // Music requires an active story to attach to; otherwise show a toast
                // and skip the picker.
                val stories = viewModel.uiState.value.stories
                // Only the first entry is checked. With [StoryCard, ClickEvent] the picker opens;
                // with [ClickEvent, StoryCard], an empty list or null, the toast is shown.
                val hasActiveStory = stories?.firstOrNull() is StoryCard
                if (!hasActiveStory) {
                    AppToast.showText(getString(WordingR.string.irl_add_music_require_story))
                    return
                }
                DeezerMusicPicker.show(parentFragmentManager) { track ->
                    onIrlMusicPicked(track)
                }
            }
            UserR.id.action_setting_irl_music_false -> {
                // Reached from the Compose Music row that is shown while showIRLMusicFalse is set;
                // unlike irlMusicAction it does not check for a story first.
                DeezerMusicPicker.show(parentFragmentManager, staticRatioEnable = true) { track ->
                    onIrlMusicPickedNoMusic(track)
                }
            }
            UserR.id.ivPreviewEye,
            UserR.id.tvIRLPreview,
            -> {
                // Opens the editor as a preview with no image, no story id and no edit actions.
                Router.toStoryEditor(null, null, isForPreview = true, showActions = false)
            }
        }
    }

    private fun onIrlMusicPicked(track: IRLTrack) {
        // The empty selection removes the music and a real track is saved through updateMusic.
        // The picker hands the empty selection on as a track with no id.
        if (track.trackID.isEmpty()) {
            viewModel.removeMusic()
        } else {
            viewModel.updateMusic(track)
        }
    }

    /**
     * Handles the Music row's result by the same rule as onIrlMusicPicked: an empty trackID
     * removes the music and any other track is saved.
     */
    private fun onIrlMusicPickedNoMusic(track: IRLTrack) {
        if (track.trackID.isEmpty()) {
            viewModel.removeMusic()
        } else {
            viewModel.updateMusic(track)
        }
    }

    /**
     * Shows the navigation again after the avatar or background picker hid it. The flag is cleared
     * on every resume, so the user is refreshed once per visit to the browser.
     */
    override fun onResume() {
        super.onResume()
        (activity as? HostActivity)?.setNavigationVisible(true)
        if (webReturnPending) {
            userContext.refreshUser()
        }
        webReturnPending = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top bar taps go to onClick and then to the dispatcher by view id.
        binding.appTopBar.setClickListener(this)
        binding.irlMusicAction.setOnClickListener(this)
        binding.tvIRLPreview.setOnClickListener(this)
        binding.ivPreviewEye.setOnClickListener(this)
        // Keeps the music row's value to a single line.
        binding.irlMusicAction.setValueMaxLine(1)

        launchOnView {
            // Resolve the temp directory off the main thread.
            withContext(Dispatchers.IO) {
                tempDir = requireContext().cacheDir
            }
        }

        // Loads profession and institution data up front for the settings rows.
        viewModel.loadWork()
        viewModel.loadInstitution()

        // Starts user-info observation in a coroutine tied to the view's lifetime.
        launchOnView {
            launchOnView {
                viewModel.observeUserInfo()
            }
        }
        launchOnView {
            // Null states are dropped, so the LiveData keeps its initial ProfileSettingState(null)
            // until the view model emits a real state.
            viewModel.settingState.filterNotNull().collect { state ->
                profileState.value = state
            }
        }
        launchOnView {
            // Each uiState goes to a new StateCollector over this fragment; collectLatest cancels
            // the previous block if a newer state arrives while it is still suspended.
            viewModel.uiState.collectLatest { state -> StateCollector(this@UserProfileSettingFragment)(state) }
        }

        // The Compose list draws nothing while the LiveData holds null, and it redraws on every
        // state copied from settingState.
        binding.actionsLayout.setContent {
            profileState
                .observeAsState()
                .value
                ?.let { state ->
                    Column {
                        // The top Music row needs both the state flag and
                        // DeezerApi.irlMusicEnabled to be exactly true; a null LiveData value
                        // hides it.
                        if (state.showIRLMusicFalse && DeezerApi.irlMusicEnabled.observeAsState().value == true) {
                            SettingAction(
                                Modifier
                                    .padding(horizontal = 12.dp)
                                    .background(
                                        colorResource(id = R.color.content_bg),
                                        shape = RoundedCornerShape(8.dp),
                                    ),
                                stringResource(WordingR.string.common_Music),
                                text = null,
                                value = { notAddedLabel() },
                                onClick = { onSettingClick(UserR.id.action_setting_irl_music_false) },
                            )
                            Spacer(modifier = Modifier.height(32.dp))
                        }

                        // remember keeps one mapped RemoteConfig flow across recompositions; until
                        // it emits, the value is the initial "", which takes the default ordering
                        // below.
                        val cardStyle = remember { RemoteConfig.configFlow().map { it.getString("profileSettingStyle") } }
                            .collectAsState("")
                            .value
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 12.dp)
                                .background(
                                    colorResource(id = R.color.content_bg),
                                    shape = RoundedCornerShape(8.dp),
                                ),
                        ) {
                            // Only the value "card" puts the character card first; any other
                            // value, including the initial "", puts bio first.
                            if (cardStyle == "card") {
                                SettingAction(
                                    Modifier,
                                    stringResource(WordingR.string.character_card),
                                    text = "",
                                    badgeCount = state.characterBadgeCount,
                                    onClick = { onSettingClick(UserR.id.action_setting_character) },
                                )
                                HorizontalDivider(
                                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                                    thickness = 0.5.dp,
                                    color = colorResource(id = R.color.bg_03),
                                )
                                SettingAction(
                                    Modifier,
                                    stringResource(WordingR.string.common_bio),
                                    text = state.bio,
                                    value = { notAddedLabel() },
                                    badgeCount = state.bioBadgeCount,
                                    onClick = { onSettingClick(UserR.id.action_setting_bio) },
                                )
                            } else {
                                SettingAction(
                                    Modifier,
                                    stringResource(WordingR.string.common_bio),
                                    text = state.bio,
                                    value = { notAddedLabel() },
                                    badgeCount = state.bioBadgeCount,
                                    onClick = { onSettingClick(UserR.id.action_setting_bio) },
                                )
                                HorizontalDivider(
                                    modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                                    thickness = 0.5.dp,
                                    color = colorResource(id = R.color.bg_03),
                                )
                                SettingAction(
                                    Modifier,
                                    stringResource(WordingR.string.character_card),
                                    text = "",
                                    badgeCount = state.characterBadgeCount,
                                    onClick = { onSettingClick(UserR.id.action_setting_character) },
                                )
                            }
                        }

                        Column(
                            modifier = Modifier
                                .padding(top = 32.dp)
                                .padding(horizontal = 12.dp)
                                .background(
                                    colorResource(id = R.color.content_bg),
                                    shape = RoundedCornerShape(8.dp),
                                ),
                        ) {
                            // Profession, education and languages share one rounded group, with
                            // dividers inset by 12dp.
                            SettingAction(
                                Modifier,
                                stringResource(WordingR.string.ai_friend_profession),
                                text = state.profession,
                                value = { notAddedLabel() },
                                onClick = { onSettingClick(UserR.id.action_setting_profession) },
                            )
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                                thickness = 0.5.dp,
                                color = colorResource(id = R.color.bg_03),
                            )
                            // The education row sends degreeAction, the same id the add-education
                            // button maps to.
                            SettingAction(
                                Modifier,
                                stringResource(WordingR.string.common_Education),
                                text = state.education,
                                value = { notAddedLabel() },
                                badgeCount = state.educationBadgeCount,
                                onClick = { onSettingClick(UserR.id.degreeAction) },
                            )
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                                thickness = 0.5.dp,
                                color = colorResource(id = R.color.bg_03),
                            )
                            SettingAction(
                                Modifier,
                                stringResource(WordingR.string.common_Languages),
                                text = state.languageDisplay,
                                value = { notAddedLabel() },
                                badgeCount = state.languageBadgeCount,
                                onClick = { onSettingClick(UserR.id.action_setting_language) },
                            )
                        }

                        // The name row stands in its own rounded block 32dp below the previous
                        // group.
                        SettingAction(
                            Modifier
                                .padding(top = 32.dp)
                                .padding(horizontal = 12.dp)
                                .background(
                                    colorResource(id = R.color.content_bg),
                                    shape = RoundedCornerShape(8.dp),
                                ),
                            stringResource(WordingR.string.common_name),
                            text = state.username,
                            value = { notAddedLabel() },
                            onClick = { onSettingClick(UserR.id.action_setting_name) },
                        )

                        // The tag row is built only when flairs has at least one entry; for null
                        // or an empty list, trailing is null.
                        val flairsContent: (@Composable BoxScope.() -> Unit)? =
                            if (!state.flairs.isNullOrEmpty()) {
                                { with(TagsRow(state)) { drawTagsRow() } }
                            } else {
                                null
                            }
                        SettingAction(
                            Modifier
                                .padding(top = 32.dp)
                                .padding(horizontal = 12.dp)
                                .background(
                                    colorResource(id = R.color.content_bg),
                                    shape = RoundedCornerShape(8.dp),
                                ),
                            stringResource(WordingR.string.ai_friend_flairs),
                            value = { notAddedLabel() },
                            badgeCount = state.flairsBadgeCount,
                            onClick = { onSettingClick(UserR.id.action_setting_flairs) },
                            trailing = flairsContent,
                        )

                        Column(
                            modifier = Modifier
                                .padding(top = 32.dp)
                                .padding(horizontal = 12.dp)
                                .background(
                                    colorResource(id = R.color.content_bg),
                                    shape = RoundedCornerShape(8.dp),
                                ),
                        ) {
                            // The avatar and background rows both open pickers that hide
                            // navigation and then lead to the crop screen.
                            SettingAction(
                                Modifier,
                                stringResource(WordingR.string.common_avatar),
                                onClick = { onSettingClick(UserR.id.action_setting_avatar) },
                                trailing = { with(AvatarImageSlot(state)) { drawAvatar() } },
                            )
                            HorizontalDivider(
                                modifier = Modifier.fillMaxWidth().padding(start = 12.dp),
                                thickness = 0.5.dp,
                                color = colorResource(id = R.color.bg_03),
                            )
                            SettingAction(
                                Modifier,
                                stringResource(WordingR.string.common_background_image),
                                onClick = { onSettingClick(UserR.id.bgBackImg) },
                                trailing = { with(RoundedImageSlot(state)) { drawRoundedAvatar() } },
                            )
                        }

                        // The voice row appears only when showAudio is set; its tap still checks
                        // canEditVoiceMessage in onSettingClick.
                        if (state.showAudio) {
                            SettingAction(
                                Modifier
                                    .padding(top = 32.dp)
                                    .padding(horizontal = 12.dp)
                                    .background(
                                        colorResource(id = R.color.content_bg),
                                        shape = RoundedCornerShape(8.dp),
                                    ),
                                stringResource(WordingR.string.voice_card),
                                onClick = { onSettingClick(UserR.id.action_setting_voice) },
                                trailing = { with(AudioPlayerSlot(state)) { drawAudioPlayer() } },
                            )
                        }
                    }
                }
        }

        // The stories row is set up after the actions list, in the same onViewCreated pass.
        setupStories()

        // getInt gives 0 when the key is missing, so 0 means no preselection; any other id is sent
        // on as if its view had been tapped. For example, action_setting_language pushes the
        // languages screen once setup is done.
        arguments?.getInt(ARG_SELECT_ID)?.let {
            if (it != 0) {
                onSettingClick(it)
            }
        }
    }

    /**
     * Placeholder shown by rows whose value is missing.
     */
    private fun notAddedLabel(): String = getString(WordingR.string.common_not_added)

    private companion object {

        // The key is named tabId but stores the action id that onViewCreated replays through
        // onSettingClick.
        const val ARG_SELECT_ID = "tabId"
    }
}
