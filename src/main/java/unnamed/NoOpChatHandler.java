/*
 * A ChatUserStore that keeps nothing: clear and every update hook return Unit at once, filterItems
 * returns an empty list whatever it is given, and findUser returns null for any id. The coroutine
 * methods return a value directly, so callers never suspend.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;

import io.getstream.chat.android.models.User;

import java.util.Collection;
import java.util.List;

public final class NoOpChatHandler implements ChatUserStore {
    public static final NoOpChatHandler INSTANCE;

    static {
        INSTANCE = new NoOpChatHandler();
    }

    public NoOpChatHandler() {
        super();
    }

    @Override  // unnamed.ChatUserStore
    public Object clear(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override  // unnamed.ChatUserStore
    public Object filterItems(List items, Continuation continuation) {
        return CollectionsKt.emptyList();
    }

    @Override  // unnamed.ChatUserStore
    public Object findUser(String userId, Continuation continuation) {
        return null;
    }

    @Override  // unnamed.ChatUserStore
    public StateFlow observeState() {
        // The returned flow starts at an empty map, and nothing here ever changes it.
        return StateFlowFactory.create(MapsKt.emptyMap());
    }

    @Override  // unnamed.ChatUserStore
    public Object onUserSet(User user, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override  // unnamed.ChatUserStore
    public Object onUserUpdated(User user, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override  // unnamed.ChatUserStore
    public Object onUsersChanged(Collection users, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
