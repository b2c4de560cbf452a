/*
 * Shows a community post inside a classic Android view by hosting a Compose tree. The host sets
 * item, the image pool and the click callbacks, then pushes a PostState into the state LiveData,
 * which Content observes. Nothing is drawn until state holds a non-null value. A long press stores
 * a PopupState built from the current item and the tap offset in a remembered MutableState.
 * PostItemCell receives that state along with a card of copy and translate buttons, and either
 * button or a dismiss sets it back to null.
 */
package pdb.app.profilebase.post

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.util.Pools
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import lab.dooze.translator.TranslatorSheet
import pdb.app.base.R
import pdb.app.profilebase.widgets.ImageCell
import pdb.app.repo.community.CommunityPost
import unnamed.ActivityHolder
import unnamed.copyToClipboard
import unnamed.GoogleTranslateHelper
import unnamed.PopupState
import unnamed.PostItemCell
import unnamed.PostMenuContents
import unnamed.PostState
import unnamed.VoteHelper

/**
 * Compose-based post item view. Rendering is delegated to PostComponent.render();
 * the long-press menu state is kept locally inside [Content].
 */
class PostItemCP @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

  /**
   * Read only when the menu opens or a menu button runs, so those actions use whatever item is set
   * at that moment. While it is null, a long press opens no menu and both buttons use an empty
   * string.
   */
  var item: CommunityPost? = null

  var imageCellPool: Pools.SimplePool<ImageCell>? = null

  /**
   * Content composes the cell only while this holds a non-null PostState, so setting it to null
   * removes the cell from view.
   */
  var state = MutableLiveData<PostState?>(null)

  /**
   * Every callback is called through a safe call, so leaving one unset turns the matching tap into
   * a no-op.
   */
  var onShareClick: (() -> Unit)? = null
  var onVoteClick: (() -> Unit)? = null
  var onCommentClick: (() -> Unit)? = null
  var onAwardClick: (() -> Unit)? = null
  var onMoreClick: (() -> Unit)? = null
  var onCoverClick: (() -> Unit)? = null
  var onItemClick: (() -> Unit)? = null
  var onQuoteClick: (() -> Unit)? = null
  var onHotPromptClick: (() -> Unit)? = null

  @Composable
  override fun Content() {
    /** Local popup menu state — controls the menu visibility inside PostItemCP. */
    val menuState = remember { mutableStateOf<PopupState?>(null) }
    // observeAsState recomposes Content each time the LiveData emits a new value.
    val pState = state.observeAsState().value
    if (pState != null) {
      // onMenuOpen: long-press hit → open the menu at the tapped position.
      val onOpenMenu: (Offset) -> Unit = { tapAnchor ->
        item?.let { currentItem ->
          menuState.value = PopupState(currentItem, -1, tapAnchor)
        }
      }

      // The onMoreClick lambda ends in null because that is the value it returns to PostItemCell.
      // The popup card takes 60% of the width, and popupState reads menuState.value, so writing
      // null to it hides the menu.
      PostItemCell(
        state = pState,
        onShareClick = { onShareClick?.invoke() },
        onVoteClick = { onVoteClick?.invoke() },
        onCommentClick = { onCommentClick?.invoke() },
        onAwardClick = { onAwardClick?.invoke() },
        onMoreClick = { onMoreClick?.invoke(); null },
        onCoverClick = { onCoverClick?.invoke() },
        onItemClick = { onItemClick?.invoke() },
        onQuoteClick = { onQuoteClick?.invoke() },
        onHotPromptClick = { onHotPromptClick?.invoke() },
        onLongPress = onOpenMenu,
        pool = imageCellPool,
        popupContent = {
          Card(
            modifier = Modifier.fillMaxWidth(0.6f),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
              containerColor = colorResource(R.color.content_bg)
            ),
            elevation = CardDefaults.cardElevation(
              defaultElevation = 12.dp
            ),
          ) { CardButtons(this, menuState) }
        },
        onPopupDismiss = { menuState.value = null },
        popupState = menuState.value,
      )
    }
  }

  /**
   * Copy and translate buttons of the long-press menu card. Both close the menu afterwards.
   */
  @Composable
  private fun CardButtons(scope: ColumnScope, menuState: MutableState<PopupState?>) {
    // Copies the post text to the clipboard, using an empty string when item is null, then closes
    // the menu.
    Button(
      onClick = {
        val itemText = item?.let {
          VoteHelper.contentText(it)
        } ?: ""
        context.copyToClipboard(itemText)
        menuState.value = null
      },
      modifier = Modifier.fillMaxWidth(),
      colors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent
      ),
      content = PostMenuContents.copyContent(),
    )

    // The as? cast yields null when there is no current activity or it is not a FragmentActivity,
    // and that null selects the external translate path.
    Button(
      onClick = {
        val hostActivity = ActivityHolder.currentActivity() as? FragmentActivity
        val itemText = item?.let {
          VoteHelper.contentText(it)
        } ?: ""

        // Use the in-app translator sheet when possible, otherwise fall back to the external translator.
        if (hostActivity != null) {
          val dialog = TranslatorSheet()
          val args = Bundle()
          // The text is passed in the arguments Bundle under the "content" key, and the sheet is
          // shown on the activity's supportFragmentManager with the "TranslatorSheet" tag.
          args.putString("content", itemText)
          dialog.arguments = args
          dialog.show(hostActivity.supportFragmentManager, "TranslatorSheet")
        } else {
          GoogleTranslateHelper.openGoogleTranslate(context, itemText)
        }
        menuState.value = null
      },
      modifier = Modifier.fillMaxWidth(),
      colors = ButtonDefaults.buttonColors(
        containerColor = Color.Transparent
      ),
      content = PostMenuContents.translateContent(),
    )
  }

}
