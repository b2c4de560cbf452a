/*
 * Shows a bottom-sheet card for one chat-group member, built from a group id and a BasicUser
 * passed as fragment arguments. The fragment adds a ChatUserPopupView to a bare FrameLayout and
 * wires the view's click callbacks to profile, chat, follow and award actions. It then fetches the
 * member's group awards on the IO dispatcher and folds the response into the view's
 * ChatUserPopupState. Follow changes reach the card only as RelationEvents from EventBus. The
 * companion state builders never mutate state; each returns a copy.
 */
package pdb.app.chat.groups

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.chat.widgets.ChatUserPopupView
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.fundation.award.AwardsConsumeSheet
import pdb.app.im.api.GroupChatApi
import pdb.app.im.api.models.GroupUserAwards
import pdb.app.network.Result
import pdb.app.repo.Personality
import pdb.app.repo.user.BasicUser
import pdb.app.repo.user.User
import unnamed.AppComponent
import unnamed.AppEvent
import unnamed.ChatManager
import unnamed.ChatUserPopupState
import unnamed.ContentType
import unnamed.DispatcherHub
import unnamed.EventBus
import unnamed.LoadState
import unnamed.RelationEvent
import unnamed.UserRepo
import unnamed.CoinCountFormatter
import unnamed.connectChat
import unnamed.confirmFollowToggle
import unnamed.getColorCompat
import unnamed.handleApiError
import unnamed.isMyFollowing
import unnamed.launch

