/*
 * Runs one screen that either creates an AI friend or manages an existing one: a non-empty "id"
 * argument selects manage mode, which sets the title, shows delete and locks the language row,
 * while without it the screen is a create form. onViewCreated adds a switch, an avatar box and
 * flair labels to the binding's rows, hands the id and an optional source to viewModel.load, then
 * collects uiState to refill rows and enable the create button. Clicks go through onClick to the
 * view model or to pushed text-edit screens. The avatar goes from the Matisse picker to
 * cropAvatar, CropImageFragment and onAvatarCropped, then to viewModel.setAvatar. dismiss closes
 * the screen after a RESET load state, a successful create, or a bus FeedItem whose id matches.
 */
package pdb.app.fundation.ai

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.common.Cache
import pdb.app.base.common.PickImages
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.FlowLabelsView
import pdb.app.base.wigets.LoadingView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.Switcher
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.fundation.CropImageFragment
import pdb.app.fundation.LanguagePickerSheet
import pdb.app.fundation.R as FundationR
import pdb.app.repo.profile.Personality
import pdb.app.fundation.databinding.FragmentManageAiFriendsBinding
import pdb.app.wording.R as WordingR
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.LoadState
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.consumeIfChanged
import unnamed.dp
import unnamed.dpF
import unnamed.pushFragment
import unnamed.roundCorners
import unnamed.runIfChanged
import unnamed.setEnabledWithAlpha

