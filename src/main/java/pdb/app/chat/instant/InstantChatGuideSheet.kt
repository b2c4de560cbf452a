/*
 * Shows a draggable guide sheet whose Compose content renders an InstantGuideState built from a
 * shareUrl argument and the current user's avatar. The state lives in LiveData that starts as
 * null, so nothing is drawn until onViewCreated fills it. Both guide actions store
 * instantChatGuideDone as true before acting and dismissing. One action posts a default greeting
 * through EventBus, and the other calls Router.toWonderChat.
 */
package pdb.app.chat.instant

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MutableLiveData
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import unnamed.BlurDimmer
import unnamed.EventBus
import unnamed.InstantGuideState
import unnamed.MmkvStore
import unnamed.SendTextEvent
import unnamed.renderGuide

class InstantChatGuideSheet: BaseBottomSheetDialogFragment(
  isDraggable = true,
) {

  /**
   * Starts as null, and the let inside setContent skips rendering while it stays null. getUiState
   * hands out this mutable instance, so outside code can replace the state.
   */
  private val uiState = MutableLiveData<InstantGuideState>(null)

  /**
   * Empty override: this sheet does nothing with the bottom inset it is given.
   */
  override fun applyBottomPadding(bottom: Int) {}

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        uiState.observeAsState().value?.let { state -> renderGuide(state, {
          MmkvStore.INSTANCE.putBoolean("instantChatGuideDone", true)
          EventBus.post(SendTextEvent(getString(pdb.app.wording.R.string.instant_chat_default_hi)))
          dismissAllowingStateLoss()
        }, {
          MmkvStore.INSTANCE.putBoolean("instantChatGuideDone", true)
          Router.toWonderChat()
          dismissAllowingStateLoss()
        }) }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val shareUrl = requireArguments().getString("shareUrl")
    dialog?.window?.let { BlurDimmer(requireContext(), it, backgroundColor = 0) }
    uiState.value = h06Fallback(shareUrl)
  }

  /**
   * When shareUrl or UserContext.currentAvatar() is null, that slot gets
   * R.drawable.ic_default_avatar_none instead. For example, with neither present, both images use
   * the default drawable.
   */
  private fun h06Fallback(shareUrl: String?): InstantGuideState = InstantGuideState(
    shareUrl ?: R.drawable.ic_default_avatar_none,
    UserContext.currentAvatar() ?: R.drawable.ic_default_avatar_none
  )

  fun getUiState(): MutableLiveData<InstantGuideState> = uiState

}
