/*
 * Shows a user's about-me profile as Compose content inside a NestedScrollView, fed by a shared
 * profile view model. When the view is created it requests the IRL feed for the argument uid. Two
 * lifecycle-bound collectors then fill userInfoLive: one from the current user flow while no feed
 * has loaded, and one from each screen state that carries a feed, which also sets the language
 * list. Player events are matched against the shown song track to set the playback state passed to
 * the composable. The composable renders nothing until user info is non-null, and it sends report,
 * share and story actions to sheets and the router.
 */
package pdb.app.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.UserContext
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.user.irl.IRLUserMoreInfoView
import pdb.app.user.irl.aboutMe
import pdb.app.user.irl.buildUserInfoData
import pdb.app.wording.R
import unnamed.AnalyticsTracker
import unnamed.AppColors
import unnamed.CardItem
import unnamed.ContentType
import unnamed.DarkAppColors
import unnamed.IRLUserInfoState as IrlUserInfoState
import unnamed.LoadState
import unnamed.LocalAppColors
import unnamed.Logger
import unnamed.PlayerController
import unnamed.PlayerProvider
import unnamed.ShareLinks
import unnamed.StoryCard
import unnamed.launchInLifecycle

class AboutMeFragment : BaseComposeFragment() {

    /**
     * Created on first access, which happens in onViewCreated.
     */
    val viewModel: HomeUserProfileViewModel by lazy {
        getViewModel(HomeUserProfileViewModel::class.java, true)
    }

    /**
     * Private mutable holder exposed read-only as userInfoData; null means there is nothing to
     * render yet.
     */
    private val userInfoLive = MutableLiveData<IrlUserInfoState?>(null)
    val userInfoData: LiveData<IrlUserInfoState?> = userInfoLive

    /**
     * Starts at TrackState.None, so the song card shows no playback until a matching player event
     * arrives.
     */
    private val moreInfoState = MutableLiveData(IRLUserMoreInfoView.TrackState(PlayerController.TrackState.None))
    /**
     * Stays null, which hides the list, unless the screen-state collector finds loaded stories.
     */
    private val languageList = MutableLiveData<List<Any>?>(null)

    /**
     * Read from the "uid" argument written by newInstance; requireArguments and the !! both throw
     * if the fragment was built without it.
     */
    private val uid: String by lazy {
        requireArguments().getString("uid")!!
    }

    /**
     * Keeps a player event's state only when its id equals the displayed song's track url; any
     * other event resets to None. If the event is null and there is no song url, both sides are
     * null and therefore equal, but the state still falls back to None.
     */
    private fun updateMoreInfoState(event: PlayerController.Event?) {
        moreInfoState.value = if (
            event?.id == userInfoData.value?.songCard?.track?.url
        ) {
            IRLUserMoreInfoView.TrackState(event?.state ?: PlayerController.TrackState.None)
        } else {
            IRLUserMoreInfoView.TrackState(PlayerController.TrackState.None)
        }
    }

    private fun openReportSheet() {
        // Does nothing until user info has loaded, and reports the loaded info's uid rather than
        // the argument uid.
        val uid = userInfoData.value?.uid ?: return
        ReportRulesPickerSheet.show(
            parentFragmentManager,
            ContentType.USER,
            uid
        )
    }

    private fun onStoryAction(content: CardItem) {
        // Story cards open the story editor in preview mode for that card's story; every other
        // card type goes to profile settings.
        when (content) {
            is StoryCard -> {
                Router.toStoryEditor(
                    null,
                    id = content.story?.id,
                    isForPreview = true,
                    uid = userInfoData.value?.uid
                )
            }
            else -> {
                Router.toUserProfileSetting()
            }
        }

    }

    private fun openShareSheet() {
        // The analytics event is sent before the sheet opens; the link is built from the argument
        // uid, so sharing works before user info loads.
        AnalyticsTracker.track("othersRecommendClick")
        ShareToSheet.show(
            parentFragmentManager,
            title = "",
            url = ShareLinks.INSTANCE.shareUser(uid),
            scene = "UserAboutMe"
        )
    }

