/*
 * Shows one user's profile page: a header with avatar, blurred background, voice clip, subtitle
 * line and follow state, a floating entrance row, and a three-tab pager below. onViewCreated reads
 * the "id" argument, wires click handling and flow collectors, and starts viewModel.loadProfile;
 * bindUserInfo then paints the header from each UserInfo it is given. The field userInfo is shared
 * state across the class: it is null until the first bind, it is the baseline UserInfoUIDiff
 * compares against so images reload only when their URLs change, and it decides whether the
 * server-chosen tab is applied. adjustLayoutHeights sizes the scroller and pager from measured
 * heights and fades the header views as the page scrolls.
 */
package pdb.app.user

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.text.inSpans
import androidx.core.view.doOnPreDraw
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.safedk.android.utils.Logger
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.base.R as BaseR
import pdb.app.base.common.PickImages
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import app.base.ui.popup.MenuPopup
import pdb.app.base.web.WebBrowserActivity
import pdb.app.base.wigets.PBDTextView
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumHideOnline
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectFrameLayout
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.common.UserContext
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.track.Track
import pdb.app.common.web.PDBHybirdActivity
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.repo.user.FeelingStatus
import pdb.app.repo.user.Role
import pdb.app.repo.user.UserInfo
import pdb.app.user.audio.LeaveUserAudioFragment
import pdb.app.user.databinding.FragmentHomeUserProfileBinding
import pdb.app.user.irl.imonial.ImonialComposeSheet
import pdb.app.user.premium.ProBadgePopup
import pdb.app.user.profile.ShowBioDetailFragment
import pdb.app.user.setting.CropUploadFragment
import pdb.app.user.setting.editbio.ProfileEditBioFragment
import pdb.app.user.setting.editname.ProfileEditUsernameFragment
import pdb.app.user.setting.personality.PersonalityPickFragment
import pdb.app.wording.R as WordingR
import unnamed.ActivityStack
import unnamed.collectWithCurrentNextFlag
import unnamed.AnalyticsTracker
import unnamed.IconSpan as CenterImageSpan
import unnamed.DateFormatter
import unnamed.DisplayUtils
import unnamed.ImageLoader
import unnamed.ImageQuality
import unnamed.quality
import unnamed.Insets2
import unnamed.SystemBars
import unnamed.LoadState
import unnamed.Logger as Logger3
import unnamed.PagerInterface
import unnamed.Refreshable
import unnamed.ScreenMetrics
import unnamed.ScrollFeature
import unnamed.ShareLinks
import unnamed.TabItem
import unnamed.ContentType as TargetType
import unnamed.UserProfileEntrance
import unnamed.UserUtils
import unnamed.UserVisitTimes as UserVisitState
import unnamed.ViewBindingDelegate
import unnamed.ViewHelper
import unnamed.clearRenderEffectOnPreDraw
import unnamed.colorOf
import unnamed.disableBriefly
import unnamed.loadWithBlur
import unnamed.navigateTo
import unnamed.openFragment
import unnamed.roundCornersDefault
import unnamed.roundCornersDp
import unnamed.setTextOrHide
import unnamed.startAnimatedDrawable
import unnamed.stopAnimatedDrawable
import unnamed.loadingView

/**
 * A single onClick dispatches by view id for back, more, name, relation, labels, bio, follow
 * state, cover and award, so every view wired with setOnClickListener(this) must have a branch
 * there; the PagerInterface callbacks are empty except onPageChanged, which only defers to super.
 */
