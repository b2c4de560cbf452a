/*
 * Stateless singleton; its one instance is created at class load as INSTANCE.
 */
package unnamed;

public final class SharedInstance {
   public static final SharedInstance INSTANCE = new SharedInstance();
}
