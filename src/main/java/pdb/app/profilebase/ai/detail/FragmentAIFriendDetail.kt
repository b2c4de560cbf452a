/*
 * Shows the detail page for one AI friend whose id comes from the "id" argument. onViewCreated
 * wires click handlers, styles the header and Talk/follow row, and attaches a paged moments list.
 * It then asks the view model to load the friend and collects uiState for the life of the view.
 * Each emission carries a load state, a page state, the friend bean, the moments and a pre-check
 * flag; each is passed through consume to a handler that drives the loading dialog, the state
 * layout, bindBean, the feeds adapter or the create-friend dialog. Menu, sheet and button
 * callbacks go back to the view model or to Router, and an EventBus event carrying a FeedItem with
 * the same id closes the page.
 */
package pdb.app.profilebase.ai.detail

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.inSpans
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.safedk.android.utils.Logger

import kotlinx.coroutines.flow.collectLatest

import pdb.app.base.R
import pdb.app.base.router.Mention
import pdb.app.base.router.Router
import pdb.app.base.ui.BottomAction
import app.base.ui.popup.MenuPopup
import pdb.app.base.ui.spans.SizeColorSpan
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.blur.FastBlurEffect
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.fundation.databinding.FragmentAiFriendDetailBinding
import pdb.app.fundation.ai.ManageAIFriendsActivity
import pdb.app.profilebase.FeedsAdapter
import pdb.app.repo.ai.AIFriendBean
import pdb.app.fundation.R as FundationR
import pdb.app.wording.R as WordingR

import unnamed.CommonDialog
import unnamed.ContentType
import unnamed.EventBus
import unnamed.FeedItem
import unnamed.AdapterItem
import unnamed.FollowBgDrawable
import unnamed.GradientShadowDrawable
import unnamed.IconSpan
import unnamed.ImageLoader
import unnamed.LoadState
import unnamed.PressForegroundDrawable
import unnamed.Insets2
import unnamed.TimeFormatter
import unnamed.ViewBindingDelegate
import unnamed.finishPage
import unnamed.consume
import unnamed.dp
import unnamed.dpF
import unnamed.findActivity
import unnamed.formatCount
import unnamed.getColorCompat
import unnamed.loadWithBlur
import unnamed.orElse
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import unnamed.spToPxRounded

/**
 * The fragment is its own View.OnClickListener, so every header button registered in onViewCreated
 * is handled by the id switch in onClick.
 */
