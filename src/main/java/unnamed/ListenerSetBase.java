package unnamed;

import java.util.Set;
import java.util.function.Consumer;

/** A set of listeners, each of which is told of an event in turn. */
public abstract class ListenerSetBase {
    public final Set listeners;

    public ListenerSetBase(Set listeners) {
        this.listeners = listeners;
    }

    public final void notifyListeners(Consumer<Object> action) {
        for (Object listener : listeners) {
            action.accept(listener);
        }
    }
}
