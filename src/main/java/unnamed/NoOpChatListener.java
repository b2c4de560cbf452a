/*
 * Listener whose callbacks all do nothing and return at once; one shared instance is kept in
 * INSTANCE. The return values differ: four callbacks return Unit, sync status changes return an
 * empty list, and reconnect and typing return null.
 */
package unnamed;

import io.getstream.chat.android.models.Reaction;
import io.getstream.chat.android.models.SyncStatus;

import java.util.Date;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class NoOpChatListener implements ChatSyncListener {

    public static final NoOpChatListener INSTANCE = new NoOpChatListener();

    @Override
    public Object onChannelTruncated(String type, String id, Date truncatedAt, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object onConnectionRecovered(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object onReactionDeleted(Reaction reaction, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object onReactionUpdated(Reaction reaction, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object onSyncStatusChanged(SyncStatus syncStatus, Continuation continuation) {
        // Callers receive an empty list here, not Unit.
        return CollectionsKt.emptyList();
    }

    @Override
    public Object onReconnect(int attempt, Continuation continuation) {
        // The result is null rather than Unit, so callers must accept a null return.
        return null;
    }

    @Override
    public Object onUserTyping(String type, String id, String userId, Continuation continuation) {
        // Also returns null, like onReconnect.
        return null;
    }
}
