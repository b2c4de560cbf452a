/*
 * Supplies a Resolution on request; NullResolver is one shared instance whose resolve always
 * returns null.
 */
package unnamed;

public interface Resolver {
  Resolution resolve();

  public static final class NullResolver implements Resolver {
    public static final Resolver.NullResolver INSTANCE = new Resolver.NullResolver();

    @Override
    public Resolution resolve() {
      return null;
    }
  }
}
