/*
 * Shows the new group chat button only when the group chat entry flag is exactly true; a null
 * config at any level, or false, sets it to GONE.
 */
package pdb.app.inbox

import android.view.View
import android.widget.ImageButton
import pdb.app.network.UserConfigs

internal class GroupChatButtonVisibility(
    private val ivNewGroupChat: ImageButton
) : suspend (UserConfigs) -> Unit {

    override suspend operator fun invoke(userConfigs: UserConfigs) {
        val imageButton = ivNewGroupChat
        imageButton.setVisibility(if (userConfigs.chatConfig?.groupChatConfig?.showEntry == true) View.VISIBLE else View.GONE)
    }
}