class ManageAIFriendFragment : BaseUserNoStateFragment<ManageAIFriendViewModel>(
    FundationR.layout.fragment_manage_ai_friends,
    ManageAIFriendViewModel::class.java,
    true
), View.OnClickListener {

    /**
     * Read lazily from the "id" argument, so requireArguments throws if the fragment was built
     * without arguments; null or empty means create mode, and later visibility and enabled checks
     * all test isNullOrEmpty on it.
     */
    private val friendId: String? by lazy {
        requireArguments().getString("id")
    }

    // Binds to the content view when the root is wrapped in a StateLayout.
    private val binding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            // If the StateLayout has no content view, it falls back to binding the root itself.
            FragmentManageAiFriendsBinding.bind(root.contentView ?: fragment.requireView())
        } else {
            FragmentManageAiFriendsBinding.bind(fragment.requireView())
        }
    }

    /**
     * Kept so the uiState collector can set its checked state outside the setup block.
     */
    private var switcher: Switcher? = null
    /**
     * Kept so onAvatarCropped can show the crop before the view model's state comes back.
     */
    private var avatarView: PDBImageView? = null
    /**
     * Set off the main thread in onViewCreated; until that finishes, cropAvatar writes into the
     * context cache dir instead.
     */
    private var avatarFile: File? = null

    private val pickImagesLauncher = registerForActivityResult(PickImages()) { uris ->
        uris?.firstOrNull()?.let { cropAvatar(it) }
    }

    /**
     * Registered as a field initializer, since registerForActivityResult must be called before the
     * fragment is started; an empty result list, such as after a cancelled pick, crops nothing and
     * only the first pick is used.
     */
    private val matisseLauncher = registerForActivityResult(MatisseContract()) { results ->
        if (results.isNotEmpty()) {
            cropAvatar(results.first().uri)
        }
    }

    /**
     * Builds a fresh target file per crop by adding the current millis to the name, e.g.
     * "ai_friend_avatar_1700000000000", so earlier crops are not overwritten, then pushes the crop
     * screen with the source, the target and onAvatarCropped as its callback.
     */
    private fun cropAvatar(source: Uri) {
        val baseFile = avatarFile ?: requireContext().cacheDir
        val saveFile = File(baseFile, "ai_friend_avatar_${System.currentTimeMillis()}")
        pushFragment(
            CropImageFragment.newInstance(
                source,
                Uri.fromFile(saveFile),
                1.0f,
                1,
                ::onAvatarCropped,
                true,
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The upload dir is fetched on the IO dispatcher because Cache.getDir may touch disk.
        launchOnView {
            withContext(Dispatchers.IO) {
                avatarFile = Cache.getDir(Cache.Type.UPLOAD, true)
            }
        }
        // Only manage mode replaces the layout's default title.
        if (!friendId.isNullOrEmpty()) {
            binding.appTopBar.setTitle(
                getString(WordingR.string.ai_friend_manage_title)
            )
        }
        val storySwitcher = Switcher(requireContext())
        switcher = storySwitcher
        // toggle runs before the view model call so checked already holds the new value that is
        // passed on.
        storySwitcher.setOnClickListener {
            storySwitcher.toggle()
            viewModel.setStoryTropesEnabled(storySwitcher.checked)
        }
        binding.storyTropesAction.addEndView(storySwitcher)
        binding.tvCreate.setOnClickListener(this)
        binding.tvCreate.apply {
            roundCorners()
            textView.setPadding(
                24.dp,
                12.dp,
                24.dp,
                12.dp
            )
        }
        // clipChildren is off here and on avatarAction so the image, raised by translationZ and
        // elevation, can draw its shadow past its bounds.
        val avatarContainer = FrameLayout(requireContext()).apply {
            clipChildren = false
        }
        binding.avatarAction.clipChildren = false
        binding.avatarAction.clipToPadding = false
        val avatarImage = PDBImageView(requireContext()).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
            translationZ = 6.dpF
            elevation = 1.dpF
            roundCorners()
        }
        avatarContainer.addView(avatarImage, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))
        // A hidden, centered loading view placed over the avatar image.
        avatarContainer.addView(LoadingView(requireContext()).apply {
            isVisible = false
            setColor(colorOf(R.color.divider_color))
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
        ).also {
            it.gravity = Gravity.CENTER
        })
        avatarImage.setBackgroundColor(colorOf(R.color.gray_06))
        avatarView = avatarImage
        // The avatar box is added as a fixed 46dp square.
        binding.avatarAction.addEndView(avatarContainer, 46.dp, 46.dp)
        val flairsLabels = FlowLabelsView(requireContext()).apply {
            textSize = 12f
            padHorizontal = 6.dp
            padVertical = 3.dp
            activeColor = colorOf(R.color.gray_03)
            bgColor = colorOf(R.color.bg_03)
            borderSize = 0
            setLineSpacing(4.dp)
        }
        binding.flairsAction.addEndView(flairsLabels)

        // An optional AIRelatedSource under "codee" pre-fills the related-person row with its
        // source name and the flairs with those personalities that are Personality instances; its
        // source, or null, goes to load along with friendId.
        val characterInfo = requireArguments().getParcelable<AIRelatedSource>("codee")
        val source = characterInfo?.let { info ->
            val result = info.source
            binding.relatePersonAction.setValue(info.source.name)
            flairsLabels.updateLabels(info.personalities.mapNotNull { (it as? Personality)?.personality })
            return@let result
        }
        viewModel.load(friendId, source)

        binding.secretInstructionAction.setBadge(getString(WordingR.string.premium), colorOf(R.color.pbdgreen_04))
        binding.appTopBar.setClickListener(this)
        binding.avatarAction.setOnClickListener(this)
        binding.nameAction.setOnClickListener(this)
        binding.bioAction.setOnClickListener(this)
        binding.professionAction.setOnClickListener(this)
        binding.relatePersonAction.setOnClickListener(this)
        binding.flairsAction.setOnClickListener(this)
        binding.languageAction.setOnClickListener(this)
        binding.secretInstructionAction.setOnClickListener(this)
        binding.tvDeleteAIFriend.setOnClickListener(this)

        // Create shows only in create mode and delete only in manage mode; the language row is
        // editable, with an arrow, only while creating.
        binding.tvCreate.isVisible = friendId.isNullOrEmpty()
        binding.tvDeleteAIFriend.isVisible = !friendId.isNullOrEmpty()
        binding.languageAction.showArrow(friendId.isNullOrEmpty())
        binding.languageAction.isEnabled = friendId.isNullOrEmpty()

        // Each state field is applied through runIfChanged or consumeIfChanged; null text values
        // are shown as empty strings.
        launchOnView {
            viewModel.uiState
                .collect { state ->
                    state.name.runIfChanged { name ->
                        binding.nameAction.setValue(name ?: "")
                    }
                    state.bio.runIfChanged { bio ->
                        binding.bioAction.setValue(bio ?: "")
                    }
                    state.secretInstruction.runIfChanged { instruction ->
                        binding.secretInstructionAction.setValue(instruction ?: "")
                    }
                    // A null storyTropes value leaves the switch unchecked.
                    state.storyTropes.runIfChanged { enable ->
                        switcher?.checked = enable == true
                    }
                    state.language.runIfChanged { language ->
                        binding.languageAction.setValue(language?.name ?: "")
                    }

                    // Null flairs clear the labels; only Personality entries are shown.
                    state.flairs.consumeIfChanged { personalities ->
                        flairsLabels.updateLabels(personalities.orEmpty().mapNotNull { (it as? Personality)?.personality })
                    }

                    state.avatar.consumeIfChanged { avatar ->
                        imageLoader.load(avatar?.uri).into(avatarImage)
                    }
                    state.persona.consumeIfChanged { relatedPerson ->
                        binding.relatePersonAction.setValue(relatedPerson?.name)
                    }

                    state.profession.consumeIfChanged { profession ->
                        binding.professionAction.setValue(profession)
                    }

                    // LOADING shows the loading dialog; any other state dismisses it, and RESET
                    // also closes the screen.
                    state.loadState.consumeIfChanged { loadingState ->
                        if (loadingState == LoadState.LOADING) {
                            showLoading()
                        } else {
                            getLoadingDialog()?.dismiss()
                            if (loadingState == LoadState.RESET) {
                                dismiss()
                            }
                        }
                    }

                    // The create button shows its spinner only while LOADING; SUCCESS closes the
                    // screen.
                    state.createState.consumeIfChanged { loadingState ->
                        binding.tvCreate.setLoading(loadingState == LoadState.LOADING)
                        if (loadingState == LoadState.SUCCESS) {
                            dismiss()
                        }
                    }

                    // The related-person, flairs and story-tropes rows, with their background and
                    // header, show only when the loaded friend has a profile; a null friend hides
                    // them too.
                    state.aiFriend.consumeIfChanged { data ->
                        binding.relatePersonAction.isVisible = data?.profile != null
                        binding.flairsAction.isVisible = data?.profile != null
                        binding.storyTropesAction.isVisible = data?.profile != null
                        binding.viewRelatedToTropesBg.isVisible = data?.profile != null
                        binding.tvStoryTropes.isVisible = data?.profile != null
                    }

                    // Creating requires a name, bio, profession and avatar.
                    binding.tvCreate.setEnabledWithAlpha(
                        friendId.isNullOrEmpty() &&
                            !state.name.value.isNullOrEmpty() &&
                            !state.bio.value.isNullOrEmpty() &&
                            !state.profession.value.isNullOrEmpty() &&
                            state.avatar.value != null
                    )
                }
        }

        launchOnView {
            // A FeedItem published on the bus with this screen's friendId closes the screen.
            EventBus.subscribe {
                if (it is FeedItem && it.id == friendId) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Dispatches on view id; nav_back comes from the base resources because the top bar registers
     * this fragment as its click listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            FundationR.id.tvCreate -> {
                viewModel.create()
            }

            R.id.nav_back -> {
                dismiss()
            }

            // The avatar row opens Matisse, whose result reaches cropAvatar through
            // matisseLauncher.
            FundationR.id.avatarAction -> {
                matisseLauncher.launch(Matisse())
            }

            // Text edit screens get the edit type, friendId and the current value read from a
            // snapshot of uiState.
            FundationR.id.nameAction -> {
                pushFragment(
                    AIFriendTextEditFragment.newInstance(
                        AIFriendTextEditFragment.EditType.Name,
                        friendId,
                        viewModel.uiState.value.name.value,
                    )
                )
            }

            FundationR.id.bioAction -> {
                pushFragment(
                    AIFriendTextEditFragment.newInstance(
                        AIFriendTextEditFragment.EditType.Bio,
                        friendId,
                        viewModel.uiState.value.bio.value,
                    )
                )
            }

            FundationR.id.professionAction -> {
                pushFragment(
                    AIFriendTextEditFragment.newInstance(
                        AIFriendTextEditFragment.EditType.Profession,
                        friendId,
                        viewModel.uiState.value.profession.value,
                    )
                )
            }

            FundationR.id.languageAction -> {
                // The picker opens with "en"; the choice fills the row at once and is passed to
                // the view model.
                LanguagePickerSheet.show(parentFragmentManager, "en") {
                    binding.languageAction.setValue(it.name)
                    viewModel.setLanguage(it)
                }
            }

            FundationR.id.secretInstructionAction -> {
                // Non-pro users get the subscription screen instead of the instruction editor.
                if (UserContext.isPro()) {
                    pushFragment(
                        AIFriendTextEditFragment.newInstance(
                            AIFriendTextEditFragment.EditType.Instruction,
                            friendId,
                            viewModel.uiState.value.secretInstruction.value,
                        )
                    )
                } else {
                    BillingSubscriberFragment.show(parentFragmentManager)
                }
            }

            FundationR.id.tvDeleteAIFriend -> {
                // The delete button is visible only in manage mode, so friendId is set here;
                // requireNotNull would throw if it were not.
                viewModel.delete(requireNotNull(friendId))
            }
        }
    }

    /**
     * Passes the crop result to the view model and also loads its uri straight into the avatar
     * view with Glide, so the image shows before the state update arrives.
     */
    private fun onAvatarCropped(cropRs: CropImageFragment.CropResult) {
        viewModel.setAvatar(cropRs)
        avatarView?.let {
            Glide.with(this).load(cropRs.uri).into(it)
        }
    }

    /**
     * When hosted by ManageAIFriendsActivity the whole activity finishes; otherwise only this
     * entry is popped off the parent fragment manager's back stack.
     */
    private fun dismiss() {
        if (activity is ManageAIFriendsActivity) {
            activity?.finish()
        } else {
            parentFragmentManager.popBackStack()
        }
    }
}
