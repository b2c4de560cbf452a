/*
 * Renders the nearby-users list in Compose from the view model's two state flows. Each screen
 * callback becomes a tracking call, a view model action, a premium route or a tab-change event.
 * One flag, read through locationLiveData (which is the view model's refreshing holder), records
 * whether location access is granted. It is set when the view is created and set true by the page
 * loader's callback, and the location and empty-result handlers branch on it.
 */
package pdb.app.user.irl.nearby

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.content.ContextCompat
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseComposeFragment
import pdb.app.billing.NearbyUnlockAll
import pdb.app.user.R
import pdb.app.user.irl.feed.NearbyViewModel
import unnamed.PageLoader
import unnamed.nearbyScreen
import unnamed.shareEvent
import unnamed.track

class NearbyPagerFragment : BaseComposeFragment() {

    /**
     * Resolved on first access, so the lambdas below that use it reach the view model only when
     * they run.
     */
    private val viewModel: NearbyViewModel by lazy { getViewModel(NearbyViewModel::class.java, true) }

    override val content: @Composable () -> Unit
        get() = {
            val uiState = viewModel.stateView.collectAsState().value
            val pageState = viewModel.pageStateView.collectAsState().value
            nearbyScreen(
                enableRefresh = true,
                users = uiState.users,
                loadState = uiState.loadState,
                sortMode = pageState,
                likedUserIds = uiState.likedUserIds,
                startingChatIds = uiState.startingChatIds,
                refreshing = uiState.isRefreshing,
                descriptionLink = uiState.nearbyListDescriptionLink,
                myProfile = uiState.myProfile.takeIf { uiState.users.isNotEmpty() && uiState.blurred != true },
                blurred = uiState.blurred == true,
                blurredJumpLink = uiState.blurredJumpLink,
                onLocationAction = {
                    if (locationLiveData.value == false) {
                        // Tracking fires only when location is known to be off; the page loader
                        // runs in both cases.
                        track("meetNearbyEmptyLocationAction")
                    }
                    pageLoader.loadPage()
                },
                onLocationAgain = {
                    if (locationLiveData.value == true) {
                        // Users reload only when the flag is true; otherwise this retry does
                        // nothing here.
                        viewModel.loadUsers()
                    }
                },
                onEmptyResultAction = {
                    if (locationLiveData.value == true) {
                        track("meetNearbyEmptyResultAction")
                    }
                    notifyTabChange()
                },
                onLike = { userProfileId ->
                    when (uiState.blurred) {
                        // blurred is nullable: only true sends the user to the premium unlock,
                        // while false and null both go on to like the profile.
                        true -> Router.toPremium(NearbyUnlockAll().id)
                        else -> {
                            track("meetNearbyUserLike")
                            viewModel.markLiked(userProfileId)
                        }
                    }
                },
                onChat = { userProfileId ->
                    when (uiState.blurred) {
                        // Same rule as liking: a null blurred state counts as unblurred and starts
                        // the chat.
                        true -> Router.toPremium(NearbyUnlockAll().id)
                        else -> {
                            track("meetNearbyUserChatClick")
                            viewModel.startChat(userProfileId)
                        }
                    }
                },
                onRefresh = {
                    viewModel.loadUsers(true)
                },
            )
        }

    override fun onResume() {
        super.onResume()
        track("connectNearbyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        track("connectNearbyCreated")
        updateLocationPermission()
    }

    fun notifyTabChange() {
        // Posts a changeTab event carrying the meet tab id to the parent fragment manager, for
        // whatever listens there.
        parentFragmentManager.shareEvent("changeTab") {
            putInt("id", R.id.tabMeet)
        }
    }

    /**
     * Built at construction with this fragment; its first callback resets the view model and its
     * second marks location as available.
     */
    private val pageLoader = PageLoader(this, {
        viewModel.reset()
    }, { locationLiveData.value = true })

    /**
     * A getter, not a copy: every read and write goes straight to viewModel.refreshing.
     */
    private val locationLiveData
        get() = viewModel.refreshing

    // Location counts as available once either precise or approximate access is granted
    private fun updateLocationPermission() {
        // Checked once per view creation; besides the pageLoader callback, this is the only place
        // in this class that writes the flag.
        locationLiveData.value =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }
}
