package pdb.app.inbox

import kotlin.jvm.internal.Ref

class InboxUnreadReceivedLambda(
    private val model: InboxChatsViewModel,
    private val unread: Ref.IntRef
) {
    suspend operator fun invoke() {
        model.userContext.badges().updateNode("received", unread.element)
    }
}