class UserProfileFragment :
    BaseUserNoStateFragment<HomeUserProfileViewModel>(
        R.layout.fragment_home_user_profile,
        HomeUserProfileViewModel::class.java,
        true
    ), View.OnClickListener, PagerInterface {

    /**
     * The binding is built from requireView(), so it can only be used while the fragment has a
     * view; onVisibilityChanged checks view != null before touching it for that reason.
     */
    val binding by ViewBindingDelegate { fragment: Fragment ->
        FragmentHomeUserProfileBinding.bind(fragment.requireView())
    }

    /**
     * Both launchers are registered as fields because AndroidX requires registerForActivityResult
     * to be called before the fragment is created; each one hands only the first picked item to
     * cropAvatar.
     */
    private val pickSelectImageLauncher = registerForActivityResult(MatisseContract()) {
        onMatisseResult(it)
    }

    private val pickUploadVideoLauncher = registerForActivityResult(PickImages()) {
        onImagesPicked(it)
    }

    /**
     * Read lazily from the "tag" Int that newInstance stores, so it needs arguments to be set and
     * fails on first access if they are not.
     */
    val pageTag by lazy { requireArguments().getInt("tag") }

    /**
     * Lazy so it exists before onViewCreated fills its tabs through updateTabs; configureTab and
     * selectTabById both index into pagerAdapter.tabs.
     */
    private val pagerAdapter by lazy { TabPagerAdapter(this) }

    /**
     * Output directory for the cropped avatar; on one's own page it is set to externalCacheDir off
     * the main thread, and cropAvatar falls back to cacheDir while it is still null or if
     * externalCacheDir returned null.
     */
    var avatarFile: File? = null
    /**
     * Empty until onViewCreated copies the "id" argument into it; the click handlers and the menu
     * act on this value rather than on userInfo.id.
     */
    var uid: String = ""

    /**
     * Last UserInfo passed to bindUserInfo; null means nothing has been bound yet, which both
     * UserInfoUIDiff and the initial tab choice depend on.
     */
    private var userInfo: UserInfo? = null

    /**
     * Set only on another user's page when ScrollFeature is enabled, and cleared by whichever
     * scroll listener fires first, so the testimonial sheet opens at most once per view.
     */
    private var promptImonial = false

    /** Whether the page is added and has its view: only then does a loaded chat open ([VisibleChatFlow]). */
    val isAttachedReady: Boolean get() = isAdded && view != null

    /**
     * Created together with its overlay, once, inside bindUserInfo; it stays null on one's own
     * page and for premium viewers.
     */
    private var visitTimesView: UserVisitTimesView? = null  // the visit cnt view
    private var visitOverlayView: View? = null  // blurred overlay that holds the visit cnt view

    /**
     * When the page becomes visible the status bar is switched to light and the heights are
     * recomputed after the next pre-draw, so the measured sizes reflect the current layout.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            activity?.let { SystemBars.setLightStatusBar(it, true) }
            if (view != null) {
                binding.barContent.doOnPreDraw {
                    adjustLayoutHeights()
                }
            }
        }
    }

    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
    }

    override fun onPageSelected() {}

    override fun onPageUnselected() {}

    /**
     * Receives the id produced by UserUtils.toggleFollow; the follow-page event is tracked only
     * when the two users are not mutual, and the view model gets both the id and the user.
     */
    private fun onUserIdSelected(he: UserInfo, id: String) {
        if (!UserUtils.isMutual(he)) {
            Track.trackUserFollowPage(he.id)
        }
        viewModel.follow(id, he)
    }

    private fun onRetryClick(v: View) {
        viewModel.loadProfile(uid)
    }

    /**
     * On one's own page the recorder sheet opens only if the session user may edit the voice
     * message; the voiceClick event is logged on either page whenever the audio view holds a
     * resource.
     */
    private fun onVoiceClick(mine: Boolean) {
        if (mine) {
            val userInfo = getUserContext().currentUser().value
            if (userInfo?.canEditVoiceMessage == true) {
                LeaveUserAudioFragment().show(parentFragmentManager, "LeaveUserAudioFragment")
            }
        }
        if (binding.userAudioView.resource != null) {
            AnalyticsTracker.log("voiceClick")
        }
    }

    /**
     * Pull-to-refresh path: forces a profile reload (second argument true), refreshes feed, visit
     * status and hobbies, then asks each child fragment that implements Refreshable to refresh;
     * other children are skipped by the safe cast.
     */
    private fun refreshAll() {
        // refresh user data
        viewModel.loadProfile(uid, true)
        viewModel.refreshFeed(uid)
        viewModel.refreshVisitStatus()
        viewModel.refreshHobbies()

        childFragmentManager.fragments.forEach { childFragment ->
            (childFragment as? Refreshable)?.onRefresh()
        }
    }

    /**
     * Gives each TabLayout tab the id and name of the pager tab at the same position, which is
     * what lets selectTabById find a tab by its R.id value.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setId(pagerAdapter.tabs[position].id)
        tab.setText(pagerAdapter.tabs[position].name)
    }

    private fun onImagesPicked(result: List<Uri>?) {
        result?.firstOrNull()?.let {
            cropAvatar(it)
        }
    }

    /**
     * An empty result is ignored, and from a multi-item result only the first uri is cropped.
     */
    private fun onMatisseResult(mediaResources: List<MediaResource>) {
        if (mediaResources.isNotEmpty()) {
            val uri = mediaResources.first().uri
            cropAvatar(uri)
        }
    }

    /**
     * The output file is named "avatar_" plus the current time in milliseconds, so each crop
     * writes a new file inside avatarFile, or inside cacheDir when avatarFile is null.
     */
    private fun cropAvatar(uri: Uri) {
        navigateTo(
            CropUploadFragment.newInstance(
                uri,
                Uri.fromFile(File(avatarFile ?: requireContext().cacheDir, "avatar_" + System.currentTimeMillis())),
                1f,
                true,
                1,
                true
            )
        )
    }

    /**
     * isInitialBind and the diff both read the old this.userInfo, so the assignment further down
     * must stay after them; moving it up would make every bind look like a repeat and skip image
     * and voice loading.
     */
    fun bindUserInfo(userInfo: UserInfo) {
        val isInitialBind = this.userInfo == null
        val isSelf = UserContext.isSelf(userInfo.id)

        // visitor cnt
        if (!isSelf && !UserContext.isPremium()) {
            // The overlay is built at most once, guarded by visitOverlayView == null, and only
            // when the visit count is at least 10; a missing visitStatus counts as 0, so a count
            // of 9 adds nothing while 10 adds it, and once added it is not removed for other
            // non-premium viewers.
            if (visitOverlayView == null && (userInfo.visitStatus?.count ?: 0L) >= 10L) {
                // Full-width blurred container for the visit counter; the generated id is needed
                // so the barrier below can reference it.
                val overlay = BackdropVisualEffectFrameLayout(requireContext()).apply {
                    id = View.generateViewId()
                    setVisualEffect(FastBlurEffect())
                    setSimpleSize(15f)
                }
                visitOverlayView = overlay
                overlay.overlayColor = colorOf(BaseR.color.backtrans_20)
                val timesView = UserVisitTimesView(requireContext()).apply {
                    id = View.generateViewId()
                }
                overlay.addView(timesView)
                // Inserted into the bar's ConstraintLayout, spanning the parent's width and
                // constrained under interestSpace.
                binding.barContent.addView(overlay, ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // place below the interest space
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = R.id.interestSpace
                })
                // The barrier now follows both interestSpace and the overlay, so whatever is
                // constrained to it sits below the lower of the two.
                binding.bottomBarrier.referencedIds = intArrayOf(R.id.interestSpace, overlay.id)
                AnalyticsTracker.log("userGoIncognitoShow")
                // Tapping "go incognito" on the counter opens the premium purchase sheet through
                // onGoIncognitoClick.
                timesView.onGoIncognito = {
                    onGoIncognitoClick()
                }
                visitTimesView = timesView
            }
        } else {
            // hide cnt view if self
            visitOverlayView?.visibility = View.GONE
        }

        // On the first bind the old value is null, so avatar and background count as changed
        // whenever the new URLs are non-null, and voice always counts as changed.
        val visuals = UserInfoUIDiff.diff(this.userInfo, userInfo)

        if (visuals.isAvatarChanged) {
            ImageLoader.with(this)
                .asDrawable()
                .quality(ImageQuality.Default)
                .placeholder(BaseR.drawable.ic_default_avatar_none)
                .error(BaseR.drawable.ic_default_avatar_none)
                .load(userInfo.image?.picURL)
                .into(binding.ivCover)
        }
        // A set background image is loaded directly after its render effect is cleared; otherwise
        // the cover URL, or the default avatar drawable when there is none, is loaded through
        // loadWithBlur into the same view.
        if (visuals.isBackgroundChanged) {
            val backgroundCover = userInfo.backgroundImage?.picURL
            if (!backgroundCover.isNullOrEmpty()) {
                binding.ivHeaderBg.clearRenderEffectOnPreDraw()
                Glide.with(this)
                    .asDrawable()
                    .load(backgroundCover)
                    .placeholder(BaseR.drawable.bg_defaul_gradient)
                    .error(BaseR.drawable.bg_defaul_gradient)
                    .into(binding.ivHeaderBg)
            } else {
                val modifier = if (!userInfo.coverUrl().isNullOrEmpty()) {
                    Glide.with(this)
                        .asDrawable()
                        .load(userInfo.coverUrl())
                        .placeholder(BaseR.drawable.bg_defaul_gradient)
                        .error(BaseR.drawable.bg_defaul_gradient)
                } else {
                    Glide.with(this)
                        .load(BaseR.drawable.img_default_avatar)
                        .placeholder(BaseR.drawable.bg_defaul_gradient)
                        .error(BaseR.drawable.bg_defaul_gradient)
                }
                modifier.loadWithBlur(binding.ivHeaderBg, 10)
                    .into(binding.ivHeaderBg)
            }
        }
        // With audio, the view is shown except on one's own page when
        // showEditVoiceMessageInUserPage is false; without audio it is shown only on one's own
        // page with that flag true, so another user's page without audio hides it. The blur
        // backing always follows the view's visibility.
        if (visuals.isVoiceChanged) {
            val audio = UserUtils.voiceAudio(userInfo)
            if (audio != null) {
                binding.userAudioView.setSource(audio.url.toUri()).isVisible =
                    !(isSelf && !userInfo.showEditVoiceMessageInUserPage)
                binding.userAudioView.updateTimeText(audio.duration.toFloat())
            } else {
                binding.userAudioView.reset().isVisible = isSelf && userInfo.showEditVoiceMessageInUserPage
            }
            binding.userAudioBlur.isVisible = binding.userAudioView.isVisible
            // Only one's own page switches between the empty placeholder and the arrow, depending
            // on whether a voice clip exists.
            if (isSelf) {
                binding.userAudioView.setEmptyHolderVisible(audio == null)
                binding.userAudioView.setArrowVisible(audio != null)
            }
        }

        this.userInfo = userInfo

        binding.tvName.bindBasicItem(userInfo)
        binding.tvLabels.setTextOrHide(buildSubtitle(binding.tvLabels, userInfo))
        // The joined label shows the whole days since dateJoined, as computed by
        // DateFormatter.daysSince.
        binding.tvDayLabels.text = getString(WordingR.string.x_days, DateFormatter.daysSince(userInfo.dateJoined).toString())

        if (!isSelf) {
            visitTimesView?.state = UserVisitState(userInfo.name(), userInfo.visitStatus?.count ?: 0L)

            // A blocked user, or one whose isActive is exactly false, hides the pager and the
            // state layout shows EMPTY instead; a null isActive counts as active.
            binding.userTabPager.isInvisible = userInfo.isBlock || userInfo.isActive == false
            binding.stateLayout.showState(
                if (binding.userTabPager.visibility == View.INVISIBLE) LoadState.EMPTY else LoadState.NONE
            )
            binding.tvOnline.visibility = View.GONE

            // Mutual users get the friend icon and wording; anyone else gets the plus icon with
            // the un_follow wording, and the chip stays visible in both cases.
            if (UserUtils.isMutual(userInfo)) {
                binding.tvFollowState.apply {
                    visibility = View.VISIBLE
                    setCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.ic_mutual, 0, 0, 0)
                    text = getString(WordingR.string.common_friend)
                }
            } else {
                binding.tvFollowState.apply {
                    visibility = View.VISIBLE
                    setCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.ic_small_add_plus, 0, 0, 0)
                    text = getString(WordingR.string.common_un_follow)
                }
            }
            // The entrance row is hidden for a blocked user.
            binding.hiAndFollow.isVisible = !userInfo.isBlock
        } else {
            // On one's own page the pro badge follows the user's pro status, and the follow chip
            // and relation label are hidden.
            binding.tvName.setProEnable(userInfo.isProUser())
            binding.tvFollowState.isVisible = false
            binding.hiAndFollow.isVisible = true
            binding.tvRelation.isVisible = false
            binding.blurRelation.isVisible = binding.tvRelation.isVisible
        }

        // Only on the first bind, and only when the caller passed no "tabId" argument, is the
        // server-chosen tab applied; the "tabId" branch at the end of onViewCreated handles the
        // other case. A null "tabId", which newInstance stores when none is given, counts as none.
        if (isInitialBind && requireArguments().getString("tabId") == null) {
            Logger3.log(msg = "UserProfile selected tab = ${userInfo.selectedTab}")
            // Values not listed here leave the pager on whatever tab onViewCreated chose.
            when (userInfo.selectedTab) {
                "moments" -> selectTabById(R.id.tabUserMoments)
                "hobbies" -> selectTabById(R.id.tabUserHobbies)
                "aboutMe", "premium", "irl" -> selectTabById(R.id.tabUserPremium)
                else -> Unit
            }
        }
    }

    /**
     * An id missing from pagerAdapter.tabs gives index -1 and changes nothing; the jump happens
     * without smooth scrolling.
     */
    private fun selectTabById(@IdRes tabId: Int) {
        val index = pagerAdapter.tabs.indexOfFirst { it.id == tabId }
        if (index >= 0) {
            binding.userTabPager.setCurrentItem(index, false)
        }
    }

    /**
     * Joins region, age, personalities, pronouns and relationship status into one line, with an
     * invisible "-" between parts. Region appears only when shown, as wording then division, so
     * wording "X" with division "Y" renders as "X", a hidden dash, then "Y". No separator goes in
     * front of the region, so when the region is absent the line begins with a hidden separator
     * from the next part.
     */
    private fun buildSubtitle(target: TextView, userInfo: UserInfo): SpannedString {
        val result = PBDTextView.SpanBuilder(onClick = {})
        userInfo.region()?.takeIf { it.shown }?.let { region ->
            if (region.wording.isNotEmpty()) {
                result.append(region.wording)
            }
            if (!region.displayDivision.isNullOrEmpty()) {
                appendSeparator(result)
                result.append(region.displayDivision!!)
            }
        }
        // A separator is added when there is age wording or the age is shown; the number itself is
        // appended only when it is shown and greater than 0.
        userInfo.ageStatus()?.let { status ->
            if (!status.ageWording.isNullOrEmpty() || status.shown) {
                appendSeparator(result)
            }
            if (!status.ageWording.isNullOrEmpty()) {
                result.append(status.ageWording)
            }
            if (status.shown && status.age > 0) {
                result.append(status.age.toString())
            }
        }
        userInfo.personalities?.forEach { p ->
            appendSeparator(result)
            result.append(p.name())
        }
        userInfo.genderStatus()?.let { genderStatus ->
            genderStatus.pronouns?.forEach { p ->
                appendSeparator(result)
                result.append(p)
            }
        }
        // The hidden feeling status is filtered out first; the remaining id is looked up in the
        // configured relationship wordings, and a match renders as emoji, space, text.
        userInfo.relationshipStatus?.shownId()?.takeIf {
            it.toInt() != FeelingStatus.feelingStatusHide.status
        }?.let { shownId ->
            val id = shownId.toInt()
            appendSeparator(result)
            getUserContext().configs().value.userPageConfig?.relationshipWordings?.find {
                it.id == id
            }?.let { customStatus ->
                result.append(customStatus.emoji)
                result.append(" ")
                result.append(customStatus.text)
            } ?: run {
                // Without a configured wording, only the "me time" and "in relation" statuses get
                // a built-in icon and text; any other id adds nothing after its separator.
                when (id) {
                    FeelingStatus.feelingStatusMind.status -> {
                        appendSeparator(result)
                        val spanResource = requireContext()
                        // The drawable is bounded to 14dp square so the image span has a fixed
                        // size inside the text.
                        val spanDrawable = ContextCompat.getDrawable(requireContext(),
                            BaseR.drawable.img_cloud).also { d ->
                            d?.setBounds(0, 0, DisplayUtils.dp(14), DisplayUtils.dp(14))
                        }
                        val subtitleEmoji = CenterImageSpan(spanResource,
                            BaseR.drawable.img_cloud,
                            drawable = spanDrawable)
                        val start = result.length
                        result.append(" ")
                        // The image span covers only the single placeholder space just appended;
                        // SPAN_INCLUSIVE_EXCLUSIVE stops it from spreading over text appended
                        // after it.
                        result.setSpan(subtitleEmoji, start, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        result.append(getString(WordingR.string.chat_bubble_feel_me_time))
                    }
                    FeelingStatus.feelingStatusInRelation.status -> {
                        appendSeparator(result)
                        val spanResource = requireContext()
                        val spanDrawable = ContextCompat.getDrawable(requireContext(),
                            BaseR.drawable.img_star).also { d -> d?.setBounds(0, 0, DisplayUtils.dp(14), DisplayUtils.dp(14)) }
                        val subtitleEmoji = CenterImageSpan(spanResource,
                            BaseR.drawable.img_star,
                            drawable = spanDrawable)
                        val start = result.length
                        result.append(" ")
                        result.setSpan(subtitleEmoji, start, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        result.append(getString(WordingR.string.chat_bubble_feel_in_relation))
                    }
                    else -> {}
                }
            }
        }
        // Copies the builder into an immutable SpannedString, which setTextOrHide then receives.
        return SpannedString(result)
    }

    // invisible "-" used as a spacer between subtitle parts
    private fun appendSeparator(result: SpannableStringBuilder) {
        // The size is 16 in dip (second argument true) and the color transparent, so the gap has
        // the same width whatever the TextView's text size.
        result.inSpans(AbsoluteSizeSpan(16, true), ForegroundColorSpan(Color.TRANSPARENT)) {
            append("-")
        }
    }

    /**
     * Logs the click, opens the billing sheet for the hide-online premium feature, and tracks the
     * premium sheet with the "goIncognito" scene.
     */
    private fun onGoIncognitoClick() {
        AnalyticsTracker.log("userGoIncognitoClick")
        BillingSubscriberFragment.show(parentFragmentManager, PremiumHideOnline())
        Track.trackPremiumShow("goIncognito")
    }

    /**
     * Does nothing before the first bind, because it needs userInfo for the share link.
     */
    private fun shareUser() {
        userInfo?.let {
            ShareToSheet.show(parentFragmentManager, "", ShareLinks.INSTANCE.shareUser(it.id),
                "UserDetail")
        }
    }

    private fun showProBadge() {
        ProBadgePopup().show(parentFragmentManager, "ProBadgePopup")
    }

    /**
     * Uses the top activity's fragment manager, not this fragment's, and does nothing if the top
     * activity is not a FragmentActivity.
     */
    fun showImonialSheet() {
        (ActivityStack.topActivity() as? FragmentActivity)?.supportFragmentManager?.let {
            ImonialComposeSheet().show(it, "ImonialComposeSheet")
        }
    }

    /**
     * Reads the user from the view model instead of the bound field and returns when nothing has
     * loaded. Share is always listed; report and one of block or unblock are added only for
     * another user, chosen by a blockStatus of "blocking". The trailing numbers passed are 10dp
     * for report, since the list already holds share, and 1dp for the block items.
     */
    private fun showMoreMenu(v: View) {
        val userInfo = viewModel.currentUserFlow.value.value ?: return
        val menuList = mutableListOf<MenuPopup.Menu>()

        // Share
        menuList.add(MenuPopup.Menu(BaseR.id.appBarShare, getString(WordingR.string.common_share), BaseR.drawable.ic_share_to_24, colorOf(BaseR.color.gray_01)))
        if (!(UserContext.isSelf(userInfo.id))) {
            // report
            menuList.add(MenuPopup.Menu(BaseR.id.common_report, getString(WordingR.string.common_report), BaseR.drawable.ic_flag, colorOf(BaseR.color.sematic_error),
                if (menuList.isNotEmpty()) DisplayUtils.dpToPx(10, context).toInt() else 0))
            // block
            if (userInfo.blockStatus() == "blocking") {
                menuList.add(MenuPopup.Menu(R.id.commonUnblock, getString(WordingR.string.common_unblock), BaseR.drawable.ic_ignore, colorOf(BaseR.color.sematic_error), DisplayUtils.dpToPx(1, context).toInt()))
            } else {
                menuList.add(MenuPopup.Menu(R.id.commonBlock, getString(WordingR.string.common_block), BaseR.drawable.ic_ignore, colorOf(BaseR.color.sematic_error), DisplayUtils.dpToPx(1, context).toInt()))
            }
        }
        // The chosen item acts on uid, the page's argument, for report, block and unblock.
        MenuPopup(requireContext()).showMenus(menuList, listener = { item ->
            when (item.id) {
                BaseR.id.appBarShare -> {
                    shareUser()
                    if (UserContext.isSelf(uid)) {
                        AnalyticsTracker.log("meNaviShareUserClick")
                    } else {
                        AnalyticsTracker.log("othersNaviShareUserClick")
                    }
                }
                BaseR.id.common_report -> {
                    ReportRulesPickerSheet.show(parentFragmentManager, TargetType.USER, uid)
                }
                R.id.commonUnblock -> {
                    viewModel.unblockUser(uid)
                }
                R.id.commonBlock -> {
                    viewModel.blockUser(uid)
                }
            }
        }).showAt(v)
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        v ?: return
        when (v.id) {
            BaseR.id.nav_back, R.id.ivBack -> {
                requireActivity().finish()
            }
            // On one's own page the more button shares directly; on another's it opens the menu,
            // and both paths log a share-click event.
            R.id.ivMore -> {
                if (UserContext.isSelf(uid)) {
                    shareUser()
                    AnalyticsTracker.log("meNaviShareUserClick")
                } else {
                    showMoreMenu(v)
                    AnalyticsTracker.log("othersNaviShareUserClick")
                }
            }
            R.id.tvName -> {
                requireActivity().openFragment(ProfileEditUsernameFragment())
            }
            // Own page: opens the configured chemistry link, or a fallback URL built from the user
            // id. Another user: opens the compatibility link only when it is marked shown, and
            // logs the click either way.
            R.id.tvRelation -> {
                val userInfo = userInfo ?: return
                if (UserContext.isSelf(userInfo.id)) {
                    PDBHybirdActivity.openUrl(requireContext(), getUserContext().configs().value.urlConfig?.chemistryLink ?: "https://web.example/chemistry/${userInfo.id}")
                } else {
                    userInfo.compatibilityRelation?.let { r ->
                        if (r.shown) {
                            PDBHybirdActivity.openUrl(requireContext(), r.link)
                        }
                    }
                    AnalyticsTracker.log("userChemistryClick")
                }
            }
            R.id.tvLabels -> {
                requireActivity().openFragment(PersonalityPickFragment())
            }
            // An empty or null bio sends the owner to the bio editor and returns; a visitor gets
            // the configured guest bio or the placeholder string. The detail text is the bio, a
            // blank line, then works and institution each followed by "."; for example bio "Hi",
            // works "Engineer", institution "Uni" gives "Hi\n\nEngineer.Uni.".
            R.id.tvBio -> {
                val userInfo = userInfo ?: return
                val bio = userInfo.bio()?.takeIf { it.isNotEmpty() } ?: run {
                    val config = getUserContext().configs().value.userPageConfig
                    if (UserContext.isSelf(userInfo.id)) {
                        navigateTo(ProfileEditBioFragment())
                        return
                    }
                    if (config != null) {
                        config.guestDefaultBio ?: getString(WordingR.string.user_default_bio_placeholder_others)
                    } else {
                        getString(WordingR.string.user_default_bio_placeholder_others)
                    }
                }
                val info = ShowBioDetailFragment.BioInfo(
                    userId = userInfo.id,
                    username = userInfo.username,
                    bio = buildString {
                        append(userInfo.bio().orEmpty())
                        append("\n\n")
                        userInfo.works()?.display?.takeIf { it.isNotEmpty() }?.let { p ->
                            append(p + ".")
                        }
                        userInfo.institution()?.display?.takeIf { it.isNotEmpty() }?.let { p ->
                            append(p + ".")
                        }
                    },
                    coverUrl = userInfo.backgroundImage?.picURL ?: userInfo.coverUrl(),
                    favoriteCat = userInfo.favoriteCategory,
                    from = userInfo.from,
                    joinedTimeMilli = userInfo.dateJoined,
                    lastSeenTimeMilli = if (userInfo.showOnline()) userInfo.lastSeen else null,
                    defaultBio = bio,
                )
                ShowBioDetailFragment.newInstance(info).show(parentFragmentManager, "ShowBioDetailFragment")
            }
            // On one's own page the chip opens profile settings; otherwise the chip is briefly
            // disabled to absorb repeated taps, then the follow state is toggled and the result
            // goes to onUserIdSelected.
            R.id.tvFollowState -> {
                if (UserContext.isSelf(uid)) {
                    Router.toUserProfileSetting(clickTrackScene = "user")
                    return
                }
                val userInfo = userInfo ?: return
                v.disableBriefly(lifecycle)
                UserUtils.toggleFollow(userInfo, v, getUserContext().uid) { result ->
                    onUserIdSelected(userInfo, result)
                }
            }
            R.id.ivCover -> {
                Router.toStoryEditor(null, null, uid = uid)
            }
            // One's own page opens the award center by class name with the uid; the name extra is
            // added only when the loaded user is not the signed-in one. Another user's page opens
            // the awards sheet with that user's name.
            R.id.ivAward -> {
                if (UserContext.isSelf(uid)) {
                    safedk_Fragment_startActivity(this@UserProfileFragment, Intent().setClassName(requireContext(), "pdb.app.user.award.UserAwardCenterActivity").apply {
                        putExtra("uid", uid)
                        viewModel.currentUserFlow.value.value?.let { info -> if (!UserContext.isSelf(info.id)) info else null }?.let { info -> putExtra("name", info.name()) }
                    })
                } else {
                    AwardsConsumeSheet.show(parentFragmentManager, TargetType.USER,
                        uid, viewModel.currentUserFlow.value.value?.name(), scene = "user_profile")
                }
            }
        }
    }

    /**
     * Sizes the scroller to the root height minus the top bar, and the pager to that minus the tab
     * strip: root 2000, top bar 200, tabs 120 gives 1800 and 1680. Layout params are only updated
     * when the measured height differs, which avoids extra layout passes.
     */
    fun adjustLayoutHeights() {
        val topContainerHeight = binding.ivHeaderBg.measuredHeight
        var disableMargin = binding.root.measuredHeight - binding.topBar.measuredHeight
        if (disableMargin != binding.scrollerLayout.measuredHeight) {
            binding.scrollerLayout.updateLayoutParams {
                height = disableMargin
            }
        }

        disableMargin -= binding.tabLayout.measuredHeight
        if (disableMargin != binding.userTabPager.measuredHeight) {
            binding.userTabPager.updateLayoutParams {
                height = disableMargin
            }
        }

        val views = listOf<View?>(binding.ivCover, binding.tvName, binding.userAudioView,
            binding.userAudioBlur, binding.tvLabels, binding.tvDayLabels, binding.tvOnline, visitOverlayView)
        val topBarHeight = binding.topBar.measuredHeight.toFloat()

        // This replaces any earlier scroll listener on scrollView, so it also carries the one-shot
        // sheet prompt set in onViewCreated.
        binding.mainContent.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (promptImonial) {
                promptImonial = false
                showImonialSheet()
            }
            // scrollY is divided by the header height minus the top bar and capped at 1, so with a
            // 600 header and 200 bar a scrollY of 100 gives alpha 0.75, and 400 or more hides the
            // views fully.
            val fraction = (scrollY / (topContainerHeight - topBarHeight)).coerceAtMost(1f)
            val alpha = 1 - fraction
            views.forEach {
                it?.alpha = alpha
            }
        })
        // The hobbies tab, if present among the child fragments, recomputes its own heights after
        // the parent's sizes change.
        val momentPager = childFragmentManager.fragments.find {
            it is UserHobbiesTabFragment
        }
        if (momentPager != null) {
            (momentPager as UserHobbiesTabFragment).updateLayoutHeights()
        }
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the activity from the given
     * fragment.
     */
    private fun safedk_Fragment_startActivity(p0: Fragment, p1: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws when the "id" argument is missing, so newInstance or an equivalent
        // bundle is required.
        uid = requireNotNull(requireArguments().getString("id"))
        val isUserSelf = UserContext.isSelf(uid)
        Track.trackUserView(uid)
        // The back button is hidden only for one's own page hosted in an activity other than
        // UserProfileActivity.
        binding.ivBack.isVisible = !(isUserSelf && activity !is UserProfileActivity)
        binding.ivBack.setOnClickListener(this)

        binding.tvFollowState.roundCornersDefault()
        binding.tvFollowState.setOnClickListener(this)
        binding.blurShare.roundCornersDefault()

        // One's own page refreshes the session user, shows the award button, and resolves
        // externalCacheDir on Dispatchers.Default once started.
        if (isUserSelf) {
            getUserContext().refreshUser()
            binding.ivAward.visibility = View.VISIBLE
            onStartedLaunch {
                withContext(Dispatchers.Default) {
                    avatarFile = requireContext().externalCacheDir
                }
            }
            binding.blurShare.visibility = View.VISIBLE
            binding.tvRelation.visibility = View.GONE
            binding.blurRelation.visibility = View.VISIBLE
            binding.blurMore.isVisible = false

            binding.tvLabels.setOnClickListener(this)
            binding.tvName.setOnClickListener(this)
        } else {
            binding.ivAward.visibility = View.GONE
            binding.blurMore.visibility = View.VISIBLE
            binding.blurBack.visibility = View.VISIBLE
            binding.ivMore.setImageResource(BaseR.drawable.ic_more)

            // This listener is replaced once adjustLayoutHeights installs its own, which keeps the
            // same one-shot check.
            promptImonial = ScrollFeature.isEnabled()
            // Shown at most once per view, on the first scroll event, by clearing the flag.
            if (promptImonial) {
                binding.mainContent.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                    if (promptImonial) {
                        promptImonial = false
                        showImonialSheet()
                    }
                })
            }
        }
        binding.ivAward.setOnClickListener(this)

        binding.userAudioBlur.roundCornersDefault()
        binding.userAudioView.roundCornersDefault()
        binding.userAudioView.onClicked = { onVoiceClick(isUserSelf) }

        binding.stateLayout.setGravityAndTopOffset(1, DisplayUtils.dp(32))
        binding.pagerStateLayout.setDefaultLoadingColor(colorOf(BaseR.color.gray_02))
        binding.pagerStateLayout.attachContent(binding.mainContent)
        binding.topBar.apply {
            // Pushes the top bar's content below the status bar with an extra 8dp.
            val correctTop = DisplayUtils.dp(8) + Insets2.statusBarHeight()
            setPadding(paddingLeft, correctTop, paddingRight, paddingBottom)
        }
        // Heights can only be measured after layout, so the first adjustment waits for the top
        // bar's pre-draw.
        binding.topBar.doOnPreDraw {
            adjustLayoutHeights()
        }
        // Nothing is composed until the view model holds a user. The boolean arguments are derived
        // per user: for another user, the second is true when showLikeButton is not true (null
        // counts as false), the third when not blocked, and the fourth when showLikeButton is
        // true; on one's own page all three are false.
        binding.hiAndFollow.setContent {
            Box {
                val info = viewModel.currentUserFlow.collectAsState().value.value
                if (info != null) {
                    val isSelf = UserContext.isSelf(info.id)
                    val followState = viewModel.uiStateFlow.collectAsState().value
                    UserProfileEntrance(
                        Modifier.align(Alignment.Center),
                        isSelf,
                        !isSelf && info.showLikeButton != true,
                        !isSelf && !info.isBlock,
                        !isSelf && info.showLikeButton == true,
                        followState.isVoted == true,
                        viewModel.currentUserFlow.collectAsState().value.state,
                        getUserContext().editProfileProgressFlow().collectAsState().value.editProfileProgress,
                        { Router.toUserProfileSetting(clickTrackScene = "user") },
                        { viewModel.loadChat() },
                        {
                            AwardsConsumeSheet.show(parentFragmentManager, TargetType.USER,
                                uid, null, scene = "user_profile")
                        },
                        { viewModel.vote(uid) },
                    )
                }
            }
        }

        binding.refreshLayout.apply {
            ViewHelper.applyRefreshStyle(this)
            setOnRefreshListener {
                refreshAll()
            }
        }

        binding.tvRelation.roundCornersDefault()
        binding.ivMore.roundCornersDefault()
        binding.ivBack.roundCornersDefault()
        binding.tvRelation.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
        binding.ivCover.setOnClickListener(this)
        binding.ivCover.roundCornersDp(-1)

        binding.userAudioBlur.setSampleSize(10f)
        binding.userAudioBlur.setVisualEffect(FastBlurEffect())

        // Tab positions are fixed: 0 about me, 1 moments, 2 activities; the tabId branch at the
        // end relies on these indices.
        val items = listOf(
            TabItem.Simple(R.id.tabAboutMe, getString(WordingR.string.irl_about_me)), // about me
            TabItem.Simple(R.id.tabUserMoments, getString(WordingR.string.common_Moments)), // moments
            TabItem.Simple(R.id.tabUserHobbies, getString(WordingR.string.activities)) // activities
        )
        // Swiping between tabs is disabled, so tabs change only by tapping or in code.
        binding.userTabPager.isUserInputEnabled = false
        binding.userTabPager.adapter = pagerAdapter
        pagerAdapter.updateTabs(items)
        // The mediator is attached after the adapter has its tabs, so configureTab can index every
        // position.
        TabLayoutMediator(binding.tabLayout, binding.userTabPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        // pro
        binding.tvName.onProClick = {
            showProBadge()
        }
        // collectLatest re-runs bindUserInfo with the already stored user on each UI state,
        // refreshing the follow chip and labels; nothing happens before the first bind.
        onStartedLaunch {
            viewModel.uiStateFlow.collectLatest {
                userInfo?.let { info -> bindUserInfo(info) }
            }
        }

        // Each UI state is also handed to StopRefreshingCoroutine, started in its own coroutine so
        // it runs alongside the rebinding collector.
        onStartedLaunch {
            viewModel.uiStateFlow.collect { StopRefreshingCoroutine(this@UserProfileFragment)(it) }
        }
        onStartedLaunch {
            // After a block the model asks the page to close.
            viewModel.screenStateFlow.collectWithCurrentNextFlag { state, first -> FinishOnResultCoroutine(this@UserProfileFragment)(state, first) }
        }
        onStartedLaunch {
            // "Hi" loads the chat with this user; the chat opens once its info is in.
            VisibleChatFlow(viewModel.chatStateFlow, this@UserProfileFragment).collect { OpenChatCoroutine(lifecycle)(it) }
        }
        // The error state's retry reloads the profile for the same uid.
        binding.pagerStateLayout.setOnErrorRetryClick { v ->
            onRetryClick(v)
        }
        // Loads the profile once the collectors above are set up.
        viewModel.loadProfile(uid)
        // One's own page follows the session's info; another's shows the load's state, then the user.
        onStartedLaunch { UserInfoLoaderCoroutine(isUserSelf, this@UserProfileFragment)() }

        // tab set
        val tabId = requireArguments().getString("tabId")
        // "hobbies" selects index 2, "moment" index 1, and anything else, including a null tabId,
        // index 0; a non-null tabId also blocks the server-chosen tab in bindUserInfo.
        when (tabId) {
            "hobbies" -> binding.userTabPager.setCurrentItem(2)
            "moment" -> binding.userTabPager.setCurrentItem(1)
            else -> binding.userTabPager.setCurrentItem(0)
        }
    }

    /**
     * Animated header drawables are paused while the page is not resumed and restarted in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        binding.ivHeaderBg.stopAnimatedDrawable()
        binding.ivCover.stopAnimatedDrawable()
    }

    override fun onResume() {
        super.onResume()
        binding.ivHeaderBg.startAnimatedDrawable()
        binding.ivCover.startAnimatedDrawable()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {}

    /**
     * A non-null label sends every item click to the web browser with that label; otherwise the
     * click opens the tapped role's profile.
     */
    class CharacterAdapter : BaseAdapter<Role>() {

        var label: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Role> {
            return ViewHolder(PDBImageView(context), adapter = this)
        }

        class ViewHolder(ivCover: PDBImageView, private val adapter: CharacterAdapter) : BaseViewHolder<Role>(ivCover, adapter) {

            private val ivCover: PDBImageView = ivCover

            init {
                ivCover.roundCornersDefault()
                // Each cover is a square sized from the screen width, e.g. 1080 px wide gives 115
                // px, with 8dp margins on both sides.
                val size = (ScreenMetrics.screenWidth() * 0.107238606f).toInt()
                ivCover.setLayoutParams(RecyclerView.LayoutParams(size, size).apply {
                    marginStart = DisplayUtils.dp(8)
                    marginEnd = marginStart
                })
                // The border drawable goes into the foreground so it draws over the loaded image.
                ivCover.foreground = ContextCompat.getDrawable(itemContext, R.drawable.border_user_character)
                attachClickListener(ivCover)
            }

            override fun bind(data: Role, position: Int, payloads: List<Any>?) {
                // Loads through the adapter's shared Glide instance, with a circle placeholder
                // until the cover arrives.
                adapter.glide.load(data.profile.coverUrl()).placeholder(BaseR.drawable.bg_placeholder_circle).into(ivCover)
            }

            override fun onItemClick(v: View, position: Int) {
                val context = itemContext
                adapter.label?.let { label ->
                    WebBrowserActivity.open(context, label)
                } ?: run {
                    Router.toProfile(adapter.getItem(position).profileID)
                }
            }

        }

    }

    /**
     * Flags which parts of the header differ between the previous and the new UserInfo;
     * isCharacterChanged is always true.
     */
    data class UserInfoUIDiff(
        val isAvatarChanged: Boolean,
        val isBackgroundChanged: Boolean,
        val isCharacterChanged: Boolean,
        val isBioChanged: Boolean,
        val isVoiceChanged: Boolean,
        val isFollowingChanged: Boolean,
        val isVisitorChanged: Boolean,
    ) {

        companion object {

            /**
             * With no previous user, voice and following count as changed and bio counts as
             * changed; avatar counts only when the new cover URL is non-null. Bio also counts as
             * changed when the old bio is null, even if the new one is null too.
             */
            fun diff(first: UserInfo?, new: UserInfo): UserInfoUIDiff =
                UserInfoUIDiff(
                    first?.coverUrl() != new.coverUrl(),
                    first?.backgroundImage?.picURL != new.backgroundImage?.picURL
                            || first?.coverUrl() != new.coverUrl(),
                    true,
                    first?.bio()?.let { it == new.bio() } != true,
                    first == null || first.let { UserUtils.voiceAudio(it) } != UserUtils.voiceAudio(new),
                    (first?.AIFriendCount != new.AIFriendCount
                            || first == null || first.followers != new.followers),
                    first?.visitStatus != new.visitStatus
                )
        }

    }

    companion object {

        /**
         * A null tabId is stored as a null string, which both the initial-bind check and the tabId
         * switch treat as no requested tab.
         */
        fun newInstance(userId: String, tabId: String?, tag: Int): UserProfileFragment {
            return UserProfileFragment().apply {
                arguments = Bundle().apply {
                    putString("id", userId)
                    putString("tabId", tabId)
                    putInt("tag", tag)
                }
            }
        }
    }
}
