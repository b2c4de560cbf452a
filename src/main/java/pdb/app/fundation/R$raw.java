package pdb.app.fundation;

/**
 * Raw resource id, typically opened as a stream with Resources.openRawResource.
 */
public final class R$raw {
  public static final int subconscious_animaiton;

  static {
    // The name is a resource key and must match the file name exactly, spelling included.
    subconscious_animaiton = 2131951631;
  }

  private R$raw() {
  }
}
