package unnamed;

/** The type of the handlers ActionManager keeps under an action key; cast checks that an entry is one. */
public final class ActionHandlerCast {
    public interface ActionHandler {
    }

    public static ActionHandler cast(Object entry) {
        return (ActionHandler) entry;
    }
}
