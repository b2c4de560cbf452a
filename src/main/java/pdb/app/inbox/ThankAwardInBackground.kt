package pdb.app.inbox

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun thankAwardInBackground(id: String, model: InboxViewModel) {
    withContext(Dispatchers.IO) {
        thankAward(id, model)
    }
}