    /**
     * The getter builds a new lambda on each access; onCreateView reads it once for its
     * ComposeView.
     */
    override val content: @Composable () -> Unit
        get() = {
            val userInfo = userInfoData.observeAsState().value

            Box(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // The box stays empty until the first user info is published by either collector.
                if (userInfo != null) {
                    // The palette follows the system dark-theme setting on each recomposition.
                    CompositionLocalProvider(
                        LocalAppColors provides if (isSystemInDarkTheme()) DarkAppColors else AppColors()
                    ) {
                        val moreInfo = moreInfoState.observeAsState().value
                        val languages = languageList.observeAsState().value
                        // Matching is hidden when viewing one's own profile; userPrefix depends on
                        // whether ChatCompatibilityUtils reports a key for this uid.
                        aboutMe(
                            me = userInfo,
                            moreInfoState = moreInfo,
                            languageList = languages,
                            spaceHorizontal = 4.dp,
                            showMatching = !UserContext.isCurrentUser(uid),
                            onReport = { openReportSheet() },
                            onStoryAction = { onStoryAction(it) },
                            onShare = { openShareSheet() },
                            onDressUpChanged = { },
                            pageSource = "me",
                            userPrefix = if (ChatCompatibilityUtils.hasUserKey(uid)) "self" else "other",
                            spaceDescriptionTitle = stringResource(id = R.string.my_bio),
                        )
                    }

                }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.log("Base") {
            "onCreateView " + this::class.simpleName
        }

        // The nestedScroll interop connection in content lets the Compose tree cooperate with this
        // scroll parent.
        val scrollView = NestedScrollView(requireContext())
        val compose = ComposeView(requireContext()).also {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment view.
            it.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            it.setContent(content)
        }
        scrollView.addView(compose)
        return scrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the feed load before the collectors below subscribe to its results.
        viewModel.loadIrlFeed(uid)

        launchInLifecycle {
            viewModel.currentUserFlow
                .map {
                    it.value
                }
                // profile updates only apply while no IRL feed has been loaded
                .filter {
                    // Reads the live screen state on every emission, so once a feed exists all
                    // later profile updates are dropped.
                    viewModel.screenStateFlow.value.irlFeed == null
                }
                .map {
                    // A null user maps to null, which clears userInfoLive and hides the content.
                    it?.buildUserInfoData(
                        null,
                        it.coverUrl(),
                        it.mbti(),
                        showRecall = true
                    )
                }
                .distinctUntilChanged()
                .collectLatest {
                    userInfoLive.value = it
                }
        }

        launchInLifecycle {
            viewModel.screenStateFlow
                .collectLatest {
                    val stories = it.stories.value
                    // Stories become the language list only when they are non-null, the IRL load
                    // succeeded and showIRLStories is set; otherwise the list is cleared.
                    languageList.value = if (
                        stories != null &&
                        it.irlState.value == LoadState.SUCCESS &&
                        it.showIRLStories
                    ) {
                        stories
                    } else {
                        null
                    }
                    // Each state that carries a feed overwrites userInfoLive; cover url and mbti
                    // come from the signed-in user, not from the feed's user.
                    it.irlFeed?.let { feed ->
                        val me = UserContext.current().userInfo().value
                        val user = feed.user
                        val track = feed.track
                        val back = me?.coverUrl()
                        val coverColor = me?.mbti()
                        // Viewing one's own profile carries no relation filter; for another user
                        // the filter is copied with its relation label taken from that user's relationship type.
                        val filterRelation = if (UserContext.isCurrentUser(uid)) null
                        else feed.filterRelation.copy(
                            relationTypeDisplay = feed.user.relationshipType?.getDisplayByShownId(),
                        )
                        userInfoLive.value = user.buildUserInfoData(
                            track,
                            back,
                            coverColor,
                            showRecall = true,
                            filterRelation,
                            languageList = if (me != null && UserContext.isCurrentUser(uid)) {
                                // Selected languages are passed only when the viewed profile is
                                // the signed-in user's and their info is available.
                                me.selectedLanguages
                            } else {
                                null
                            },
                        )
                    }
                }
        }

        // Bound to viewLifecycleOwner, so player events stop updating state once the view is
        // destroyed.
        PlayerProvider.controller.events().observe(viewLifecycleOwner) {
            updateMoreInfoState(it)
        }
    }

    companion object {

        /**
         * Stores the id under the "uid" key that the lazy uid property reads.
         */
        fun newInstance(
            userId: String
        ) = AboutMeFragment().apply {
            arguments = Bundle().also {
                it.putString("uid", userId)
            }
        }

    }

}
