package pdb.app.inbox

import kotlin.jvm.internal.Ref
import unnamed.updateBadge

class InboxUnreadReceivedLambda(
    private val model: InboxChatsViewModel,
    private val unread: Ref.IntRef
) {
    suspend operator fun invoke() {
        model.userContext.badges().updateBadge("received", unread.element)
    }
}
