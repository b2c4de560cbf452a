/*
 * Shows one profile's detail page: a scrolling header (cover, name, votes, chemistry, reordered
 * sections) with a bottom peek tab that slides over it and hosts a two-page pager of personality
 * and community child fragments. onViewCreated wires the views, asks the view model to load, and
 * starts collectors; each profile emission that carries data runs bindProfile, which fills the
 * views, the shared ProfileShareState and the two LiveData feeding the Compose content. The scroll
 * listener and the touch callbacks share local variables that drive the peek tab's progress and
 * its expand or collapse. Clicks from views, the top bar and child fragments all end in onClick,
 * which dispatches by view id.
 */
package pdb.app.user.profile

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannedString
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdb.app.base.R as BaseR
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.web.WebBrowserActivity
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.common.collections.PickCollectionArgs
import pdb.app.common.collections.PickCollectionFolderSheet
import pdb.app.common.rate.InAppRateSheet
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.source.SourceInfoSheet
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.compose.widgets.TranslationSwitcher
import pdb.app.fundation.ai.AIFriendsAdapter
import pdb.app.fundation.ai.AIRelatedSource
import pdb.app.network.bean.ProfileReactionIcon
import pdb.app.profilebase.BaseUserCommentFragment
import pdb.app.profilebase.ProfileShareState
import pdb.app.profilebase.R as ProfileBaseR
import pdb.app.profilebase.SimpleProfileAdapter
import pdb.app.profilebase.SimpleSubcategoryAdapter
import pdb.app.profilebase.SubcategoriesAdapter
import pdb.app.profilebase.analysis.AnalysisAddOrEditFragment
import pdb.app.profilebase.analysis.AnalysisVoteEditMainFragment
import pdb.app.profilebase.breakdown.VoteBreakdownSheet
import pdb.app.profilebase.onlines.OnlineUserInterestViewModel
import pdb.app.profilebase.profile.reaction.ReactionCommentListActivity
import pdb.app.profilebase.profile.reaction.ReactionCreationActivity
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.ai.AIFriendAPIModel
import pdb.app.repo.analysis.UserTyping
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileData
import pdb.app.repo.profile.ProfileTabOrderData
import pdb.app.repo.profile.Subcategory
import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.user.R
import pdb.app.user.databinding.FragmentProfileDetailBinding
import pdb.app.user.pdbpage.ManagerPDBPageActivity
import pdb.app.user.pdbpage.PDBPageContributorView
import pdb.app.user.profile.community.ProfileCommunityFragment
import pdb.app.user.profile.personality.ProfilePersonalityFragment
import pdb.app.wording.R as WordingR
import unnamed.AppConfig
import unnamed.MmkvStore.INSTANCE as AppPreferences
import unnamed.BoardState
import unnamed.IconSpan
import unnamed.ColorCreator
import unnamed.ContentType
import unnamed.EventBus
import unnamed.GradientShadowDrawable
import unnamed.OnPeekExpandListener
import unnamed.PagerInterface
import unnamed.ReactionSummary
import unnamed.ReactionsUiState
import unnamed.ShareLinks
import unnamed.SourceType
import unnamed.Insets2
import unnamed.TabReselectListener
import unnamed.InboxSummaryModel
import unnamed.ShortLinkShareDialogContain
import unnamed.ShowVoteCard
import unnamed.TopBarOverlay
import unnamed.TranslationSwitcherStyle
import unnamed.ViewBindingDelegate
import unnamed.VoteCardState
import unnamed.canPostInBoard
import unnamed.roundCorners as clipCorners
import unnamed.clipTopCorners
import unnamed.doOnDestroySafely as doOnDestroy
import unnamed.dp
import unnamed.dpF
import unnamed.resourceUri as drawableUri
import unnamed.finishPage
import unnamed.getColorCompat as getColor
import unnamed.hideAnimated
import unnamed.isLocalI18nEnabled as isShowTranslation
import unnamed.lazyNone as lifecycleSynchronizedLazy
import unnamed.mapTo
import unnamed.observerKey
import unnamed.openFragment
import unnamed.personalityIdMap
import unnamed.trackEvent as reportEvent
import unnamed.setOneClick
import unnamed.setTextOrHide as setTextOrGone
import unnamed.showAnimated
import unnamed.takeSome
import unnamed.toBrowserUrl
import unnamed.toColorStateList
import unnamed.getLocalizedValueIfEnabled as toI18nString
import unnamed.toTitleCase
import unnamed.getLocalizedValue as toTranslatedString
import unnamed.toVoteItems
import unnamed.withAlpha
import unnamed.obtainViewModel

/**
 * Profile detail screen built on BaseUserCommentFragment with ProfileDetailViewModel; it is its
 * own click listener for every view registered in onViewCreated and implements PagerInterface for
 * the visibility callback.
 */
