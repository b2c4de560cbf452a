/*
 * A Compose-backed view that renders a user's info cards and acts as its own lifecycle owner.
 * Callers push card data through state, which feeds a LiveData that Content observes. Player
 * events update a separate Compose track state. Attaching moves the lifecycle to STARTED and
 * subscribes to the player's event stream. Detaching moves it back to CREATED and drops that
 * subscription, so events only arrive while the view is in a window.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.UserContext
import pdb.app.compose.WrapperComposeView
import pdb.app.profilebase.share.ShareToSheet
import unnamed.AboutCard
import unnamed.ActivityStack
import unnamed.AnalyticsTracker
import unnamed.AppColors
import unnamed.InfoCard
import unnamed.HobbiesCard
import unnamed.IRLUserInfoState as IrlUserInfoState
import unnamed.MeetCard
import unnamed.MomentsCard
import unnamed.PlayerController
import unnamed.PlayerProvider
import unnamed.ShareLinks
import unnamed.SongCard
import unnamed.ThemeLocals

class IRLUserMoreInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WrapperComposeView(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Equality is by the wrapped player state. Under mutableStateOf's default structural policy,
     * assigning an equal TrackState does not trigger recomposition.
     */
    class TrackState(val state: PlayerController.TrackState) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrackState) return false

            return state == other.state
        }

        override fun hashCode(): Int {
            return state.hashCode()
        }

        override fun toString(): String {
            return "TrackState(state=$state)"
        }
    }

    /**
     * Runs when report is chosen in the bottom sheet; while null, choosing report does nothing.
     */
    var onReportRequest: (() -> Unit)? = null

    /**
     * Empty cards with an empty uid. This serves as the LiveData's initial value and as the
     * fallback whenever its value is null.
     */
    private val defaultState = IrlUserInfoState(
        InfoCard(), AboutCard(), MomentsCard(), HobbiesCard(), MeetCard(), SongCard(),
        uid = "", username = ""
    )

    private val stateLiveData = MutableLiveData(defaultState)
    /**
     * The setter uses LiveData.setValue, so it must be called on the main thread.
     */
    var state: IrlUserInfoState
        get() = stateLiveData.value ?: defaultState
        set(value) { stateLiveData.value = value }

    private val trackStateHolder = mutableStateOf(TrackState(PlayerController.TrackState.None))
    private var trackState: TrackState
        get() = trackStateHolder.value
        set(value) { trackStateHolder.value = value }

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    @Composable
    override fun Content() {
        // The LiveData starts non-null, so the early return, which would render nothing, applies
        // only if null is set later.
        val state = stateLiveData.observeAsState().value ?: return
        CompositionLocalProvider(
            ThemeLocals.localColors() provides when {
                isSystemInDarkTheme() -> ThemeLocals.darkColors()
                else -> AppColors()
            }
        ) {
            aboutMe(
                state = state,
                trackState = trackState,
                canClick = !UserContext.isCurrentUser(state.uid),
                bottomSheetOnReport = {
                    onReportRequest?.invoke()
                },
                bottomSheetOnShare = {
                    when {
                        // The event is logged first; if the top activity is not a
                        // FragmentActivity, return@aboutMe leaves the lambda and no sheet appears.
                        state.previewMode -> AnalyticsTracker.logEvent("othersIRLRecommendClick")
                        else -> AnalyticsTracker.logEvent("othersMeetRecommendClick")
                    }
                    ShareToSheet.show(
                        (ActivityStack.topActivity() as? FragmentActivity)?.supportFragmentManager
                            ?: return@aboutMe,
                        "", ShareLinks.INSTANCE.shareUser(state.uid), "IRL"
                    )
                },
                onPlayerControlRequest = { },
                analyticsPage = "irl_preview",
                analyticsRole = when {
                    ChatCompatibilityUtils.hasUserKey(state.uid) -> "self"
                    else -> "other"
                }
            )
        }
    }

    /**
     * With a song card track at url A, an event for A copies its state, while an event for B
     * yields None, so another song playing shows this card as idle.
     */
    private fun updateTrackState(event: PlayerController.Event?) {
        trackState = when {
            event?.url == state.songCard.track?.url ->
                TrackState(event?.state ?: PlayerController.TrackState.None)
            else -> TrackState(PlayerController.TrackState.None)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LiveData observers tied to this owner receive events only at STARTED or above.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        // Each attach adds a fresh observer; the removal on detach keeps repeated attaches from
        // stacking duplicates.
        PlayerProvider.controller.events().observe(this) {
            updateTrackState(it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The events observer is removed on detach and re-added on the next attach. ON_STOP, not
        // ON_DESTROY: a destroyed registry can't start again when a pager attaches the view anew.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        PlayerProvider.controller.events().removeObservers(this)
    }
}
