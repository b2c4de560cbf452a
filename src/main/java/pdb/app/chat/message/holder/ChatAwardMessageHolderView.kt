/*
 * A compose-backed view that draws an awarded-gift message from its state. Because state is held
 * in a compose mutable state, setting it from the holder redraws the content; while it is null
 * nothing is drawn. Sender and receiver are compared with the current user to mark who sent the
 * gift and whether it went to someone else.
 */
package pdb.app.chat.message.holder

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import pdb.app.common.UserContext
import pdb.app.compose.WrapperComposeView
import unnamed.AwardMessage as AwardState
import unnamed.AwardedMessage
import unnamed.resolveTitle

class ChatAwardMessageHolderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : WrapperComposeView(context, attrs, defStyle) {

    var state: AwardState? by mutableStateOf(null)

    @Composable
    override fun Content() {
        state?.let {
            AwardedMessage(
                toUserName = it.receiver.name(),
                awardName = it.gift.name.resolveTitle { it.gift.title },
                isSelected = false,
                isSentByMe = UserContext.isCurrentUser(it.sender.id),
                animationUrl = it.gift.lottie,
                avatarUrl = it.gift.preview,
                isToOther = !UserContext.isCurrentUser(it.receiver.id),
            ) {
                // Clicks are not handled in the chat page
            }
        }
    }
}
