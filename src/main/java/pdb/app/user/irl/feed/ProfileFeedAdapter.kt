/*
 * Shows a feed of FeedItem rows: a ProfileFeed gets a ProfileFeedViewHolder with a pager of the
 * user's stories, a progress indicator, bottom user info and a more-info section, and a NoMoreItem
 * gets a NoMoreViewHolder with an image behind an overlay of actions. The adapter itself holds
 * only callbacks, and the holders reach them through their feedAdapter reference from clicks, page
 * changes and scrolls. A height LiveData in the companion is shared by every holder, so posting
 * one value resizes the player and pager in all holders that observe it. Each story page selection
 * passes through isPageAllowedCheck, which shows a blocking overlay when the
 * blockToSeeMorePrediction callback returns zero or less.
 */
package pdb.app.user.irl.feed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.common.UserContext
import pdb.app.repo.user.User
import pdb.app.user.R as UserR
import pdb.app.user.databinding.ItemProfileFeedBinding
import pdb.app.user.irl.IRLUserMoreInfoView
import pdb.app.user.irl.PlayerOverlayActionView
import pdb.app.user.irl.UserMatchView
import pdb.app.user.irl.ProfileStoryAdapter
import pdb.app.user.irl.buildUserInfoState
import pdb.app.wording.R as WordingR
import unnamed.ABTestConfig
import unnamed.FeedItem
import unnamed.FeedPlayTouchInterceptor
import unnamed.FeedPlayTouchInterceptorDefaults
import unnamed.GradientShadowDrawable
import unnamed.Insets2
import unnamed.NoMoreItem
import unnamed.PlayerProvider
import unnamed.ProfileAction
import unnamed.ProfileFeed
import unnamed.ProfileStory
import unnamed.StoryProgressController
import unnamed.UserBottomInfoState
import unnamed.cpuFirst
import unnamed.cpuSecond
import unnamed.dpToPxSystem
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.roundCornersOffsetTop
import unnamed.setSize

/**
 * Every callback is optional and is invoked with ?.invoke, so a null callback turns the matching
 * action into a no-op. blockToSeeMorePrediction is public because holders read it to decide
 * whether a story page is locked.
 */
