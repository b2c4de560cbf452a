package pdb.app.chat.channels

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.im.api.models.GroupInfo

/**
 * A recommended group chat's row in the chat list. [groupInfoState] holds the group shown (null:
 * none yet), [showJoin] whether the row offers to join it.
 */
class RecommendGroupCellView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

    val showJoin = MutableStateFlow(true)

    val groupInfoState = MutableStateFlow<GroupInfo?>(null)
}
