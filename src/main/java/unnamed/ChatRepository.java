/*
 * Asynchronous store of chat channels, messages and threads in Kotlin's suspend style. Each method
 * takes a Continuation and returns Object, which is either the result or the coroutine suspension
 * marker. Channels and threads are addressed by string id, and messages are passed singly or as
 * lists.
 */
package unnamed;

import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.models.SyncStatus;

import java.util.Date;
import kotlin.coroutines.Continuation;
import java.util.List;

public interface ChatRepository {
    Object clearCache(Continuation continuation);

    Object deleteThread(String id, Continuation continuation);

    Object getAllChannels(Continuation continuation);

    Object getChannel(String id, Continuation continuation);

    Object insertMessage(Message message, Continuation continuation);

    Object insertMessages(List messages, Continuation continuation);

    Object markRead(String id, Continuation continuation);

    Object removeChannel(String id, Continuation continuation);

    Object saveMessage(Message message, Continuation continuation);

    Object saveMessages(List messages, Continuation continuation);

    Object updateChannel(String id, QueryRequest request, Continuation continuation);

    Object updateLastSeen(String id, Date date, Continuation continuation);

    Object updateMessageCount(String id, int count, Continuation continuation);

    Object updateSyncStatus(SyncStatus status, Continuation continuation);
}
