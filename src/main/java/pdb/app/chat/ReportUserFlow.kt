/*
 * Resets the chat session and blocks a user at the same time, then posts a UserReportEvent when
 * report is true.
 */
package pdb.app.chat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.EventBus
import unnamed.UserReportEvent

/**
 * coroutineScope waits for both jobs and cancels the other one if either fails, so the event is
 * posted only after both succeed.
 */
suspend inline fun ChatViewModel.reportUserFlow(report:Boolean,userId: String) { coroutineScope { val refreshJob = async(Dispatchers.Main) { chatSessionRefresh() }; val relationDeferred = async { loadUserRelation(userId) }; relationDeferred.await(); refreshJob.await() }
    if (report) EventBus.post(UserReportEvent(userId), 800L)
}