class ProfileDetailFragment :
    BaseUserCommentFragment<ProfileDetailViewModel>(R.layout.fragment_profile_detail, ProfileDetailViewModel::class.java, true),
    View.OnClickListener,
    PagerInterface {

    /**
     * Reapplies the status bar mode through Insets2 each time the page becomes visible; hiding the
     * page changes nothing.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            activity?.let { Insets2.applyStatusBarMode(it, true) }
        }
    }

    /**
     * Bound from requireView, so reading it is only valid while the fragment has a view, between
     * onViewCreated and view destruction.
     */
    private val binding by ViewBindingDelegate { fragment: ProfileDetailFragment ->
        FragmentProfileDetailBinding.bind(fragment.requireView())
    }

    /**
     * Read from the "id" argument on first use; requireNotNull throws if the argument is absent,
     * so the fragment must always be created with an id.
     */
    private val profileId by lifecycleSynchronizedLazy { requireNotNull(requireArguments().getString("id")) }

    /** The view binding and the profile id, under the names the page's helpers read them by. */
    val profileBinding: FragmentProfileDetailBinding
        get() = binding
    val profileIdValue: String
        get() = profileId
    val profileViewModel: ProfileDetailViewModel
        get() = viewModel
    /**
     * Set from the boolean "tag" argument at the end of onViewCreated, cleared by bindProfile on
     * every fifth load, and read in onDestroy to pick which signal to send.
     */
    private var fromSearch = false

    /**
     * The ColorCreator is keyed per profile id and created on first access, which is the start()
     * call in onViewCreated; bindProfile passes it to Glide's addListener, so it also acts as the
     * cover request's listener. Its callback receives a pair of colors and paints the theme,
     * indicator and background from them.
     */
    private val primaryColorLazy by lifecycleSynchronizedLazy {
        ColorCreator(
            this,
            "profile_primary_color_$profileId",
        ) { colors: Pair<Int, Int>, colorCreator: ColorCreator ->
            shareState.updateThemeColor(colors.first)

            val hsv = FloatArray(3)
            Color.colorToHSV(colors.first, hsv)

            // Only the hue of the first color is kept; saturation and value are fixed. Example:
            // pure red (hue 0, s 1, v 1) becomes hue 0, s 0.24, v 0.68, about RGB (173, 132, 132),
            // a muted tint used for both tab indicators.
            hsv[1] = 0.24f
            hsv[2] = 0.68f

            val color = Color.HSVToColor(hsv)
            binding.peekTab.indicatorColor = color
            binding.tabIndicatorBg.setBackgroundColor(color)

            // Replaces the default gradient set in onViewCreated; onOtherReactionsClick later
            // reads this drawable's first and last colors.
            binding.root.background = colorCreator.createBackground(colors)
        }
    }

    /** The hosting activity's navigation bar height, 0 until it is known. */
    @get:JvmName("visibleNavBarHeight")
    private val navBarHeight: Int
        get() = ((activity as? BaseActivity)?.navBarHeight?.value ?: 0).coerceAtLeast(0)

    /**
     * Filled by the collectors in onViewCreated and attached to the three horizontal lists there.
     */
    internal val subcategoryAdapter = SimpleSubcategoryAdapter()
    internal val worksAdapter = SimpleProfileAdapter()
    internal val actingAdapter = SimpleProfileAdapter()

    /**
     * These views are created in code rather than the layout, so each stays null until its
     * creating method runs.
     */
    private var translationSwitcher: TranslationSwitcher? = null
    private var saveButton: ImageButton? = null
    /**
     * Set by showAddFabGuide or by setVoteGuideView, cleared five seconds after the guide appears;
     * while set, the scroll animation and onNavBarChanged move it along with the add button.
     */
    private var voteGuideView: View? = null

    fun setVoteGuideView(view: View?) {
        voteGuideView = view
    }
    /**
     * Created once by showAddFabAnimation and reused by later calls, which only replay the pulse.
     */
    private var addFabContainer: FrameLayout? = null
    private var addFabGuideText: PBDTextView? = null
    private var topBarOverlay: TopBarOverlay? = null
    var contributorView: PDBPageContributorView? = null

    /**
     * bindProfile runs on every profile emission and on every translation change; this flag makes
     * the cover listener, the loadCount increment and the view tracking happen once per fragment
     * instance.
     */
    private var imageLoaded = false

    /**
     * The first binding (or a refresh) applies the profile's selected tab and tells setCounts it
     * is the initial call; later rebinds leave the user's tab alone.
     */
    private var initialTabHandled = false

    /**
     * Fetched again through obtainViewModel on each read rather than cached in a field.
     */
    private val shareState: ProfileShareState
        get() = obtainViewModel(ProfileShareState::class.java, true)

    /**
     * Starts with the expanded state saved under "profileReactionOpen" (default true), no
     * reactions and not reacted; nothing renders until bindProfile supplies reactions.
     */
    private val reactionsLiveData =
        MutableLiveData<ReactionsUiState?>(ReactionsUiState(AppPreferences.getBoolean("profileReactionOpen", true), null, false))

    /**
     * Feeds the votes card composed into labelVotes; bindProfile updates it only for profiles that
     * allow voting.
     */
    private val votesLiveData = MutableLiveData<VoteCardState?>(VoteCardState())

    /**
     * Chooses the add button's icon by tab (vote icon on tab one, feather otherwise) and decides
     * whether the button, the pulse ring and the AI guide are visible. It runs after every tab
     * click, expand change and bind.
     */
    fun updateActionButtons() {
        if (binding.peekTab.isTabOneSelected) {
            binding.ivAdd.setImageResource(BaseR.drawable.ic_pa_vote)
        } else {
            binding.ivAdd.setImageResource(BaseR.drawable.ic_feather)
        }

        val profileData = viewModel.profile.value.value
        // Example: with the tab expanded and tab one selected, a profile in the "easy_like_fixed"
        // group hides the button even when voting is allowed; with tab two selected it shows
        // whenever a profile is loaded and the tab is expanded.
        val canShowAction = profileData != null && binding.peekTab.isExpended && (
            !binding.peekTab.isTabOneSelected || (
                binding.peekTab.isTabOneSelected && viewModel.abTestGroup() != "easy_like_fixed" &&
                    (profileData.profile.allowVoting() || profileData.profile.allowCommenting)
                )
            )

        binding.ivAdd.isVisible = canShowAction
        addFabContainer?.isVisible = canShowAction
        addFabGuideText?.isVisible = canShowAction

        if (binding.peekTab.isTabOneSelected && canShowAction) {
            // The vote guide is shown once per user
            val key = "BreakDownVoteGuide" + UserContext.currentUserId()
            // The flag is written right after the guide is shown, so later calls skip it whether
            // or not the user ever tapped it.
            if (!AppPreferences.getBoolean(key, false)) {
                showAddFabGuide()
                AppPreferences.putBoolean(key, true)
            }
        }
    }

    /**
     * Single dispatcher for every registered view; clicks from child fragments reach it through
     * registerFragmentListeners with a synthesized view.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Tapping the peek tab header toggles it between expanded and collapsed with
            // animation.
            R.id.peekTabContainer -> {
                if (binding.peekTab.isExpended) {
                    binding.peekTab.setExpendedAnimated(false)
                } else {
                    binding.peekTab.setExpendedAnimated(true)
                }
            }
            R.id.chemistryLayout -> {
                reportEvent("profileChemistryClick")
                // When the profile has no chemistry link, the URL is built from the web host with
                // this profile as the target and the current user as the source.
                val chemistryLink = viewModel.profile.value.value?.profile?.chemistryLink
                    ?: (
                        AppConfig.webHost() + "/chemistry?to_type=profile&to_id=" + profileId +
                            "&from_type=user&from_id=" + UserContext.currentUserId()
                        )
                PDBHybirdActivity.openUrl(requireContext(), chemistryLink)
            }
            BaseR.id.nav_back -> {
                requireActivity().finish()
            }
            BaseR.id.appBarShare -> {
                shareProfile()
            }
            // Opens the profile's share link in the browser, preferring the view model's shareLink
            // over one composed from id, name and subcategory; ignored until a profile is loaded.
            BaseR.id.appTopBarAdd -> {
                val profile = viewModel.profile.value.value?.profile ?: return
                WebBrowserActivity.open(
                    requireContext(),
                    toBrowserUrl(viewModel.shareLink ?: ShareLinks.INSTANCE.shareProfileWithSubcategory(profile.id, profile.name, profile.subcategory)),
                )
            }
            // All three ids open the same vote breakdown sheet.
            R.id.bgMBTI,
            R.id.bgAllVote,
            R.id.actionViewAllVote,
            -> {
                showVoteBreakdownSheet()
            }
            // The add button acts on the selected tab: tab one opens the vote editor, tab two
            // starts a board post (or a board connection when there is no board yet).
            R.id.ivAdd -> {
                val profileData = viewModel.profile.value.value ?: return

                val p = profileData.profile
                val board = profileData.board
                if (binding.peekTab.isTabOneSelected) {
                    openVoteEditor(p)
                } else {
                    requestBoardPost(board)
                }
            }
            // Closes the chooser (toggling the add button back) before requesting a post on the
            // current board.
            R.id.imgCd -> {
                binding.ivAdd.toggle()
                binding.chooseView.animateHide()
                requestBoardPost(viewModel.profile.value.value?.board)
            }
            // Unlike openVoteEditor, this path always opens the vote edit screen, whatever
            // allowVoting returns, and passes no paPopup value.
            R.id.imgPa -> {
                val profileData = viewModel.profile.value.value ?: return

                requireActivity().openFragment(
                    AnalysisVoteEditMainFragment.newInstance(
                        profileId,
                        profileData.profile.mapTo { BasicCoverNameInfo(id, name, image?.picURL) },
                        profileData.profile.userTypings?.toTypedArray(),
                        fromChoose = true,
                        profileData.profile.allowVoting(),
                        if (profileData.profile.isPDBPage) profileData.profile.name else null,
                        pid = profileData.profile.propertyID,
                    ),
                )
            }
            // A profile already saved opens the folder picker and returns without toggling; only
            // an unsaved profile goes through toggleSave.
            R.id.ivFavorite, BaseR.id.common_save -> {
                val profileData = viewModel.profile.value.value ?: return
                view.setOneClick(lifecycle)
                if (profileData.profile.isSavedByMe()) {
                    PickCollectionFolderSheet.show(
                        parentFragmentManager,
                        PickCollectionArgs(userContext.userId, ContentType.PROFILE.text, profileId),
                    )
                    Track.profileSaveClick(profileId, profileData.profile.name)
                    return
                }
                viewModel.toggleSave(profileData)
            }
            ProfileBaseR.id.tvReport -> {
                ReportRulesPickerSheet.show(parentFragmentManager, ContentType.PROFILE, profileId)
            }
            // The source sheet gets the credit summary, or an empty string when the profile has no
            // credit.
            ProfileBaseR.id.tvSource -> {
                val profileData = viewModel.profile.value.value ?: return
                val profile = profileData.profile
                SourceInfoSheet.show(
                    parentFragmentManager,
                    ContentType.PROFILE,
                    profileId,
                    profile.credit?.summary ?: "",
                )
            }
            // Only the TranslationSwitcher built in onViewCreated carries this id, so the cast
            // holds; its new expanded value is passed to setPageVisible.
            BaseR.id.translate_action -> {
                val translateSwitcher = view as TranslationSwitcher

                translateSwitcher.toggle()
                viewModel.setPageVisible(translateSwitcher.expanded.value)
            }
        }
    }

    /**
     * Composes the reaction summary from reactionsLiveData; nothing is drawn while the state or
     * its reactions are null, which lasts until bindProfile sets reactions for a profile with
     * showProfileReaction.
     */
    fun setupReactions() {
        binding.reactionCompose.setContent {
            val reactionsState = reactionsLiveData.observeAsState().value

            if (reactionsState != null) {
                val reactions = reactionsState.reactions
                if (reactions != null) {
                    // Keyed on Unit, so the show event fires once each time the summary enters
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        reportEvent("profileReactionShow")
                    }

                    // Keyed on whether the user has reactions, so the event fires again whenever
                    // that flag turns true, for example after the user's first reaction arrives.
                    LaunchedEffect(reactions.userReactions.isNotEmpty()) {
                        if (reactions.userReactions.isNotEmpty()) {
                            reportEvent("profileSelfReactionShow")
                        }
                    }

                    // isReacted is passed together with its negation; the three callbacks toggle
                    // expansion, open the creator for one icon, and open the list of other
                    // reactions.
                    ReactionSummary(
                        Modifier.padding(horizontal = Dp(12f)),
                        reactionsState.expanded,
                        reactions.summaries,
                        reactions.userReactions,
                        reactionsState.isReacted,
                        !reactionsState.isReacted,
                        { onReactionToggle() },
                        { icon: ProfileReactionIcon -> onReactionIconClick(reactionsState, icon) },
                        { onOtherReactionsClick(reactionsState) },
                    )
                }
            }
        }
    }

    /**
     * Opens the reaction list for this profile, passing the current background gradient's end
     * colors and, once loaded, the profile summary.
     */
    private fun onOtherReactionsClick(state: ReactionsUiState) {
        reportEvent("profileOtherReactionClick")
        // Reactions go through a static setter rather than the intent; the non-null assertion
        // holds because the callback is only composed when reactions are present.
        ReactionCommentListActivity.setPendingReactions(state.reactions!!.userReactions)
        val intent = Intent(requireContext(), ReactionCommentListActivity::class.java)
        intent.putExtra("id", profileId)
        // Only a GradientDrawable background yields colors; the first and last entries become the
        // start and end colors.
        val drawable = binding.root.background as? GradientDrawable
        // Fall back to the default gradient when the background has no colors yet
        val colors = drawable?.colors ?: intArrayOf(Color.parseColor("#ADA784"), Color.parseColor("#66624E"))
        intent.putExtra("startColor", colors.first())
        intent.putExtra("endColor", colors.last())
        val profile = viewModel.profile.value.value?.profile
        if (profile != null) {
            intent.putExtra(
                "tag",
                BasicProfile(
                    profile.id,
                    profile.coverUrl() ?: drawableUri(BaseR.drawable.img_default_profile).toString(),
                    profile.i18n?.toI18nString() ?: profile.name,
                    profile.subcatI18n?.toI18nString() ?: profile.subcategory,
                ),
            )
        }
        startActivity(intent)
    }

    /**
     * Flips the expanded flag and persists it; if the state is null it stays null and false is
     * stored.
     */
    private fun onReactionToggle() {
        val value = reactionsLiveData.value
        reactionsLiveData.value = value?.let { it.copy(expanded = !it.expanded) }
        AppPreferences.putBoolean("profileReactionOpen", reactionsLiveData.value?.expanded == true)
    }

    /**
     * Opens the reaction creator with the tapped icon's key as "token", the profile summary as
     * "scene", and all summaries as an ArrayList under "tag"; the same "tag" key carries the
     * profile in onOtherReactionsClick.
     */
    private fun onReactionIconClick(
        state: ReactionsUiState,
        icon: ProfileReactionIcon,
    ) {
        reportEvent("profileReactionClick")
        val intent = Intent(requireContext(), ReactionCreationActivity::class.java)
        intent.putExtra("id", profileId)
        val profile = viewModel.profile.value.value?.profile
        if (profile != null) {
            intent.putExtra(
                "scene",
                BasicProfile(
                    profile.id,
                    profile.coverUrl() ?: drawableUri(BaseR.drawable.img_default_profile).toString(),
                    profile.i18n?.toI18nString() ?: profile.name,
                    profile.subcatI18n?.toI18nString() ?: profile.subcategory,
                ),
            )
        }
        intent.putExtra("tag", ArrayList(state.reactions!!.summaries))
        intent.putExtra("token", icon.key)
        startActivity(intent)
    }

    /**
     * Shows a bottom share popup whenever the UI state has non-empty popup text; tapping it calls
     * requestShare.
     */
    fun setupSharePopup() {
        binding.sharePopup.setContent {
            val sharePopup = viewModel.uiState.collectAsState().value

            val text = sharePopup.sharePopupContent
            val payload = sharePopup.cover

            // Drag offset is local to the composition and starts at zero each time the popup is
            // recomposed from scratch.
            var offsetY by remember { mutableFloatStateOf(0f) }

            val isVisible = !text.isNullOrEmpty()

            AnimatedVisibility(
                visible = isVisible,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .offset(
                            y =
                                with(LocalDensity.current) {
                                    offsetY.toDp()
                                },
                        ).pointerInput(Unit) {
                            // Dragging only moves the popup down: upward drags are clamped at 0
                            // (from 0, a drag of -30 px stays 0), and releasing snaps it back to
                            // 0, so dragging never dismisses it.
                            detectVerticalDragGestures(
                                onDragEnd = {
                                    offsetY = 0f
                                },
                            ) { change, dragAmount ->
                                change.consume()
                                offsetY = (offsetY + dragAmount).coerceAtLeast(0f)
                            }
                        }.navigationBarsPadding()
                        .padding(horizontal = Dp(16f), vertical = Dp(16f)),
                enter = slideInVertically { fullHeight -> fullHeight / 2 },
                exit = fadeOut() + slideOutVertically { fullHeight -> fullHeight / 2 },
            ) {
                ShortLinkShareDialogContain(text, payload) { viewModel.requestShare() }
            }
        }
    }

    /**
     * Profiles that allow voting open the vote edit screen, with paPopup false only when
     * propertyID is "3"; others open the analysis add/edit screen with the profile name. PDB pages
     * also pass their own name.
     */
    fun openVoteEditor(profile: Profile) {
        if (profile.allowVoting()) {
            requireActivity().openFragment(
                AnalysisVoteEditMainFragment.newInstance(
                    profileId,
                    profile.mapTo { BasicCoverNameInfo(id, name, image?.picURL) },
                    profile.userTypings?.toTypedArray(),
                    fromChoose = true,
                    profile.allowVoting(),
                    if (profile.isPDBPage) profile.name else null,
                    paPopup = profile.propertyID != "3",
                    pid = profile.propertyID,
                ),
            )
        } else {
            requireActivity().openFragment(
                AnalysisAddOrEditFragment.newInstance(
                    profileId,
                    null,
                    null,
                    profile.name,
                    if (profile.isPDBPage) profile.name else null,
                ),
            )
        }
    }

    /**
     * Shares with a title formatted from the localized name, the same link choice as the browser
     * action, and the type "Profile"; does nothing before a profile is loaded.
     */
    fun shareProfile() {
        val profile = viewModel.profile.value.value?.profile ?: return
        val name = profile.i18n?.toI18nString() ?: profile.name
        ShareToSheet.show(
            parentFragmentManager,
            getString(WordingR.string.share_resource_title, name),
            viewModel.shareLink ?: ShareLinks.INSTANCE.shareProfileWithSubcategory(profile.id, profile.name, profile.subcategory),
            "Profile",
        )
        Track.profileShare(profile.id, profile.name)
    }

    /**
     * loadCount is process-wide, so this counts every profile page bound so far. From search, the
     * rating event is posted; otherwise a multiple of five sends "FiveProfiles".
     */
    override fun onDestroy() {
        super.onDestroy()
        if (fromSearch) {
            EventBus.post(InAppRateSheet.ShowInAppRateEvent("Search"))
        } else {
            // Example: the tenth profile opened outside search signals here; if that tenth page
            // had come from search, bindProfile would already have cleared fromSearch, so the
            // signal still wins.
            if (loadCount > 0 && loadCount % 5 == 0) {
                userContext.onSignalReceive("FiveProfiles")
            }
        }
    }

    /**
     * Back handling is active only between onResume and onPause, so a paused page does not consume
     * back presses.
     */
    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        backPressedCallback.isEnabled = true
    }

    /**
     * Builds the whole page once per view: styles and listeners, the top bar, the peek tab and
     * pager, the scroll/touch logic, then collectors bound to the view lifecycle. Data binding
     * itself only happens when the profile flow emits.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        backPressedCallback.isEnabled = true

        // Placeholder gradient until the ColorCreator callback installs one built from its colors.
        binding.root.setBackgroundResource(BaseR.drawable.bg_defaul_gradient)
        binding.ivAdd
            .setOnClickListener(this)
        binding.ivAdd.clipCorners(-1)
        binding.viewDragIndicator.clipCorners(-1)
        binding.ivMainCover.clipCorners(12)

        binding.peekContainer.clipTopCorners(16.dpF(context))
        binding.appTopBar.setClickListener(this)
        binding.chemistryLayout.clipCorners(6)
        binding.chemistryLayout.setOnClickListener(this)
        binding.chemistryLayout.setBackgroundColor(Color.WHITE.withAlpha(0.15f))

        binding.tvChemistry.text = getString(WordingR.string.default_compatibility_label).lowercase().toTitleCase()
        InboxSummaryModel.bindInboxAction(binding.appTopBar, this, userContext, BaseR.color.solid_white_100) {
            Router.toInbox()
        }

        val white = BaseR.color.white
        with(binding.appTopBar) {
            // The save button is kept so bindProfile can switch its icon and tint as the saved
            // state changes.
            addIconButton(BaseR.id.appBarShare, BaseR.drawable.ic_share_to, getColor(white))
            saveButton = addIconButton(BaseR.id.common_save, BaseR.drawable.ic_save, getColor(white))
        }
        // Vote, all-votes and about actions from the votes view reuse the same methods as the
        // equivalent clicks.
        binding.profileVotesView.onRequestVote = {
            viewModel.profile.value.value?.profile?.let { profile ->
                openVoteEditor(profile)
            }
        }
        binding.profileVotesView.onAllVotesClick = {
            showVoteBreakdownSheet()
        }
        binding.profileVotesView.onAboutClick = {
            openMbtiPersonalityPage()
        }

        // Hidden until bindProfile finds a translated name; its starting expanded value comes from
        // the localization setting, and clicks go to onClick.
        translationSwitcher = TranslationSwitcher(requireContext()).apply {
            style.value = TranslationSwitcherStyle(
                ComposeColor(getColor(white)),
                ComposeColor(getColor(white)).copy(alpha = 0.1f),
                ComposeColor(getColor(white)),
            )
            id = BaseR.id.translate_action
            visibility = View.GONE
            expanded.value = isShowTranslation()
            binding.appTopBar.addTrailingView(this)
            setOnClickListener(this@ProfileDetailFragment)
        }

        // The overlay starts transparent; the peek tab's progress listener fades it in as the tab
        // expands.
        topBarOverlay = TopBarOverlay(binding.appTopBar, false, "")
        val scrollView = binding.baseContent
        // Measured at first draw: the scroll content is padded by the top bar height, and the
        // pager fills the scroll view's height minus the top bar.
        binding.appTopBar.doOnPreDraw {
            scrollView.updatePadding(top = it.height)
        }
        binding.profileViewPager.doOnPreDraw {
            it.updateLayoutParams<ViewGroup.LayoutParams> {
                height = binding.baseContent.height - binding.appTopBar.height
            }
        }

        binding.stateLayout.setDefaultLoadingColor(Color.WHITE)
        // The state layout manages both the scroll view and the peek container, so loading and
        // error states cover both.
        binding.stateLayout.attachContent(
            scrollView,
            binding.peekContainer,
        )

        topBarOverlay?.rootView()?.alpha = 0f

        val tvTitle = binding.aiFriendView.tvTitle
        tvTitle.textSize = 20f
        tvTitle.setFontWeight(600)
        val builder = PBDTextView.SpanBuilder(onClick = {})
        builder.append(getString(WordingR.string.ai_friends))
        builder.append(" ")
        val questionIcon =
            ContextCompat.getDrawable(requireContext(), BaseR.drawable.ic_question)?.apply {
                setBounds(0, 0, 16.dp, 16.dp)
                setTint(getColor(BaseR.color.solid_whitetrans_60))
            }
        val imageSpan = IconSpan(requireContext(), BaseR.drawable.ic_question, drawable = questionIcon)
        // The length is taken before the trailing space, so the icon span covers exactly that one
        // placeholder character: if the text is n characters long, the span is n to n+1.
        val length = builder.length
        builder.append(" ")
        builder.setSpan(imageSpan, length, builder.length, 17)
        tvTitle.text = SpannedString(builder)

        val adapter = AIFriendsAdapter()

        // Binds the AI friends row with the model, adapter, a wiki link from user config (or a
        // fixed fallback) and the pulse animation; its load lambda asks the view model for AI
        // friends, passing canCreateAiFriend so the answer is read when needed.
        binding.aiFriendView.bind(
            obtainViewModel(AIFriendAPIModel::class.java, true),
            viewLifecycleOwner,
            adapter,
            UserContext.instance().userConfigs.value.urlConfig?.CommunityAIWikiLink
                ?: "https://wiki.example/books/dictionary-faq/page/ai-friends",
            { showAddFabAnimation() },
        ) { _ ->
            viewModel.profileDetailViewModel.loadAiFriendsFlow(profileId) { canCreateAiFriend() }
        }

        launchOnView {
            viewModel.aiFriendsVisible.collect { binding.aiFriendView.isVisible = it }
        }
        // The row shows the model's whole list: the friends, and the add tile where it is offered.
        launchOnView { AiFriendsCollector(this@ProfileDetailFragment)(this) }
        launchOnView {
            viewModel.tabOrder.collect { reorderTabs(it) }
        }

        // The overlay follows the expansion progress unless the tab is pinned.
        binding.peekTab.expendProgressListener = { progress ->
            if (!binding.peekTab.isPinned()) {
                topBarOverlay?.rootView()?.alpha = progress
            }
        }

        binding.peekTab.scheduleLayoutSync(binding.root, binding.appTopBar)
        // -1 is the count bindProfile passes for a section it does not show, so both counts start
        // in that state.
        binding.peekTab.setCounts(-1, -1)

        binding.peekTabContainer.setOnClickListener(this)
        binding.chooseView.setClickListener(this)
        binding.labelVotes.setOnClickListener(this)
        binding.ivAdd.setOnClickListener(this)
        binding.sourceReport.tvReport.setOnClickListener(this)
        binding.sourceReport.tvSource.setOnClickListener(this)

        binding.rvRelatedWorks.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvSubcategories.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.rvRelatedActings.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        binding.rvRelatedWorks.adapter = worksAdapter
        binding.rvRelatedActings.adapter = actingAdapter
        binding.rvSubcategories.adapter = subcategoryAdapter

        binding.sourceReport.tvSetting.setOnClickListener {
            startActivity(Intent(requireContext(), ManagerPDBPageActivity::class.java))
        }

        // Scroll direction is resolved once per touch gesture
        var scrollingDown = false
        // Shared by the scroll listener and both touch callbacks; onTouchDown resets them all at
        // the start of each gesture.
        var directionResolved = false
        var needExpendWhenSwipe = true
        var currentScrollerY = 0

        // Maps scrolling past the header onto peek tab progress while the tab is collapsed.
        binding.baseContent.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (!directionResolved) {
                scrollingDown = scrollY >= oldScrollY
                directionResolved = true
            }
            // offset is how far the viewport bottom has scrolled past the header's end. Example:
            // header 1200, top bar 100, top padding 100 gives threshold 1200; viewport 1000 at
            // scrollY 300 gives offset 100, and progress 100 / (1000 - 100) ≈ 0.11.
            val threshold = binding.layoutMainTop.height - binding.appTopBar.height + binding.baseContent.paddingTop
            val offset = scrollView.height + scrollY - threshold
            currentScrollerY = offset
            // In a gesture first resolved as upward, further upward steps are ignored; downward
            // steps still count.
            if (!scrollingDown && oldScrollY > scrollY) return@setOnScrollChangeListener

            if (offset >= 0 && !binding.peekTab.isExpended) {
                val progress = (offset / (binding.baseContent.height.toFloat() - binding.appTopBar.height)).coerceAtMost(1f)
                // After touch up this is false, so fling scrolling no longer moves the tab and
                // onTouchUp's decision stands.
                if (needExpendWhenSwipe) {
                    binding.peekTab.applyProgress(progress)
                }
            }
        }

        // Each child fragment implementing OnPeekExpandListener hears about the change before the
        // action buttons are updated.
        binding.peekTab.onExpendChanged = { expanded ->
            childFragmentManager.fragments.forEach {
                (it as? OnPeekExpandListener)?.onPeekExpandChanged(expanded)
            }
            updateActionButtons()
        }

        // On release of an unpinned tab, any forward velocity with the content past the header, a
        // very fast fling, a fling from the very top, or a tab offset of 20 dp or more expands it;
        // everything else collapses it. Example: velocity 0, offset -200, tab offset 0 collapses.
        scrollView.onTouchUp = { velocity ->
            val scrollerYThreshold = 20.dp
            needExpendWhenSwipe = false
            if (!binding.peekTab.isPinned()) {
                if (velocity >= 0f && (
                        currentScrollerY > 0 ||
                            velocity > 10000f ||
                            !scrollView.canScrollVertically(-1) && velocity > 100f ||
                            currentScrollerY >= scrollerYThreshold ||
                            binding.peekTab.offsetY >= scrollerYThreshold
                        )
                ) {
                    binding.peekTab.animateExpand(200L)
                } else {
                    binding.peekTab.setExpendedAnimated(false)
                }
            }
        }

        // A new gesture resets direction, progress and offset tracking; a pinned tab is collapsed
        // as soon as the finger touches.
        scrollView.onTouchDown = {
            scrollingDown = false
            directionResolved = false
            needExpendWhenSwipe = true
            currentScrollerY = 0

            if (binding.peekTab.isPinned()) {
                binding.peekTab.setExpendedAnimated(false)
            }
        }

        binding.rvWorks.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Swiping between pages is off, so pages change only through the peek tab's tab clicks.
        binding.profileViewPager.isUserInputEnabled = false
        val pageAdapter =
            object : FragmentStateAdapter(this) {
                // Page 0 is the personality fragment, page 1 the community fragment.
                override fun getItemCount(): Int = 2

                override fun createFragment(position: Int): Fragment =
                    if (position == 0) {
                        ProfilePersonalityFragment.newInstance(profileId)
                    } else {
                        ProfileCommunityFragment.newInstance(profileId)
                    }

                // FragmentStateAdapter tags its fragments "f" plus the item id, which by default
                // equals the position.
                fun getFragment(position: Int): Fragment? = childFragmentManager.findFragmentByTag("f$position")
            }
        binding.profileViewPager.adapter = pageAdapter
        // Tapping a tab optionally expands the peek tab, tracks the click, tells an
        // already-current page it was reselected, then switches without animation and updates the
        // buttons.
        binding.peekTab.tabClickListener = { isTabOne, expand ->
            var position = 1
            if (expand) {
                binding.peekTab.setExpendedAnimated(true)
            }
            if (isTabOne) {
                viewModel.profile.value.value?.let { Track.profileTypologyTabClick(it.profile.id, it.profile.name) }
                position = 0
            } else {
                viewModel.profile.value.value?.let { Track.profileCommunityTabClick(it.profile.id, it.profile.name) }
            }

            if (binding.profileViewPager.currentItem == position) {
                (pageAdapter.getFragment(position) as? TabReselectListener)?.onTabReselected()
            }
            binding.profileViewPager.setCurrentItem(position, false)
            updateActionButtons()
        }
        // Composes the vote card from votesLiveData; null state draws nothing.
        binding.labelVotes.setContent {
            val votesState = votesLiveData.observeAsState().value
            votesState?.let { ShowVoteCard(it) }
        }

        // Requests the profile data; the state layout's error retry makes the same call.
        viewModel.showProfileHints(profileId)

        // Loads the online-user summary for this profile; the collector below pushes each page
        // state into the view.
        val onlineInterestViewModel = obtainViewModel(OnlineUserInterestViewModel::class.java)
        onlineInterestViewModel.loadSummary(SourceType.Profile, profileId)

        binding.onlineInterestView.onRequestSeeMore = {
            onlineInterestViewModel.openDetails(requireContext(), SourceType.Profile, profileId)
            reportEvent("profileFriendsClick")
        }
        binding.onlineInterestView.onRequestViewUser = {
            Router.toUser(it.id)
        }

        launchOnView {
            onlineInterestViewModel.pageStateView.collect { state -> binding.onlineInterestView.updateState { state } }
        }

        // First access creates the ColorCreator, which bindProfile then attaches to the cover
        // request.
        primaryColorLazy.start()

        // Emissions without a value are skipped; the state's refresh flag decides whether the
        // profile's selected tab is applied again.
        launchOnView {
            viewModel.profile.collect { state ->
                val profileData = state.value ?: return@collect
                bindProfile(profileData, binding, state.isRefresh)
            }
        }
        launchOnView {
            viewModel.relatedWorks.collect { worksAdapter.setList(it) }
        }
        launchOnView {
            viewModel.relatedActing.collect { actingAdapter.setList(it) }
        }

        binding.stateLayout.setOnErrorRetryClick {
            viewModel.showProfileHints(profileId)
        }

        launchOnView {
            viewModel.subcategories.collect { subcategoryAdapter.setList(it) }
        }
        launchOnView {
            viewModel.createdBoard.collect { requestBoardPost(it) }
        }
        launchOnView {
            observeContributorItems()
        }
        // A translation change rebinds the current profile with refresh false, so the user's tab
        // choice is kept.
        launchOnView {
            viewModel.translated.collect {
                viewModel.profile.value.value?.let { bindProfile(it, binding, false) }
            }
        }
        launchOnView {
            viewModel.shareEvents.collect { shareProfile() }
        }
        launchOnView {
            SaveStateObserver.observe(this@ProfileDetailFragment)
        }
        launchOnView {
            viewModel.related.collect { bindRelatedProfiles(viewLifecycleOwner.lifecycle, it) }
        }

        var lastScrolling = false
        var runningAnimator: Animator? = null
        // The last scroll animation is cancelled when the view is destroyed so it does not run on
        // detached views.
        viewLifecycleOwner.lifecycle.doOnDestroy {
            runningAnimator?.cancel()
        }
        // A child's "profileVote" result opens the vote editor for the loaded profile.
        childFragmentManager.setFragmentResultListener("profileVote", viewLifecycleOwner) { _, _ ->
            viewModel.profile.value.value?.profile?.let { openVoteEditor(it) }
        }
        // Slides the floating buttons aside while a child list is scrolling
        childFragmentManager.setFragmentResultListener("ListScrolling", viewLifecycleOwner) { _, result ->
            val isScrolling = result.getBoolean("isScrolling", false)
            // Animates only when the scrolling state changes: while scrolling the add button
            // slides 150 dp and the vote guide 300 dp to the side, then both return to 0; the
            // guide's animation also starts from the add button's current offset.
            if (isScrolling != lastScrolling) {
                val ivAdd = binding.ivAdd
                val set = AnimatorSet()
                if (isScrolling) {
                    set.playTogether(
                        listOfNotNull(
                            ObjectAnimator.ofFloat(ivAdd, View.TRANSLATION_X, ivAdd.translationX, 150.dpF(requireContext())),
                            voteGuideView?.let {
                                ObjectAnimator.ofFloat(it, View.TRANSLATION_X, ivAdd.translationX, 300.dpF(requireContext()))
                            },
                        ),
                    )
                } else {
                    set.playTogether(
                        listOfNotNull(
                            ObjectAnimator.ofFloat(ivAdd, View.TRANSLATION_X, ivAdd.translationX, 0f),
                            voteGuideView?.let {
                                ObjectAnimator.ofFloat(it, View.TRANSLATION_X, ivAdd.translationX, 0f)
                            },
                        ),
                    )
                }
                runningAnimator = set
                set.start()
            }
            lastScrolling = isScrolling
            // A pinned tab the user has not tapped expands once a child list starts scrolling.
            if (binding.peekTab.isPinned() && !binding.peekTab.hasManualTap && isScrolling) {
                binding.peekTab.setExpendedAnimated(true)
            }
        }

        // Read last, then the Compose content and child listeners are set up.
        fromSearch = requireArguments().getBoolean("tag")
        setupReactions()
        setupSharePopup()
        registerFragmentListeners()
    }

    /**
     * A fixed prefix followed by the profile name; used as tab one's title for PDB pages.
     */
    private fun getTypologyTitle(profile: Profile): String = "\uD83D\uDCD6 ${profile.name}"

    /**
     * Subcategory "4065" gets the profile name joined with the friend label; every other
     * subcategory uses the personality tab label.
     */
    private fun personalityTabTitle(profile: Profile): String {
        val pairs =
            if (profile.subcatID == "4065") {
                "\uD83D\uDC96 ${profile.name} & ${getString(WordingR.string.common_friend)}"
            } else {
                getString(WordingR.string.profile_personality_tab)
            }
        return pairs
    }

    /**
     * Property "2" gets the fandom label; any other value, including null, gets the community
     * label.
     */
    private fun communityTabTitle(propertyId: String?): String =
        getString(if (propertyId == "2") WordingR.string.profile_fandom_tab else WordingR.string.profile_community_tab)

    /**
     * Returns early while shareState has no theme color, which the ColorCreator callback supplies,
     * or while no profile is loaded; otherwise refreshes shareState and shows the sheet with id,
     * cover and localized title.
     */
    fun showVoteBreakdownSheet() {
        val shareState = shareState
        shareState.themeColor() ?: return

        val profileData = viewModel.profile.value.value ?: return

        shareState.updateProfile(profileData)

        val commentFragment = VoteBreakdownSheet()
        val bundle = Bundle()
        bundle.putString("profileId", profileId)
        bundle.putString("shareUrl", profileData.profile.coverUrl())
        bundle.putString("title", profileData.profile.i18nName()?.toI18nString() ?: profileData.profile.name)
        commentFragment.arguments = bundle
        commentFragment.show(childFragmentManager, "VoteBreakdownSheet")
    }

    /**
     * Orders the header sections by the server's tab list and chains them vertically in the
     * ConstraintLayout below layoutMainTop, with the source/report block last.
     */
    fun reorderTabs(tabsData: ProfileTabOrderData) {
        // Default order; sections not named by the server keep these indexes.
        val groups =
            mutableListOf(
                Order(binding.onlineInterestView, key = "onlineUsers", index = 0),
                Order(binding.aiFriendView, key = "communityAIFriends", index = 1),
                Order(binding.profileVotesView, key = "votes", index = 2),
                Order(binding.relatedWorksLayout, key = "works", index = 3),
                Order(binding.relatedActingLayout, key = "acting", index = 4),
                Order(binding.relatedInterestedLayout, key = "interests", index = 5),
                Order(binding.tvProfileContent, key = "description", index = 6),
            )

        // Each listed tab's position becomes its section's index; unknown types are ignored.
        tabsData.tabs.forEachIndexed { index, tab ->
            val order = groups.find { it.key == tab.type }
            order?.index = index
        }

        // sortBy is stable. Example: tabs [votes, description] give onlineUsers 0, votes 0,
        // communityAIFriends 1, description 1, works 3, acting 4, interests 5, sorted as
        // onlineUsers, votes, communityAIFriends, description, works, acting, interests.
        groups.sortBy { it.index }

        // Chain the sections one below another in the sorted order
        var nextDownwardId: Int = R.id.layoutMainTop
        // Each section's top is constrained to the previous section's bottom; params are
        // reassigned so the layout is requested again.
        groups.forEachIndexed { _, view ->
            val layoutParams = (view.topView.layoutParams as ConstraintLayout.LayoutParams)
            layoutParams.topToBottom = nextDownwardId
            nextDownwardId = view.bottomView.id
            view.topView.layoutParams = layoutParams
        }

        val contributorLayoutParams = binding.sourceReport.root.layoutParams as ConstraintLayout.LayoutParams
        contributorLayoutParams.topToBottom = nextDownwardId
        binding.sourceReport.root.layoutParams = contributorLayoutParams
    }

    /**
     * @param isRefresh Applies the profile's selected tab again even if it was applied before.
     */
    fun bindProfile(
        profileData: ProfileData,
        binding: FragmentProfileDetailBinding,
        isRefresh: Boolean,
    ) {
        // Only on the first bind (the name is still empty) and only when there are comments, the
        // tab animates to its peek position.
        if (binding.tvName.text.isNullOrEmpty() && profileData.profile.commentCount > 0) {
            binding.peekTab.animateToPeek()
        }

        val profile = profileData.profile

        // shareState is refreshed on every bind so sheets opened later see current data.
        shareState.updateProfile(profileData)

        val votesState = binding.profileVotesView.votesState
        // Self-reported MBTI values take priority over the voted ones; the display name is passed
        // only when a self-reported personality exists.
        votesState.value =
            votesState.value?.update(
                profile.mbti(),
                profile.selfReportedMBTI?.toMbtiLetterStatus() ?: profile.mbtiLetterStatus,
                profile.selfReportedMBTI?.functions ?: profile.cognitiveFunctions,
                profile.voteBreakdowns,
                profile.voteCount(),
                profile.allowVoting(),
                if (!profileData.profile.selfReportedMBTI?.mbti?.personality.isNullOrEmpty()) {
                    profile.i18n?.toI18nString() ?: profile.name
                } else {
                    null
                },
            )

        // The chemistry row needs both the page flag and a link; the highlight appears at a
        // chemistry value of 90 or more, a missing value counting as 0.
        binding.chemistryLayout.isVisible = profile.showChemistryLinkInProfilePage && !profile.chemistryLink.isNullOrEmpty()
        binding.chemistryBg.isVisible = (profile.chemistryValue ?: 0.0) >= 90.0
        // The animation is started only when not already running, so repeated binds do not restart
        // it.
        if (!binding.chemistryBg.isAnimating) {
            binding.chemistryBg.playAnimation()
        }

        // Reactions are replaced only when the profile enables them; isReacted is true when any
        // summary is selected.
        if (profile.showProfileReaction == true) {
            reactionsLiveData.value =
                reactionsLiveData.value?.copy(
                    reactions = profile.profileReactions,
                    isReacted = profile.profileReactions?.summaries?.any { it.selected == true } ?: false,
                )
        }

        // The AI friends view gets this profile as a search result plus its personalities as
        // UserTyping entries; missing personalities give an empty list.
        binding.aiFriendView.relatedSource =
            AIRelatedSource(
                Router.SearchResult(profileId, profile.name, ContentType.PROFILE.text),
                profile.personalities?.map {
                    UserTyping(it.personality, it.system)
                }.orEmpty().toMutableList<Parcelable>(),
            )

        // Profile image
        val coverRequest =
            Glide.with(this).asDrawable()
                .load(profile.image?.picURL)
                .placeholder(BaseR.drawable.img_default_profile)
                .error(BaseR.drawable.img_default_profile)
        // The cover is loaded on every bind, but the color listener, loadCount increment and view
        // tracking happen only on the first; every fifth load process-wide clears fromSearch.
        if (!imageLoaded) {
            imageLoaded = true
            coverRequest.addListener(primaryColorLazy)
            loadCount++
            if (loadCount > 0 && loadCount % 5 == 0) {
                fromSearch = false
            }
            Track.profileView(profileId, profileData.profile.name)
        }
        coverRequest.into(binding.ivMainCover)

        // Profile name, translated only when the switcher is on
        var profileName: CharSequence? = profile.i18n?.toTranslatedString()
        // The switcher is visible only when a translated name exists; that name is shown only
        // while the switcher is expanded, otherwise the original name. Example: a translation
        // present with the switcher collapsed shows profile.name.
        translationSwitcher?.isVisible = !profileName.isNullOrEmpty()
        if (profileName != null) {
            if (translationSwitcher?.expanded?.value != true) {
                profileName = null
            }
            if (profileName == null) {
                profileName = profile.name
            }
        } else {
            profileName = profile.name
        }
        binding.tvName.text = profileName

        // PDB pages build tab one's fallback title with getTypologyTitle; other profiles use
        // personalityTabTitle; the server's typologyTabName goes through takeSome either way.
        if (profileData.profile.isPDBPage) {
            // Only the page contributor may manage the page
            binding.sourceReport.tvSetting.isVisible =
                UserContext.isMe(profileData.profile.contributor?.id)

            binding.peekTab.setTabOneTitle(profile.typologyTabName.takeSome { getTypologyTitle(profile) })
        } else {
            binding.peekTab.setTabOneTitle(profile.typologyTabName.takeSome { personalityTabTitle(profile) })
        }

        // The overlay's small cover uses the same URL and placeholders as the main cover.
        topBarOverlay?.let { overlay ->
            imageLoader()
                .load(profile.image?.picURL)
                .placeholder(BaseR.drawable.img_default_profile)
                .error(BaseR.drawable.img_default_profile)
                .into(overlay.coverView())
        }

        topBarOverlay?.titleView()?.text = profileName

        // The saved icon has its tint removed so its own colors show; the unsaved icon is tinted
        // white.
        saveButton?.run {
            val iconResId: Int
            if (profile.isSavedByMe()) {
                saveButton?.imageTintList = null
                iconResId = BaseR.drawable.ic_saved
            } else {
                saveButton?.imageTintList = Color.WHITE.toColorStateList()
                iconResId = BaseR.drawable.ic_save
            }
            setImageResource(iconResId)
        }

        binding.sourceReport.root.isVisible = true

        // Without voting the vote label is hidden and votesLiveData keeps its previous value.
        if (profileData.profile.allowVoting()) {
            binding.labelVotes.isVisible = true
            val personalityList = profileData.profile.personalities.toVoteItems()
            votesLiveData.value =
                votesLiveData.value?.update(
                    personalityList,
                    profile.selfReportedMBTI != null,
                )
        } else {
            binding.labelVotes.isVisible = false
        }

        // updateActionButtons, called further down, sets this visibility again from its own rule,
        // so that rule decides the final state.
        binding.ivAdd.isVisible = profile.allowCommenting || profileData.allowBoardConnecting

        // The property id comes from the subcategory matching the profile's subcatID; null when
        // none matches.
        val propertyId = profile.subcategories?.find { it.id == profile.subcatID }?.propertyID
        binding.peekTab.setTabTwoTitle(profileData.profile.communityTabName.takeSome { communityTabTitle(propertyId) })
        // A section the profile does not offer gets -1; the last argument is true only until the
        // first bind finishes.
        binding.peekTab
            .setCounts(
                if (profile.allowCommenting) {
                    profileData.commentCount()
                } else {
                    -1
                },
                if (profileData.allowBoardConnecting) profileData.postCount() else -1,
                !initialTabHandled,
            )

        // The server's "community" selection switches to tab two only on the first bind or a
        // refresh; other rebinds keep the current tab.
        if (!initialTabHandled || isRefresh) {
            initialTabHandled = true
            if (profile.selectedTab == "community") {
                binding.peekTab.tabOneSelected = false
            }
        }

        updateActionButtons()

        shareState.updateVoteBreakdowns(profile.voteBreakdowns)
        shareState.updateBoard(
            profileData.board,
            profileData.allowBoardConnecting,
            profile.id,
        )

        binding.tvProfileContent.setTextOrGone(profile.wiki)

        // The works list is laid out again just before its next draw.
        binding.rvWorks.doOnPreDraw {
            it.requestLayout()
        }
    }

    /**
     * Opens the page for the self-reported MBTI, or else the voted "Four Letter" personality,
     * preferring its jumpLink, then a page built from its id or from personalityIdMap; with
     * neither, opens the general personality page.
     */
    fun openMbtiPersonalityPage() {
        val profile = viewModel.profile.value.value?.profile
        if (profile != null) {
            val personal = profile.selfReportedMBTI?.mbti ?: profile.personalities?.find { it.system == "Four Letter" }
            if (personal != null) {
                PDBHybirdActivity.openUrl(
                    requireContext(),
                    personal.jumpLink
                        ?: ("https://hub.example/personality/" + (personal.id ?: personalityIdMap()[personal.personality])),
                )
                return
            }
        }
        PDBHybirdActivity.openUrl(requireContext(), "https://hub.example/personality")
    }

    /**
     * False until a profile is loaded, since a missing flag compares unequal to true.
     */
    private fun canCreateAiFriend(): Boolean = viewModel.profile.value.value?.profile?.showCreateAIFriend == true

    /**
     * Without a board, asks the view model to connect one when allowed; the createdBoard collector
     * calls back here with the new board. With a board, canPostInBoard can stop the call before
     * the post editor opens.
     */
    fun requestBoardPost(board: BoardState?) {
        if (board == null) {
            val profileData = viewModel.profile.value.value
            if (profileData != null && profileData.allowBoardConnecting) {
                viewModel.connectBoard(profileId)
            }
        } else {
            if (!canPostInBoard(board, requireContext(), "join_to_post")) {
                return
            }
            Router.toCreatePost(
                BasicCoverNameInfo(board.id, board.name().orEmpty(), board.coverUrl()),
                board.canPostImage,
                viewModel.source.value?.placeholder,
                null,
            )
        }
    }

    /**
     * Only subcategory items react; clicks from any other adapter are ignored.
     */
    override fun onItemClick(
        adapter: BaseAdapter<*>,
        view: View,
        position: Int,
    ) {
        when (adapter) {
            is SubcategoriesAdapter -> {
                reportEvent("profileSubcategoryClick")
                val item = adapter.getItem(position) as Subcategory
                Router.toSubcategory(item.id)
            }
        }
    }

    override fun onNavBarChanged(bottomSafeZone: Int) {
        binding.baseContent.updatePadding(bottom = bottomSafeZone)
        binding.peekTab.bottomInset = bottomSafeZone

        // Bottom margins follow the inset. Example: an inset of 48 px places the add button 81 dp
        // + 48 px and the vote guide 153 dp + 48 px from the bottom.
        binding.ivAdd.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin = 81.dp(requireContext()) + bottomSafeZone
        }

        voteGuideView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            this.bottomMargin = 153.dp(requireContext()) + bottomSafeZone
        }
    }

    /**
     * Back first closes the chooser, then collapses the peek tab, and finishes the page only when
     * neither is open.
     */
    override fun onBackPressed2() {
        if (binding.chooseView.isVisible) {
            binding.ivAdd.toggle()
            binding.chooseView.animateHide()
            return
        }
        if (binding.peekTab.isExpended) {
            binding.peekTab.setExpendedAnimated(false)
            return
        }
        finishPage()
    }

    /**
     * Switches to tab two, shows the add button, and pulses a ring behind it; the ring container
     * and the guide text are each created once per fragment.
     */
    fun showAddFabAnimation() {
        binding.peekTab.tabOneSelected = false
        binding.ivAdd.isVisible = true

        var fabContainer = addFabContainer
        if (fabContainer == null) {
            fabContainer = FrameLayout(requireContext())
            addFabContainer = fabContainer
            fabContainer.addView(
                View(requireContext()).apply {
                    setBackgroundResource(BaseR.drawable.ic_fab_add)
                },
                FrameLayout.LayoutParams(56.dp, 56.dp).apply { gravity = Gravity.CENTER },
            )
            // The nav bar height is read once here, so later onNavBarChanged calls do not move
            // this ring.
            binding.root.addView(
                fabContainer,
                FrameLayout.LayoutParams(75.6.dp, 75.6.dp).apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    bottomMargin = 71.2.dp + navBarHeight
                    marginEnd = 16.2.dp(context)
                },
            )
        }

        // Pulse the ring behind the add button a few times
        ObjectAnimator
            .ofPropertyValuesHolder(
                fabContainer[0],
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.35f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.35f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
            ).apply {
                // Four runs in total (one plus three repeats) after a 400 ms delay: about 400 + 4
                // × 1600 = 6800 ms, after which the container hides.
                interpolator = AccelerateDecelerateInterpolator()
                duration = 1600
                startDelay = 400
                repeatCount = 3
                repeatMode = ValueAnimator.RESTART
                doOnEnd {
                    fabContainer.isVisible = false
                }
                start()
            }

        // The guide is added only the first time; it hides after five seconds or on tap, and the
        // tap then performs the add button's click.
        if (addFabGuideText == null) {
            val guideText = PBDTextView(requireContext())
            addFabGuideText = guideText
            guideText.textSize = 14f
            guideText.setFontWeight(700)
            guideText.maxWidth = 144.dp(guideText.context)
            guideText.setTextColor(getColor(BaseR.color.gray_02))
            guideText.setText(WordingR.string.ai_friend_follow_new_post_guide_tips)

            val guideLayout = FrameLayout(requireContext())
            guideLayout.addView(guideText)
            val background = GradientShadowDrawable(getColor(BaseR.color.bg_03), 8.dpF(guideText.context))
            background.applyShadow(
                8.dpF(guideText.context),
                0f,
                4.dpF(guideText.context),
                getColor(BaseR.color.pbdgreen_03).withAlpha(0.08f),
                guideLayout,
            )
            guideLayout.background = background
            val horizontalPadding = 12.dp(guideText.context)
            guideText.setPadding(
                horizontalPadding,
                8.dp(guideText.context),
                horizontalPadding,
                8.dp(guideText.context),
            )
            binding.root.addView(
                guideLayout,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    bottomMargin = 149.dp + navBarHeight
                    marginEnd = 16.dp(guideText.context)
                },
            )

            guideLayout.showAnimated()

            guideText.setOnClickListener {
                guideLayout.hideAnimated()
                binding.ivAdd.performClick()
            }
            // Tied to the view lifecycle scope, so the delayed hide is dropped if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(5000L)
                guideLayout.hideAnimated()
            }
        }
    }

    /**
     * Adds a new vote guide bubble to the state layout each call; updateActionButtons calls it at
     * most once per user through its preference flag.
     */
    private fun showAddFabGuide() {
        val guideText = PBDTextView(requireContext())
        guideText.textSize = 14f
        guideText.setFontWeight(700)
        guideText.maxWidth = 144.dp(guideText.context)
        guideText.setTextColor(getColor(BaseR.color.gray_02))
        guideText.setText(WordingR.string.profile_break_down_vote_guide)

        val guideLayout = FrameLayout(requireContext())
        // Stored so the scroll animation and onNavBarChanged move it together with the add button.
        voteGuideView = guideLayout
        guideLayout.addView(guideText)
        val background = GradientShadowDrawable(getColor(BaseR.color.content_bg), 8.dpF(guideText.context))
        background.applyShadow(
            8.dpF(guideText.context),
            0f,
            4.dpF(guideText.context),
            getColor(BaseR.color.pbdgreen_03).withAlpha(0.08f),
            guideLayout,
        )
        guideLayout.background = background
        val horizontalPadding = 12.dp(guideText.context)
        guideText.setPadding(
            horizontalPadding,
            8.dp(guideText.context),
            horizontalPadding,
            8.dp(guideText.context),
        )
        binding.stateLayout.addView(
            guideLayout,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                gravity = Gravity.BOTTOM or Gravity.END
                marginEnd = 26.dp(guideText.context)
                bottomMargin = 153.dp + navBarHeight
            },
        )

        guideLayout.showAnimated()

        guideText.setOnClickListener {
            guideLayout.hideAnimated()
            binding.ivAdd.performClick()
        }
        // After five seconds the bubble hides and the reference is cleared, so later scroll and
        // inset changes no longer touch it.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(5000L)
            guideLayout.hideAnimated()
            voteGuideView = null
        }
    }

    /**
     * Child fragments report clicks under the "onClick" key with a view id; only imgPa is handled.
     */
    fun registerFragmentListeners() {
        childFragmentManager.observerKey("onClick", viewLifecycleOwner) {
            val id = getInt("id")
            val imgPa = R.id.imgPa
            if (id == imgPa) {
                // A fresh view carrying the id lets the same onClick branch run without the real
                // button.
                val view = View(requireContext())
                view.id = imgPa
                onClick(view)
            }
        }
    }

    /**
     * Counts bound profile pages across all instances in the process; onDestroy and bindProfile
     * use it to act on every fifth load.
     */
    companion object {
        @JvmField
        var loadCount = 0
    }

    /**
     * One header section for reorderTabs; topView is constrained and bottomView anchors the next
     * section, both the same view by default; index is rewritten from the server order.
     */
    data class Order(
        val topView: View,
        val bottomView: View = topView,
        val key: String,
        var index: Int,
    )
}