class FragmentAIFriendDetail :
    BaseUserNoStateFragment<AIFriendDetailViewModel>(
        FundationR.layout.fragment_ai_friend_detail,
        AIFriendDetailViewModel::class.java,
        true
    ),
    View.OnClickListener {

    /**
     * When the root view is a StateLayout, binding goes through its content view so the binding's
     * views are looked up inside the state wrapper. If contentView() returns null, it falls back
     * to the root.
     */
    private val binding: FragmentAiFriendDetailBinding by ViewBindingDelegate { fragment ->
        val view = fragment.requireView()
        if (view is StateLayout) {
            FragmentAiFriendDetailBinding.bind(view.contentView() ?: fragment.requireView())
        } else {
            FragmentAiFriendDetailBinding.bind(fragment.requireView())
        }
    }

    /**
     * Read once and cached. requireArguments() throws if the fragment was created without
     * arguments. onViewCreated closes the page when this is null or empty, so later code can rely
     * on it.
     */
    private val argId: String? by lazy {
        requireArguments().getString("id")
    }

    /**
     * Holds the moments list. uiState moments replace its items, and pull-to-refresh and error
     * retry both clear it after resetting the view model.
     */
    private val feedsAdapter = FeedsAdapter(
        true,
        24,
        showFollowChat = false,
        showQuoteBoard = false
    )

    // Transparent "-" used as a gap between label entries
    private fun SpannableStringBuilder.appendSeparator() {
        // The true flag makes 16 a dip size, so the gap scales with screen density rather than
        // with the TextView's own text size.
        inSpans(AbsoluteSizeSpan(16, true), ForegroundColorSpan(0)) { append("-") }
    }

    /**
     * Reads measuredHeight values, so it must run after layout; it is called from doOnPreDraw,
     * where the measured heights are already set.
     */
    private fun syncScrollLayout() {
        val coverHeight = binding.ivHeaderBg.measuredHeight
        // The scroller fills the screen below the top bar. For example, a 2000px root and a 200px
        // bar give 1800px. Layout params change only when the height differs, which avoids a
        // needless relayout.
        val bottomMinHeight = binding.root.measuredHeight - binding.topBar.measuredHeight
        if (bottomMinHeight != binding.scrollerLayout.measuredHeight) {
            binding.scrollerLayout.updateLayoutParams<ViewGroup.LayoutParams> { height = bottomMinHeight }
        }
        // Only views listed here fade on scroll. A new header element that should fade with the
        // cover has to be added to this list.
        val viewList = listOf(
            binding.ivCover,
            binding.tvEditProfile,
            binding.tvName,
            binding.tvBio,
            binding.bioBlur,
            binding.tvFollowing,
            binding.tvLabels,
            binding.tvDayLabels,
            binding.tvOnline,
            binding.ivBioQuote,
            binding.blurEditProfile,
            binding.ivRelatedCover,
            binding.bgRelated,
            binding.tvRelatedArrow,
            binding.tvRelatedName,
            binding.tvAdoptAI,
            binding.tvCreateBy
        )
        // coverHeight and this threshold are captured now, so the fade range does not follow later
        // size changes until syncScrollLayout runs again.
        val distanceThreshold = binding.topBar.measuredHeight.toFloat()
        // Header views fade out while the content scrolls over the cover
        binding.mainContent.setOnScrollChangeListener(
            View.OnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, _: Int ->
                val alpha = 1 - (scrollY / (coverHeight - distanceThreshold)).coerceAtMost(1.0F)
                viewList.forEach { childView -> childView.alpha = alpha }
            }
        )
    }

    /**
     * Called for every non-null bean from uiState, so it may run many times. Each visibility is
     * set explicitly in every branch, so a later bean never inherits a stale state.
     */
    fun bindBean(bean: AIFriendBean) {
        ImageLoader.with(this)
            .asDrawable()
            .placeholder(R.drawable.ic_default_avatar_none)
            .error(R.drawable.ic_default_avatar_none)
            .load(bean.avatar?.picURL)
            .into(binding.ivCover)

        // The default gradient covers both loading and failure, so the header never stays blank.
        // loadWithBlur is given the same target view and 8 before into() runs.
        Glide.with(this)
            .asDrawable()
            .load(bean.coverUrl())
            .placeholder(R.drawable.bg_defaul_gradient)
            .error(R.drawable.bg_defaul_gradient)
            .loadWithBlur(binding.ivHeaderBg, 8)
            .into(binding.ivHeaderBg)

        // orElse substitutes the default bio text when bean.bio() yields nothing.
        binding.tvBio.setTextOrHide(bean.bio().orElse { getString(WordingR.string.ai_friend_default_bio) })
        // The blur panel and quote icon copy tvBio's visibility after setTextOrHide has run, so
        // this order must stay.
        binding.bioBlur.visibility = if (binding.tvBio.isVisible) View.VISIBLE else View.GONE
        binding.ivBioQuote.visibility = if (binding.tvBio.isVisible) View.VISIBLE else View.GONE

        // Two-line label: the formatted follow count above the localized "friend" word.
        binding.tvFollowing.text =
            buildCountLabel(bean.followCount, WordingR.string.common_friend)

        // setTextOrHide receives the built tag text, which is empty when the bean has neither
        // personalities nor a language.
        binding.tvLabels.setTextOrHide(
            buildTagsText(binding.tvLabels, bean)
        )
        // The join age is given to the x_days string as text, for example "12" for a friend who
        // joined twelve days ago.
        binding.tvDayLabels.text =
            getString(WordingR.string.x_days, TimeFormatter.daysSince(bean.dateJoined).toString())
        // Only a linked profile loads a cover and name. Without one, the old values are left in
        // place and hidden by the isInvisible lines below.
        bean.profile?.let { profile ->
            placeholderRequest.load(profile.coverUrl())
                .into(binding.ivRelatedCover)
            binding.tvRelatedName.text = profile.name
        }

        // isInvisible rather than isVisible keeps the related row's space reserved, so the layout
        // below does not shift between beans with and without a profile.
        binding.bgRelated.isInvisible = bean.profile == null
        binding.ivRelatedCover.isInvisible = bean.profile == null
        binding.tvRelatedName.isInvisible = bean.profile == null
        binding.tvRelatedArrow.isInvisible = bean.profile == null

        val adoptable = bean.adoptable
        val isMyFriend = UserContext.isMe(bean.creator?.id)

        // Case table: an adoptable friend shows Adopt and shows the creator line only when a
        // creator exists. A non-adoptable friend owned by the current user shows Edit instead. A
        // non-adoptable friend owned by someone else shows the creator line if a creator exists.
        if (adoptable) {
            binding.tvAdoptAI.isVisible = true
            binding.tvCreateBy.isVisible = bean.creator != null
            binding.tvEditProfile.isVisible = false
        } else {
            binding.tvAdoptAI.isVisible = false
            binding.tvCreateBy.isVisible = !isMyFriend && bean.creator != null
            binding.tvEditProfile.isVisible = isMyFriend
        }

        // Set in every case. With a null creator the template gives "@null", but both branches
        // above hide tvCreateBy whenever creator is null.
        binding.tvCreateBy.text =
            getString(WordingR.string.created_by_x, "@${bean.creator?.username}")
        // The followed flag maps to the "friends" state and anything else to "none"; the second
        // argument is always "none".
        binding.followView.updateFollowState(
            if (bean.isFollowed) "friends" else "none",
            "none"
        )
        // The name is followed by an AI badge. IconSpan covers a single space character, and the
        // drawable bounds are fixed at 21.33dp by 16dp so the badge size does not depend on the
        // text size.
        val nameBuilder = PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
            append(bean.name())
            append(" ")
            val context = requireContext()
            val drawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_ai_label_for_user)
                    ?.apply {
                        setBounds(0, 0, 21.33.dp(), 16.dp())
                    }
            inSpans(IconSpan(context, R.drawable.ic_ai_label_for_user, drawable = drawable)) {
                append(" ")
            }
            append(" ")
        }

        binding.tvName.setText(SpannedString(nameBuilder))
    }

    /**
     * Builds the two-line stat label: the count at 16sp in near-opaque white, a newline, then the
     * label text at 12sp in half-transparent white. builderAction can append more before the
     * builder is frozen into an immutable SpannedString.
     */
    fun buildCountLabel(
        count: Int,
        textResId: Int,
        builderAction: ((SpannableStringBuilder) -> Unit)? = null
    ): SpannedString {
        val builder = PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {})
        builder.inSpans(
            SizeColorSpan(
                16.spToPxRounded(requireContext()),
                getColorCompat(R.color.solid_white_100_a95)
            )
        ) {
            append(count.formatCount())
        }
        builder.append("\n")
        builder.inSpans(
            SizeColorSpan(
                12.spToPxRounded(requireContext()),
                getColorCompat(R.color.solid_whitetrans_50)
            )
        ) {
            append(getString(textResId))
        }
        builderAction?.invoke(builder)
        return SpannedString(builder)
    }

    /**
     * Each entry is preceded by a transparent dash, so the text starts with a gap. For example,
     * personalities A and B plus language C give "-A-B-C", shown with only the letters visible.
     */
    fun buildTagsText(target: TextView, info: AIFriendBean): SpannedString {
        val builder = PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {})
        info.personalities?.forEach { personality ->
            builder.appendSeparator()
            builder.append(personality.personality)
        }
        info.language?.let {
            builder.appendSeparator()
            builder.append(it.name)
        }
        return SpannedString(builder)
    }

    /**
     * Runs once per view, independent of the bean, and makes the Talk/follow row visible before
     * any data arrives.
     */
    private fun setupFollowButton() {
        binding.hiAndFollow.isVisible = true

        binding.followBlur.roundCornersDefault()
        binding.followView.needFollowPlusIcon = true
        binding.followView.followBGDrawable = (
            FollowBgDrawable(
                requireContext(),
                getColorCompat(R.color.gray_03),
                getColorCompat(R.color.bg_04)
            )
        )
        binding.tvHi.foreground =
            PressForegroundDrawable(
                20.dp(),
                getColorCompat(R.color.solid_whitetrans_50)
            )

        // Gradient from purple at fraction 0 to blue at fraction 1 on a 26dp-radius shape, with a
        // 1dp translucent-white shadow.
        binding.tvHi.background = GradientShadowDrawable(26.dpF()).apply {
            setFractionGradient(
                0.0F,
                1.0F,
                getColorCompat(R.color.purple_03),
                getColorCompat(R.color.blue_bubble)
            )
            setShadowParams(
                getColorCompat(R.color.solid_whitetrans_01),
                1.dpF()
            )
        }
        val talkBuilder = PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
            append(getString(WordingR.string.common_Talk))
            append(" ")
            val context = requireContext()
            // mutate() gives this drawable its own state, so the white tint does not spread to
            // other uses of ic_feather. The !! throws if the resource cannot be loaded.
            val featherDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_feather, null)!!
                .mutate()
                .apply {
                    setBounds(0, 0, 20.dp(), 20.dp())
                    setTintList(ColorStateList.valueOf(getColorCompat(R.color.white)))
                }
            inSpans(IconSpan(context, R.drawable.ic_feather, drawable = featherDrawable)) {
                append(" ")
            }
        }
        binding.tvHi.text = SpannedString(talkBuilder)
        // These settings match the follow button's text to the Talk button: span mode, 20dp icon,
        // 16 text size and weight 600.
        binding.followView.spanMode = true
        binding.followView.spanIconSize = 20.dp()
        binding.followView.setTextSize(16.0f)
        binding.followView.setFontWeight(600)
    }

    /**
     * The sheet has a non-clickable title cell with id 0, an Adopt button carrying
     * R.id.common_continue, and the shared cancel group. onAdoptClick acts only on the continue
     * id.
     */
    private fun showAdoptSheet() {
        val action = BottomAction.newInstance(
            arrayOf(
                BottomAction.ActionGroup(
                    arrayOf<BottomAction.CellItem>(
                        BottomAction.TextCell(
                            0,
                            getString(WordingR.string.ai_friend_adopt_sheet_title),
                            textColor = getColorCompat(R.color.gray_03)
                        ),
                        BottomAction.ButtonCell(
                            R.id.common_continue,
                            getString(WordingR.string.adopt),
                            20f,
                            textColor = getColorCompat(R.color.pbdgreen_04),
                            fontWeight = 600
                        )
                    )
                ),
                BottomAction.createCancelGroup(requireContext())
            ),
            clickListener = { view: View -> onAdoptClick(view) }
        )
        action.show(parentFragmentManager, "BottomAction")
    }

    private fun onAdoptClick(view: View) {
        when (view.id) {
            R.id.common_continue -> {
                // With no id the click is ignored. Otherwise the result of loadDetail reaches the
                // page through the uiState collection, not through a return value.
                val id = argId ?: return
                viewModel.loadDetail(id)
            }
        }
    }

    private fun showMoreMenu(
        view: View,
        bean: AIFriendBean
    ) {
        // Menu order is fixed: "what is it", then visit creator (only with a creator), then
        // Unfollow (only when followed), then Report. The last two use the error color and the
        // extra 8dp value.
        val menus = buildList {
            add(
                MenuPopup.Menu(
                    R.id.aiRepliesWhatIsIt,
                    getString(WordingR.string.ai_replies_what_is_it),
                    R.drawable.ic_menu_question,
                    getColorCompat(R.color.gray_01)
                )
            )

            if (bean.creator != null) {
                add(
                    MenuPopup.Menu(
                        R.id.aiRepliesVisitAI,
                        getString(WordingR.string.ai_visit_creator),
                        R.drawable.ic_stroker_user,
                        getColorCompat(R.color.gray_01)
                    )
                )
            }

            if (bean.isFollowed) {
                add(
                    MenuPopup.Menu(
                        R.id.tab_user_following,
                        getString(WordingR.string.common_Unfollow),
                        R.drawable.ic_unlike,
                        getColorCompat(R.color.sematic_error),
                        8.dp()
                    )
                )
            }

            add(
                MenuPopup.Menu(
                    R.id.common_report,
                    getString(WordingR.string.common_report),
                    R.drawable.ic_flag,
                    getColorCompat(R.color.sematic_error),
                    8.dp()
                )
            )
        }

        MenuPopup(requireContext())
            .showMenus(
                menus,
                listener = { v -> onMenuItemClick(v, bean) }
            )
            .showAt(view)
    }

    private fun onMenuItemClick(view: View, bean: AIFriendBean) {
        when (view.id) {
            R.id.aiRepliesWhatIsIt -> {
                // Prefers the wiki link from the current remote configs and falls back to a
                // built-in address when urlConfig or its link is null.
                val url = UserContext.current().configs().value.urlConfig?.CommunityAIWikiLink
                    ?: "https://wiki.app.example/books/dictionary-faq/page/ai-friends"
                Router.tryRoute(url)
            }

            R.id.aiRepliesVisitAI -> {
                bean.creator?.id?.let { Router.toUser(it) }
            }

            R.id.common_report -> {
                ReportRulesPickerSheet.show(
                    parentFragmentManager,
                    ContentType.AI_FRIEND,
                    bean.id
                )
            }

            // Unfollow reuses toggleFollow. This works because the item is only added when the
            // bean is already followed.
            R.id.tab_user_following -> viewModel.toggleFollow()
        }
    }

    /**
     * Handlers that need the friend read the latest aiFriend from uiState and ignore the click
     * while no bean has arrived yet.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            FundationR.id.ivBack -> {
                activity?.finish()
            }

            FundationR.id.ivMore -> {
                val bean = viewModel.uiState.value.aiFriend.value ?: return
                // v cannot be null here, since a null v has a null id and matches no branch.
                showMoreMenu(v!!, bean)
            }

            FundationR.id.bgRelated -> {
                val bean = viewModel.uiState.value.aiFriend.value ?: return
                bean.profile?.id?.let { Router.toProfile(it) }
            }

            FundationR.id.tvAdoptAI -> {
                showAdoptSheet()
            }

            FundationR.id.tvEditProfile -> {
                val intent = Intent(requireContext(), ManageAIFriendsActivity::class.java)
                // The management screen gets the same id under the same "id" key this fragment
                // reads.
                intent.putExtra("id", argId)
                safeStartActivity(this, intent)
            }

            FundationR.id.tvBio -> {
                val bean = viewModel.uiState.value.aiFriend.value ?: return
                // The bio sheet gets the bean's name, bio, cover and a "Profession: x" line built
                // from the localized label.
                ShowBioDetailFragment.newInstance(
                    ShowBioDetailFragment.BioInfo(
                        bean.name,
                        bean.bio,
                        bean.coverUrl(),
                        "${getString(WordingR.string.Profession)}: ${bean.profession}"
                    )
                ).show(parentFragmentManager, "ShowBio")
            }

            FundationR.id.tvHi -> {
                val bean = viewModel.uiState.value.aiFriend.value ?: return
                // Opens post creation with only a mention of this friend, tagged with type
                // "AIFriend" and its cover URL.
                Router.toCreatePost(
                    null,
                    null,
                    null,
                    null,
                    mentions = listOf(
                        Mention(
                            bean.id,
                            bean.name,
                            "AIFriend",
                            bean.coverUrl()
                        )
                    )
                )
            }

            FundationR.id.followView -> viewModel.toggleFollow()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops before any listener, adapter or load is set up, so nothing runs for a page without
        // a friend id.
        if (argId.isNullOrEmpty()) {
            finishPage()
            return
        }
        binding.ivBack.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
        binding.tvAdoptAI.setOnClickListener(this)
        binding.bgRelated.setOnClickListener(this)
        binding.tvBio.setOnClickListener(this)
        binding.tvEditProfile.setOnClickListener(this)
        binding.tvHi.setOnClickListener(this)
        binding.followView.setOnClickListener(this)

        binding.ivBack.roundCornersDefault()
        binding.blurBack.roundCornersDefault()
        binding.ivMore.roundCornersDefault()
        binding.blurMore.roundCornersDefault()
        binding.tvAdoptAI.roundCornersDefault()
        binding.ivRelatedCover.roundCornersDefault()
        binding.ivCover.roundCornersDefault()
        binding.blurEditProfile.roundCornersDefault()
        binding.tvEditProfile.roundCornersDefault()
        binding.bioBlur.setVisualEffect(FastBlurEffect())
        binding.bioBlur.setSampleSize(16.0f)
        binding.bioBlur.roundCornersDp(8)
        binding.tvBio.roundCornersDp(8)

        // The empty state of the root layout tells the user the AI friend was deleted, in 60%
        // white text.
        binding.rootStateLayout.setEmptyBinding { emptyBinding ->
            if (emptyBinding is EmptyView) {
                emptyBinding.textView.setTextColor(getColorCompat(R.color.solid_whitetrans_60))
                emptyBinding.setText(getString(WordingR.string.ai_Friend_deleted_hint))
            }
        }

        // Pushes the top bar below the status bar with an extra 8dp, keeping its other paddings.
        binding.topBar.setPadding(
            binding.topBar.paddingLeft,
            8.dp() + Insets2.statusBarHeight(),
            binding.topBar.paddingRight,
            binding.topBar.paddingBottom
        )
        binding.loadHeader.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = Insets2.statusBarHeight()
        }
        binding.loadHeader.background = GradientDrawable(
            GradientDrawable.Orientation.BOTTOM_TOP,
            intArrayOf(
                getColorCompat(R.color.solid_white_26),
                getColorCompat(R.color.solid_white_35)
            )
        )

        binding.bgStatusBar.updateLayoutParams<ViewGroup.LayoutParams> {
            height = Insets2.statusBarHeight()
        }
        // doOnPreDraw runs once, after measurement. The cover is placed 12dp below the measured
        // bar, then syncScrollLayout uses the measured heights.
        binding.topBar.doOnPreDraw { topBar ->
            binding.ivCover.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = topBar.measuredHeight + 12.dp()
            }
            syncScrollLayout()
        }
        setupFollowButton()

        binding.rvMoments.layoutManager = LinearLayoutManager(requireContext())
        val statusView = LoadStatusView(
            requireContext(),
            mimHeightDP = 100
        )
        // Retry resets the view model's paging and empties the list before it loads again.
        statusView.setOnErrorRetryClick {
            viewModel.reset()
            feedsAdapter.clearItems()
        }
        // Load-more pages come from friendsFlow. requireNotNull holds because of the early return
        // above for a null or empty id.
        binding.rvMoments.adapter = feedsAdapter.withLoadMore(
            viewLifecycleOwner.lifecycle,
            autoFillResult = false,
            needFooterEnd = false,
            loadStatusView = statusView
        ) {
            viewModel.friendsFlow(requireNotNull(argId))
        }

        val friendId = argId ?: run {
            activity?.finish()
            return
        }
        // Refresh resets paging, clears the list and reloads the friend. The spinner stops in
        // applyStateView once a non-LOADING state arrives.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.reset()
            feedsAdapter.clearItems()
            viewModel.loadCommunityFriend(friendId)
        }
        viewModel.loadCommunityFriend(friendId)
        // collectLatest drops unfinished work for an older state when a new one arrives. The parts
        // are handled in a fixed order: load state first, then page state, bean, moments and
        // pre-check.
        launchInViewLifecycle {
            viewModel.uiState.collectLatest {
                it.loadState.consume(::handleLoadState)
                it.initState.consume(::applyStateView)
                it.aiFriend.consume { bean -> bean?.let(::onBeanReceived) }
                // Entries that are not AdapterItem are dropped before reaching the adapter.
                it.moments.consume { list -> feedsAdapter.setItems(list.filterIsInstance<AdapterItem>()) }
                it.preCheckFailed.consume(::showCreateDialog)
            }
        }

        // The subscription is tied to the view lifecycle, so it ends with the view. Every event
        // goes through onFriendDeleted, which ignores unrelated ones.
        launchInViewLifecycle {
            EventBus.subscribe { event ->
                onFriendDeleted(event, friendId)
            }
        }
    }

    /**
     * LOADING shows the loading dialog. Any other state dismisses it, and RESET also closes the
     * hosting activity.
     */
    private fun handleLoadState(state: LoadState) {
        if (state == LoadState.LOADING) {
            showLoading()
            return
        }

        releaseLoadingDialog()

        if (state == LoadState.RESET) {
            activity?.finish()
        }
    }

    /**
     * A null state leaves the state layout unchanged but still ends pull-to-refresh, because null
     * is not LOADING.
     */
    private fun applyStateView(state: LoadState?) {
        state?.let { binding.rootStateLayout.showState(it) }
        if (state != LoadState.LOADING) {
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun onBeanReceived(bean: AIFriendBean) {
        bindBean(bean)
    }

    /**
     * Acts only on true. Non-Pro users get an upsell dialog with "maybe later" and "go premium".
     * Pro users get a title-only notice whose single OK button uses the cancel id and does
     * nothing.
     */
    private fun showCreateDialog(show: Boolean) {
        if (!show) return
        val context = requireContext()
        if (!UserContext.isPro()) {
            CommonDialog(
                context,
                context.getString(WordingR.string.ai_create_friend_not_pro_alert_title),
                context.getString(WordingR.string.ai_create_friend_not_pro_alert_content),
                buttonListener = { view: View -> onPremiumClick(context, view) }
            ).setButtons(
                arrayOf(
                    CommonDialog.DialogButton(
                        R.id.common_cancel,
                        context.getString(WordingR.string.maybe_later),
                        isBold = false
                    ),
                    CommonDialog.DialogButton(
                        R.id.common_ok,
                        context.getString(WordingR.string.go_premium),
                        context.getColorCompat(R.color.pbdgreen_04),
                        true
                    )
                ),
                true
            ).show()
        } else {
            CommonDialog(
                context,
                context.getString(WordingR.string.ai_create_friend_pro_alert_title),
                "",
                buttonListener = { view: View -> onProClick(view) }
            ).setButtons(
                arrayOf(
                    CommonDialog.DialogButton(
                        R.id.common_cancel,
                        context.getString(WordingR.string.common_ok),
                        isBold = true
                    )
                )
            ).show()
        }
    }

    /**
     * Only the "go premium" button opens the billing sheet. It needs a FragmentActivity behind the
     * context and returns quietly otherwise.
     */
    private fun onPremiumClick(context: Context, view: View) {
        if (view.id == R.id.common_ok) {
            val fragmentActivity = context.findActivity() as? FragmentActivity ?: return
            BillingSubscriberFragment.show(fragmentActivity.supportFragmentManager)
        }
    }

    private fun onProClick(view: View) = Unit

    /**
     * Any event type can arrive; only a FeedItem whose id equals this friend's id closes the page.
     * Inside AiFriendDetailActivity the whole activity finishes; elsewhere finishPage is used.
     */
    private fun onFriendDeleted(data: Any?, friendId: String) {
        if (data is FeedItem && data.id == friendId) {
            if (activity is AiFriendDetailActivity) {
                activity?.finish()
            } else {
                finishPage()
            }
        }
    }

    companion object {
        @JvmStatic
        fun safeStartActivity(
            fragment: Fragment,
            intent: Intent?
        ) {
            // Logs a fixed marker string before the start attempt. A null intent returns right
            // after logging, without starting anything.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            fragment.startActivity(intent)
        }
    }
}
