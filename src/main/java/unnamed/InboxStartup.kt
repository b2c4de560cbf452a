package unnamed

import android.content.Context
import pdb.app.common.UserContext

/** What opening the inbox starts: the signed-in user's unread counts are fetched again. */
object InboxStartup {
    suspend fun run(context: Context) {
        UserContext.currentUserOrNull()?.inboxSummaryModel()?.fetchSummary()
    }
}
