package unnamed

import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.util.WeakHashMap
import pdb.app.user.irl.FeedPlayerTouchEventView
import pdb.app.user.irl.guide.StoryGuideViewModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import pdb.app.wording.R.string
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import pdb.app.repo.user.UserItem

// The states and small pieces StoryFeedBinder (the IRL story feed's Compose player) works with.

/** What the feed asks its host to do (the binder's onAction). */
enum class StoryAction { EDIT_PROFILE }

/** A laid-out view's size and its offset in the window (a tappable option of the feed). */
data class ViewBounds(val size: IntSize, val offset: Offset)

/** The person a story page shows: the user, the line under the name and the badge label. */
data class ProfileFeedSync(
    val user: UserItem,
    val nearbyWording: String? = null,
    val useCustomRatio: Boolean = false,
    val recommendReason: String? = null,
    val badge: String? = null,
)

/** The user's pictures, shown as a page of cards after the stories. */
data class StoryCards(val items: List<Any>)

/** The chemistry between the viewer and the user ([summary] and [detail] its wordings). */
data class ChemistryRelation(
    val chemistryValue: Double?,
    val level: Int = 0,
    val summary: String? = null,
    val detail: String? = null,
)

/** The chemistry page: shown when the server marks the relation shown. */
data class ChemistryInfo(val isAvailable: Boolean, val relation: ChemistryRelation?)

/** A person of the chemistry page: the avatar and the name. */
data class ChemistryPerson(val avatarUrl: String?, val name: String?)

/** The feed's view of a user: the about-page state and the card and chemistry pages. */
data class IrlUserInfoState(
    val info: IRLUserInfoState,
    val cards: StoryCards? = null,
    val chemistry: ChemistryInfo? = null,
    val target: ChemistryPerson? = null,
    val selfAvatarUrl: String? = null,
    val selfName: String? = null,
) {
    val previewMode: Boolean get() = info.previewMode
    fun uid(): String = info.uid
}

/** The input panel under the feed: its height and where it stands (x: the keyboard's lift, y: its top). */
data class PanelLayoutState(val height: Int, val offset: Offset = Offset.Zero)

/** Where the feed's action button is laid out, for the guide that points at it. */
data class ActionLayoutState(
    val isShown: Boolean = false,
    val x: Float = 0F,
    val y: Float = 0F,
    val scale: Float = 1F,
    val bounds: ViewBounds? = null,
    val isLaidOut: Boolean = false,
)

/** The story guide over the feed, placed at the action button. */
data class StoryGuideState(
    val isVisible: Boolean = false,
    val style: String? = null,
    val isLayoutPending: Boolean = false,
    val hasActionLayout: Boolean = false,
    val actionX: Float = 0F,
    val actionY: Float = 0F,
    val actionScale: Float = 1F,
    val actionBounds: ViewBounds? = null,
    /** The bottom actions' colours and like icon the guide takes (BottomTypeStateUpdater). */
    val bottom: Color? = null,
    val button: Color? = null,
    val highlight: Int? = null,
    /** No guide asked for: the bottom actions lie in a row. */
    val notRequested: Boolean = false,
) {
    fun isNotRequested() = notRequested
}

/** The story feed's colours: the placeholder shown while a picture loads. */
data class StoryColors(val placeholder: Color = Color(0xFFE5E5E5))

val DarkStoryColors = StoryColors(placeholder = Color(0xFF2A2A2A))

/** Over the blurred dark backgrounds. */
val BlurDarkStoryColors = StoryColors(placeholder = Color(0x33FFFFFF))

val LocalStoryColors = staticCompositionLocalOf { StoryColors() }

/** The story player's settings: whether stories play on by themselves (on unless turned off). */
object StoryPlaybackSettings {
    fun isAutoPlayEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(appContext()).getBoolean("storyAutoPlay", true)
}

/** The session's IRL stories: [updates] emits on each IRL refresh (IrlRefreshEvent), after [start]. */
class IrlStoryComponent {
    private val updateFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val updates: SharedFlow<Unit> get() = updateFlow
    private var started = false

    fun start() {
        if (started) return
        started = true
        AppScope.launch {
            EventBus.subscribe { if (it is IrlRefreshEvent) updateFlow.emit(Unit) }
        }
    }
}

/** The picture a story's blurred background is made from: its preview. */
fun ProfileStory.blurImageModel(): Any? = StoryMediaUtils.coverUri(this)

/** Before a picture gives its hue: PrimaryColorLoader's dark steps (value 0.05, 0.16, 0.25), grey. */
val DefaultFeedPrimaryColors = FeedPrimaryColors(Color(0xFF0D0D0D), Color(0xFF292929), Color(0xFF404040))

/** The label over a person's stories ("visited", "liked", "new"): the server's IRL feed gives none. */
val ProfileFeed.badge: String? get() = null

private val guideStates = WeakHashMap<StoryGuideViewModel, MutableLiveData<StoryGuideState>>()

/** The guide over the story feed, placed at its action button (StoryFeedBinder.bind), one per guide model. */
val StoryGuideViewModel.guideState: MutableLiveData<StoryGuideState>
    get() = guideStates.getOrPut(this) { MutableLiveData(StoryGuideState()) }

fun StoryGuideViewModel.guideState(): MutableLiveData<StoryGuideState> = guideState

/**
 * The touch layer takes no drags (it watches taps and presses), so vertical drags reach the list
 * under it; with vertical gestures on, it passes them on to a nested-scrolling parent too.
 */
fun FeedPlayerTouchEventView.setVerticalGesture(enabled: Boolean) {
    isNestedScrollingEnabled = enabled
}

/** A tap on the story cards' pager: the binder's click state, forward on the right side. */
typealias CardPagerState = StoryFeedBinder.ClickPagerState

fun CardPagerState.isForward(): Boolean = isRight

/** The player's states as the story feed reads them. */
object PlayerState {
    /** Whether the player is loading its source. */
    enum class LoadState { LOADING, LOADED }
}

/** The player's load state: loading while it has a source being loaded ([PlayerController.resourceLive]). */
fun PlayerController.loadState(): LiveData<PlayerState.LoadState> =
    resourceLive.map { if (it != null) PlayerState.LoadState.LOADING else PlayerState.LoadState.LOADED }

/** The app's pill buttons' content. */
object ButtonStyles {
    /** The "complete" label, white on the accent colour (the story banner's profile button). */
    fun buttonContent(): @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(string.common_complete),
            style = TextStyle(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight(600)),
        )
    }
}

/** A page of the IRL story pager (StoryPagerContent): a story, a row of stories or the meet card. */
typealias IRLStoryCardUiState = StoryFeedItem

/** The palette's main colour: the gradient's bottom. */
fun FeedPrimaryColors.primary(): Color = gradientBottom

/** The palette's second colour: the gradient's centre. */
fun FeedPrimaryColors.secondary(): Color = gradientCenter

/** The picture a story shows (its full image). */
fun StoryMediaUtils.imageData(story: ProfileStory): Any = uriFor(story, false)