class ChatUserCardSheet : BaseBottomSheetDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The root is a plain FrameLayout because onViewCreated casts the view to FrameLayout, so
        // the two must stay in step.
        return FrameLayout(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Tints the navigation bar with content_bg at alpha 0.01. The safe calls make this a no-op
        // when there is no dialog or window.
        dialog?.window?.navigationBarColor =
            CoinCountFormatter.withAlpha(getColorCompat(R.color.content_bg), 0.01f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentView = ChatUserPopupView(requireContext())
        val root = view as FrameLayout
        // Both arguments are read before the popup view is added. If either is missing, the sheet
        // stays empty with no callbacks wired.
        val groupId = requireArguments().getString("groupID") ?: return
        val userRepo = UserRepo()
        val basicUser = requireArguments().getParcelable<BasicUser>("user") ?: return
        root.addView(contentView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ))
        contentView.onAvatarClick = {
            openAboutMe(basicUser)
        }
        contentView.onChatClick = {
            openChat(this, it)
        }
        contentView.onFollowClick = {
            onFollowClick(contentView, this, userRepo)
        }
        contentView.onSendAwardClick = {
            openSendAward(this, basicUser, groupId, contentView)
        }
        // Seeds the state with the argument user so the card can render before the awards request
        // returns.
        contentView.state = ChatUserPopupState(user = basicUser)
        loadAwards(contentView, groupId, basicUser)
        launch {
            EventBus.observe { event ->
                handleFollowEvent(contentView, event)
            }
        }
    }

    /**
     * Marks the state LOADING, fetches on the IO dispatcher, then applies the result or ERROR back
     * on the launching context.
     */
    private fun loadAwards(view: ChatUserPopupView, groupId: String, basicUser: BasicUser) {
        launch {
            view.updateState { markLoading(it) }
            // runCatching only catches exceptions. A response with no data still counts as success
            // here and is turned into ERROR by applyAwards.
            val result = runCatching {
                withContext(DispatcherHub.IO) {
                    fetchGroupAwards(groupId, basicUser)
                }
            }
            result.onSuccess { awards ->
                view.updateState { applyAwards(awards, basicUser, it) }
            }
            result.onFailure {
                view.updateState { showError(it) }
            }
        }
    }

    /**
     * Events are dropped unless they are RelationEvents and the state's user is a User, which
     * applyAwards stores after a successful load.
     */
    private fun handleFollowEvent(view: ChatUserPopupView, event: Any) {
        if (event is RelationEvent) {
            val user = view.state.user
            if (user is User) {
                view.updateState {
                    applyFollow(user, event, it)
                }
            }
        }
    }

    companion object {
        /**
         * The argument keys must match the ones onViewCreated reads, or the sheet opens empty.
         */
        fun show(fragmentManager: FragmentManager, groupId: String, basicUser: BasicUser) {
            ChatUserCardSheet().apply {
                arguments = Bundle().apply {
                    putString("groupID", groupId)
                    putParcelable("user", basicUser)
                }
            }.show(fragmentManager, "ChatUserCardSheet")
        }

        fun markLoading(state: ChatUserPopupState): ChatUserPopupState {
            return state.copy(
                loadState = LoadState.LOADING
            )
        }

        fun showError(state: ChatUserPopupState): ChatUserPopupState {
            return state.copy(
                loadState = LoadState.ERROR
            )
        }

        fun applyAwards(
            result: Result<GroupUserAwards>,
            basicUser: BasicUser,
            state: ChatUserPopupState
        ): ChatUserPopupState {
            // A missing data payload becomes ERROR, and the rest of the state is kept.
            val data = result.data ?: return state.copy(loadState = LoadState.ERROR)
            val awards = data.awards
            val user = data.user
            // Server fields win and the argument user fills the gaps. For example, a null server
            // region falls back to basicUser.region().
            val region = user.region ?: basicUser.region()
            val genderStatus = user.genderStatus ?: basicUser.genderStatus()
            // With no server personalities, an MBTI string from the argument user becomes a
            // one-item list labelled "Four Letter". If both sources are null, personalities stays
            // null.
            val personalities = user.personalities ?: basicUser.mbti()?.let {
                listOf(
                    Personality(it, "Four Letter")
                )
            }
            val withUser = state.copy(
                user = user.copy(
                    region = region,
                    genderStatus = genderStatus,
                    personalities = personalities
                ),
                loadState = LoadState.SUCCESS,
                awards = awards,
                jump = data.jump
            )
            return withUser
        }

        fun applyFollow(
            user: User,
            event: RelationEvent,
            state: ChatUserPopupState
        ): ChatUserPopupState {
            // Only the follow status changes; every other user field and the rest of the state are
            // kept.
            val followedUser = user.copy(
                followRelationStatus = event.relationState
            )
            return state.copy(
                user = followedUser,
            )
        }

        /**
         * Hides the loading indicator that openChat shows; the sheet itself stays open.
         */
        private fun dismissSheet(sheet: ChatUserCardSheet) {
            sheet.dismissLoading()
        }

        private fun openAboutMe(basicUser: BasicUser) {
            Router.toUser(basicUser.id, toTabId = "aboutMe")
        }

        private fun openChat(sheet: ChatUserCardSheet, uid: String) {
            sheet.launch {
                // A LOADING state shows the indicator, and any other reported state hides it
                // again.
                connectChat(uid, onState = { state ->
                    when (state) {
                        LoadState.LOADING -> sheet.showLoading()
                        else -> dismissSheet(sheet)
                    }
                })
            }
        }

        private fun openSendAward(
            sheet: ChatUserCardSheet,
            basicUser: BasicUser,
            groupId: String,
            view: ChatUserPopupView,
        ) {
            // Passes whatever awards the state holds at click time, which may be empty or stale if
            // the load has not finished or failed. The award sheet is attached to the parent
            // fragment manager, so it is not tied to this sheet.
            AwardsConsumeSheet.show(
                fm = sheet.parentFragmentManager,
                source = ContentType.USER,
                sourceId = basicUser.id,
                sourceName = null,
                groupId = groupId,
                receivedAwards = view.state.awards,
                scene = "group_chat",
                user = basicUser,
            )
            // Closes this card after the award sheet is requested. Allowing state loss keeps the
            // dismiss from throwing if state is already saved.
            sheet.dismissAllowingStateLoss()
        }

        private fun onFollowClick(view: ChatUserPopupView, sheet: ChatUserCardSheet, userRepo: UserRepo) {
            view.state.user?.let { user ->
                user.confirmFollowToggle(view.context, UserContext.currentUserId()) {
                    // Tracks only when the user is not followed yet, meaning this toggle is a
                    // follow.
                    if (!user.isMyFollowing()) {
                        Track.trackUserFollowGroup(user.id)
                    }
                    sheet.launch {
                        // The repository performs the toggle; the card updates through the
                        // RelationEvent that EventBus delivers, not here.
                        userRepo.toggleFollow(UserContext.currentUserId(), user)
                    }
                }
            }
        }

        private suspend fun fetchGroupAwards(
            groupId: String,
            basicUser: BasicUser
        ): Result<GroupUserAwards> {
            val api = AppComponent.retrofit().create(GroupChatApi::class.java)
            val result = api.getUserAwards(
                groupId,
                basicUser.id,
            )
            // handleApiError is called on the result's error, but the result is returned either
            // way. applyAwards then decides success from whether data is present.
            result.error.handleApiError()
            return result
        }
    }

}
