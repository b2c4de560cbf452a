package unnamed;

import kotlin.Unit;

import io.getstream.chat.android.models.User;

import java.util.Collection;
import java.util.List;

/**
 * ChatHandler that does nothing: every call returns Unit at once, filterItems drops every item,
 * and findUser always returns null. Share the single INSTANCE.
 */
public final class NoOpChatHandler implements ChatHandler {
    public static final NoOpChatHandler INSTANCE;

    static {
        INSTANCE = new NoOpChatHandler();
    }

    public NoOpChatHandler() {
        super();
    }

    @Override  // unnamed.ChatHandler
    public Object clear(Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override  // unnamed.ChatHandler
    public Object filterItems(List items, Continuation continuation) {
        return CollectionsKt.emptyList();
    }

    @Override  // unnamed.ChatHandler
    public Object findUser(String userId, Continuation continuation) {
        return null;
    }

    @Override  // unnamed.ChatHandler
    public StateFlow observeState() {
        // The returned flow starts at MapHelpers.defaultValue(), and nothing here ever changes it.
        return StateFlowFactory.of(MapHelpers.defaultValue());
    }

    @Override  // unnamed.ChatHandler
    public Object onUserSet(User user, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override  // unnamed.ChatHandler
    public Object onUserUpdated(User user, Continuation continuation) {
        return Unit.INSTANCE;
    }

    @Override  // unnamed.ChatHandler
    public Object onUsersChanged(Collection users, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
