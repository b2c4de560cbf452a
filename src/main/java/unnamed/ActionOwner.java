package unnamed;

/** An owner whose action an ActionHandler carries out (NoArgInvoker invokes it with no arguments). */
public class ActionOwner {
    public abstract static class ActionHandler {
        public abstract Object handle(ActionOwner owner);

        /** Runs the handler's action on the owner, returning what it gives. */
        public static Object handle(ActionHandler handler, ActionOwner owner) {
            return handler.handle(owner);
        }
    }
}
