/*
 * Returns a new SessionImpl on every createSession call, never a shared one.
 */
package unnamed;

public class SessionFactory {
    public Session createSession() {
        return new SessionImpl();
    }
}