class ProfileFeedAdapter(
    private val feedPlayTouchInterceptor: FeedPlayTouchInterceptor = FeedPlayTouchInterceptorDefaults.DEFAULT,
    private val disableEmojiVote: Boolean = false,
    private val onOverlayEventUpdate: ((ProfileAction) -> Unit)? = null,
    private val onDoubleTab: (() -> Boolean)? = null,
    val blockToSeeMorePrediction: ((Int) -> Int)? = null,
    private val noMoreToProfile: (() -> Unit)? = null,
    private val noMoreTrackBackClick: (() -> Unit)? = null,
    private val onChemistryClick: ((ProfileFeed) -> Unit)? = null,
    private val onUserInfoClick: (() -> Unit)? = null,
    private val onFirstScroll: (() -> Unit)? = null,
    private val onReportRequest: ((ProfileFeed) -> Unit)? = null
) : BaseAdapter<FeedItem>() {

    companion object {
        /**
         * One instance for the whole process: a height posted here reaches every
         * ProfileFeedViewHolder that is observing it, across adapters.
         */
        private val heightLiveData = MutableLiveData<Int>()

        /**
         * Changes the icon in both cases, but reaches the player only when streamUrl is non-null;
         * with a null URL only the icon changes and the player keeps its current mute state.
         */
        fun updateVolumeMute(ivVolumeMute: ImageView, muted: Boolean, streamUrl: String?) {
            when (muted) {
                true -> {
                    streamUrl?.let { streamUrl -> PlayerProvider.get().mute(streamUrl) }
                    ivVolumeMute.setImageResource(BaseR.drawable.ic_mute_volume)
                }
                false -> {
                    streamUrl?.let { streamUrl -> PlayerProvider.get().unmute(streamUrl) }
                    ivVolumeMute.setImageResource(BaseR.drawable.ic_volume_on)
                }
            }
        }

        fun getHeightLiveData(): MutableLiveData<Int> = heightLiveData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FeedItem> {
        return when (viewType) {
            // Int.MAX_VALUE is the view type that getItemViewType returns for NoMoreItem, so both
            // methods must keep this value in step.
            Int.MAX_VALUE -> {
                NoMoreViewHolder(
                    overlayView = PlayerOverlayActionView(context),
                    feedAdapter = this
                )
            }
            else -> {
                ProfileFeedViewHolder(
                    binding = ItemProfileFeedBinding.inflate(layoutInflater, parent, false),
                    feedAdapter = this
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<FeedItem>) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<FeedItem>) {
        // Stops the story progress indicator when a profile row leaves the window;
        // NoMoreViewHolder has no indicator, so the safe cast skips it.
        super.onViewDetachedFromWindow(holder)
        (holder as? ProfileFeedViewHolder)?.getIndicatorHelper()?.stop()
    }

    /**
     * Maps NoMoreItem to Int.MAX_VALUE and every other item to 1, which onCreateViewHolder turns
     * into the profile holder.
     */
    override fun getItemViewType(position: Int): Int {
        // Any other FeedItem gets the profile holder's view type.
        return when (getItem(position)) {
            is ProfileFeed -> 1
            is NoMoreItem -> Int.MAX_VALUE
            else -> 1
        }
    }

    /**
     * The overlay view is itself the item view; the image is added beneath its own children so the
     * texts and buttons draw on top.
     */
    class NoMoreViewHolder(
        private val overlayView: PlayerOverlayActionView,
        private val feedAdapter: ProfileFeedAdapter
    ) : BaseViewHolder<FeedItem>(overlayView, feedAdapter) {
        private val imageView = PDBImageView(itemContext)

        init {
            // Fills the list cell, inset 12dp on each side and 8dp at the bottom, which together
            // with the 24dp corner rounding gives a card look.
            overlayView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                marginStart = 12.dpToPxSystemRounded()
                marginEnd = 12.dpToPxSystemRounded()
                bottomMargin = 8.dpToPxSystemRounded()
            }
            overlayView.roundCornersDp(24)
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Index 0 places the image behind the overlay's existing children.
            overlayView.addView(imageView, 0, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))

            // The first listener maps to the travel-back callback and the second to the to-profile
            // callback; both are looked up on the adapter at click time.
            overlayView.setActionListeners(
                {
                    feedAdapter.noMoreTrackBackClick?.invoke()
                },
                {
                    feedAdapter.noMoreToProfile?.invoke()
                }
            )

            // Default title before binding; bindDataWithPayloads replaces it for each item
            // according to needTravelBack.
            overlayView.showActionTitle(itemContext.getString(WordingR.string.irl_try_this), true)
            overlayView.tvSecondaryAction.apply {
                setTextColor(context.getColorCompat(BaseR.color.bg_02))
                background = GradientShadowDrawable(
                    color = Color.WHITE,
                    radius = 24.dpToPxSystem()
                ).apply {
                    setFractionGradient(
                        0.25f, 0.6f,
                        Color.parseColor("#FB9A71"),
                        Color.parseColor("#FBBF72")
                    )
                }
            }
        }

        /**
         * Casts without checking, so this holder must only receive NoMoreItem, which
         * getItemViewType ensures.
         */
        override fun bindDataWithPayloads(data: FeedItem, position: Int, payloads: MutableList<Any>?) {
            val noMoreItem = data as NoMoreItem
            val title = itemContext.getString(WordingR.string.player_no_more_tick_tock_title)
            // With needTravelBack the action title becomes the "or" wording and a travel-back
            // label is shown as the second text; otherwise the title goes back to "try this" and
            // the second text is null.
            val secondTitle: String? = if (noMoreItem.needTravelBack) {
                overlayView.showActionTitle(itemContext.getString(WordingR.string.common_or), true)
                "\u21a9\ufe0f " + itemContext.getString(WordingR.string.player_travel_back)
            } else {
                overlayView.showActionTitle(itemContext.getString(WordingR.string.irl_try_this), true)
                null
            }
            overlayView.setTexts(title, secondTitle, itemContext.getString(WordingR.string.wonder_chat))
            // Loads the item's image model into the background image on each bind, so a recycled
            // holder shows the new item's picture.
            feedAdapter.imageLoader().load(noMoreItem.imageModel).into(imageView)
        }

    }

    /**
     * Carried as a RecyclerView payload so a partial rebind can refresh only the parts that
     * changed.
     */
    data class ProfileDiff(
        val profileChanged: Boolean,
        val authorChanged: Boolean,
        val isReactedChanged: Boolean
    ) {

        companion object {
            private val ALL_CHANGED = ProfileDiff(profileChanged = true, authorChanged = true, isReactedChanged = true)
            private val NONE_CHANGED = ProfileDiff(profileChanged = false, authorChanged = false, isReactedChanged = false)
            val none get() = NONE_CHANGED
            val all get() = ALL_CHANGED
        }

        /**
         * ORs each flag, so a part counts as changed if either diff says so; for example
         * (true,false,false) merged with (false,true,false) gives (true,true,false).
         */
        fun merge(other: ProfileDiff) = copy(
            profileChanged = other.profileChanged || profileChanged,
            authorChanged =  other.authorChanged || authorChanged,
            isReactedChanged = other.isReactedChanged || isReactedChanged
        )
    }

    class ProfileFeedViewHolder(
        private val binding: ItemProfileFeedBinding,
        private val feedAdapter: ProfileFeedAdapter
    ) : BaseViewHolder<FeedItem>(binding.root, feedAdapter) {
        /**
         * Drives binding.indicator and asks canShowPage before it moves to a page.
         */
        private val indicatorHelper = StoryProgressController(binding.indicator) { position ->
            canShowPage(position)
        }
        /**
         * Created on first need by getOrCreateActionView and reused afterwards.
         */
        private var actionView: PlayerOverlayActionView? = null
        /**
         * Tracks the last page reported by the pager callback.
         */
        private var currentPage = 0

        init {
            binding.bottomMask.roundCornersOffsetTop(24.dpToPxSystem())
            // set player width
            binding.playerTouchEventView.setSize(width = cpuFirst - 24.dpToPxSystemRounded())
            // set pager
            binding.profilePager.setSize(
                width = cpuFirst - 24.dpToPxSystemRounded()
            )
            binding.contentRoot.roundCornersDp(24)
            binding.playerTouchEventView.roundCornersDp(24)
            binding.profilePager.offscreenPageLimit = 1
            // The indicator is advanced only when isPageAllowedCheck returns false, that is when
            // the page is not blocked; a blocked page instead gets the overlay and a progress set
            // inside the check.
            binding.profilePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (!isPageAllowedCheck(position)) {
                        getCurrentProfileItem()?.let { profileFeed ->
                            indicatorHelper.updateIndex(position, profileFeed.id)
                        }
                    }
                    currentPage = position
                }
            })
            val threshold = 16.dpToPxSystemRounded()
            // Local to this holder and never reset, so onFirstScroll fires at most once per
            // holder, the first time the root scrolls more than 16dp; resetScroll does not re-arm
            // it.
            var firstScroll = false
            binding.root.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (!firstScroll && scrollY > threshold) {
                    firstScroll = true
                    feedAdapter.onFirstScroll?.invoke()
                }
            })
            // Returning true from onDoubleTab reports the double tap as handled whether or not the
            // adapter callback exists.
            binding.playerTouchEventView.setOnDoubleTab {
                onDoubleTab(feedAdapter)
            }
            // A long press on the player pauses the story progress.
            binding.playerTouchEventView.setOnLongPress {
                indicatorHelper.pause()
            }
            // observe player height and apply size
            binding.playerTouchEventView.setSize(height = getHeightLiveData().value?.toInt() ?: cpuSecond - Insets2.bottomInset() - 44.dpToPxSystemRounded() - 56.dpToPxSystemRounded())
            // Before any height has been posted, the player falls back to cpuSecond minus the
            // bottom inset, 44dp and 56dp, and the pager to cpuSecond minus the bottom inset, 50dp
            // and 56dp.
            binding.profilePager.setSize(
                cpuFirst - 24.dpToPxSystemRounded(),
                getHeightLiveData().value?.toInt() ?: cpuSecond - Insets2.bottomInset() - 50.dpToPxSystemRounded() - 56.dpToPxSystemRounded(),
            )
            // Sets both views to the same height and tells the story adapter to rebind so its
            // pages pick up the new size.
            fun applyHeight(newHeight: Int) {
                binding.playerTouchEventView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = newHeight
                }
                binding.profilePager.updateLayoutParams {
                    height = newHeight
                }
                binding.profilePager.adapter?.notifyDataSetChanged()
            }
            // distinctUntilChanged skips repeats of the same height; passing this ties the
            // observer to the holder's lifecycle.
            getHeightLiveData().distinctUntilChanged().observe(this) { newHeight ->
                applyHeight(newHeight)
            }
            binding.ivVolumeMute.roundCornersDefault()
            attachClickListener(binding.ivVolumeMute)
            binding.indicator.setColors(
                itemContext.getColorCompat(BaseR.color.solid_whitetrans_50),
                itemContext.getColorCompat(BaseR.color.solid_whitetrans_20)
            )
            // When the indicator picks an index the pager follows, animating except when jumping
            // back to the first page.
            indicatorHelper.listener = { _, index ->
                binding.profilePager.setCurrentItem(index, index != 0)
            }
            binding.playerUserInfoView.onChemistryClick = {
                onChemistryClick(feedAdapter)
            }
            binding.playerUserInfoView.onInfoClick = {
                onInfoClick(feedAdapter)
            }
            // Report requests from the more-info view go out with the current ProfileFeed, if any.
            getMoreInfoView().onReportRequest = {
                onReportRequest(feedAdapter)
            }
            // Lets the progress controller react to the holder's lifecycle events.
            indicatorHelper.observeLifecycle(lifecycle)
        }

        private fun onDoubleTab(adapter: ProfileFeedAdapter): Boolean {
            adapter.onDoubleTab?.invoke()
            return true
        }

        private fun onInfoClick(adapter: ProfileFeedAdapter) {
            adapter.onUserInfoClick?.invoke()
        }

        /**
         * Does nothing when the current row is not a ProfileFeed, so the callback never receives
         * null.
         */
        private fun onChemistryClick(adapter: ProfileFeedAdapter) {
            getCurrentProfileItem()?.let { profileFeed ->
                adapter.onChemistryClick?.invoke(profileFeed)
            }
        }

        private fun onReportRequest(adapter: ProfileFeedAdapter) {
            getCurrentProfileItem()?.let { profileFeed ->
                adapter.onReportRequest?.invoke(profileFeed)
            }
        }

        // Returns true when the page is blocked and the overlay is shown instead
        fun isPageAllowedCheck(position: Int): Boolean {
            // With no prediction callback the value is Int.MAX_VALUE and no page is ever blocked.
            val prediction = feedAdapter.blockToSeeMorePrediction?.invoke(position) ?: Int.MAX_VALUE
            // Zero or less blocks the page: a value of 0 shows the overlay with its secondary
            // action, while a negative value such as -1 hides that action, since
            // setSecondaryVisible needs a value of at least 0.
            if (prediction <= 0) {
                getOrCreateActionView().apply {
                    visibility = View.VISIBLE
                    setTexts(context.getString(WordingR.string.player_add_more_profile_v2), context.getString(WordingR.string.irl_no_more_add_story), context.getString(WordingR.string.common_back))
                    setSecondaryVisible(prediction >= 0)
                    setOverlayVisible(true)
                }
                // Moves the indicator to the blocked page even though the story under the overlay
                // is not shown.
                binding.indicator.setProgress(position.toFloat())
                feedAdapter.onOverlayEventUpdate?.invoke(ProfileAction.SHOW)
                // hide user info
                setUserInfoVisible(false)
                return true
            }
            // An unblocked page hides the overlay if it exists, brings back the user info and
            // reports HIDE, so each page change reports either SHOW or HIDE.
            actionView?.visibility = View.GONE
            setUserInfoVisible(true)
            feedAdapter.onOverlayEventUpdate?.invoke(ProfileAction.HIDE)
            return false
        }

        private fun canShowPage(position: Int): Boolean {
            return true
        }

        override fun bindDataWithPayloads(data: FeedItem, position: Int, payloads: MutableList<Any>?) {
            super.bindDataWithPayloads(data, position, payloads)
            // Casts without checking; getItemViewType sends only non-NoMoreItem rows here.
            val profileFeed = data as ProfileFeed
            // bind more state
            (profileFeed.author as? User)?.let { user ->
                user.buildUserInfoState(
                    profileFeed.track,
                    UserContext.getCurrentUserId(),
                    runCatching { UserContext.getUserManager().userInfo.value?.mbti() }.getOrNull()
                )?.let { state ->
                    binding.moreInfoView.state = state
                }
            }
            // A full bind (null payloads, or payloads with no ProfileDiff) is treated as
            // ProfileDiff.all; otherwise every ProfileDiff payload is folded into one, so several
            // partial updates queued before one bind all apply.
            val profileDiff = (payloads?.filterIsInstance<ProfileDiff>()?.ifEmpty { null }
                ?: listOf(ProfileDiff.all)).fold(ProfileDiff.none) { acc, profileDiff ->
                acc.merge(profileDiff)
            }
            if (profileDiff.authorChanged) {
                binding.playerUserInfoView.state = (
                    UserBottomInfoState(
                        user = profileFeed.author,
                        nearbyWording = profileFeed.author.nearbyWording()
                    )
                )
            }
            // Reuses the pager's ProfileStoryAdapter if one is set, or creates and attaches one
            // with blurBg false, then replaces its stories and sets the indicator to the same
            // count.
            if (profileDiff.profileChanged) {
                (binding.profilePager.adapter as? ProfileStoryAdapter ?: ProfileStoryAdapter(blurBg = false).also { adapter ->
                    binding.profilePager.adapter = adapter
                }).replaceItems(profileFeed.stories)
                binding.indicator.setItemCount(profileFeed.stories.size)
            }
        }

        override fun onItemClick(view: View, position: Int) {
            super.onItemClick(view, position)
            when (view.id) {

            }
        }

        /**
         * Returns null when the pager has no ProfileStoryAdapter yet, as before the first bind
         * with profileChanged.
         */
        fun getCurrentStory(): ProfileStory? {
            val storyAdapter = binding.profilePager.adapter as? ProfileStoryAdapter ?: return null
            return storyAdapter.getItemAt(binding.profilePager.currentItem) as ProfileStory?
        }

        /** The player part above the more-info view. */
        val header: View get() = binding.contentRoot

        /** The story's match info over the player, made hidden at first use. */
        val matchLevelOverlay: UserMatchView by lazy {
            // Added on first access with match-parent width and wrap-content height, starting
            // hidden; later accesses return the same view.
            UserMatchView(itemContext).also {
                it.isVisible = false
                binding.contentRoot.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        /** Whether the story at [position] is blocked, by the rule of [isPageAllowedCheck]. */
        fun isLocked(position: Int): Boolean =
            (feedAdapter.blockToSeeMorePrediction?.invoke(position) ?: Int.MAX_VALUE) <= 0

        fun getPagerView(): ViewPager2 = binding.profilePager
        fun getIndicatorHelper() = indicatorHelper
        fun getRootScrollView(): NestedScrollView = binding.root
        fun getMoreInfoView(): IRLUserMoreInfoView = binding.moreInfoView
        fun getProfilePager(): ViewPager2 = binding.profilePager
        fun getVolumeMuteView(): ImageView = binding.ivVolumeMute
        fun getRootHeight(): Int = binding.root.measuredHeight
        /**
         * Looks up the row by layoutPosition and returns null if that item is not a ProfileFeed.
         */
        fun getCurrentProfileItem() = feedAdapter.getItemAt(layoutPosition) as? ProfileFeed
        fun getActionView() = actionView

        /**
         * Built once: it spans from the top of contentRoot to the bottom of the player, so the
         * info below the player stays uncovered.
         */
        fun getOrCreateActionView(): PlayerOverlayActionView {
            return actionView ?: PlayerOverlayActionView(itemContext).apply {
                binding.contentRoot.addView(
                    this,
                    ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT).apply {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = UserR.id.playerTouchEventView
                    }
                )
                // Keeps the bottom user info above the newly added overlay.
                binding.playerUserInfoView.bringToFront()
                // The first action reports EDIT_PROFILE; the second goes back to the first story,
                // hides the overlay and reports HIDE.
                setActionListeners(
                    {
                        feedAdapter.onOverlayEventUpdate?.invoke(ProfileAction.EDIT_PROFILE)
                    },
                    {
                        if (getCurrentProfileItem() != null) {
                            getPagerView().setCurrentItem(0)
                        }
                        actionView?.visibility = View.GONE
                        feedAdapter.onOverlayEventUpdate?.invoke(ProfileAction.HIDE)
                    }
                )
                actionView = this
            }
        }

        /**
         * Crops the bottom user info to the width of its visible rect and a fixed 45dp height from
         * its top-left corner, and returns that bitmap with its screen rect.
         */
        fun captureUserInfo(): ABTestConfig? {
            val userInfoOrigRect = Rect().apply {
                binding.playerUserInfoView.getGlobalVisibleRect(this)
            }
            // drawToBitmap throws if the view is not laid out, and createBitmap throws if the crop
            // is empty or larger than the bitmap; runCatching turns either case into a null
            // result.
            val bitmap = runCatching {
                Bitmap.createBitmap(binding.playerUserInfoView.drawToBitmap(), 0, 0, userInfoOrigRect.width(), 45.dpToPxSystemRounded())
            }.getOrNull()
            return bitmap?.let {
                val offsetTop = userInfoOrigRect.top
                // The rect is in global screen coordinates: the left and right of the visible
                // area, with a bottom 45dp below its top.
                ABTestConfig(it, Rect(userInfoOrigRect.left, offsetTop, userInfoOrigRect.right, 45.dpToPxSystemRounded() + offsetTop))
            }
        }

        /**
         * Scrolls the row back to the top and jumps to the first story without animation.
         */
        fun resetScroll() {
            binding.root.scrollTo(0, 0)
            binding.profilePager.setCurrentItem(0, false)
        }

        fun setUserInfoVisible(visible: Boolean) {
            binding.playerUserInfoView.isVisible = visible
        }

        fun setUserInfoAlpha(visible: Boolean) {
            binding.playerUserInfoView.alpha = if (visible) 0.0f else 1.0f
        }
    }

}
