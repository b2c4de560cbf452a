package unnamed

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.SyncStatus
import io.getstream.chat.android.models.User
import java.io.IOException

/** The message as sent by [user], the signed-in user; unchanged while nobody is signed in. */
fun Message.withUser(user: User?): Message = if (user == null) this else copy(user = user)

/**
 * The message after its sync failed with [error]: a network failure leaves it waiting to be
 * synced again, any other failure fails it for good.
 */
fun Message.withError(error: ApiError): Message =
    copy(syncStatus = if (error.cause is IOException) SyncStatus.SYNC_NEEDED else SyncStatus.FAILED_PERMANENTLY)
