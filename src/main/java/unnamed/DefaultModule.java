/*
 * Exposes one shared instance of a Module that declares no members.
 */
package unnamed;

public final class DefaultModule implements Module {
    public static final DefaultModule INSTANCE = new DefaultModule();
}
