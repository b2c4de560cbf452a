package pdb.app.base;

/**
 * Raw resource IDs, with type byte 0x13. Open them as streams, because they are not parsed by the
 * framework.
 */
public final class R$raw {
  private R$raw() {
  }

  public static final int bg_onboarding = 0x7f130005;

  public static final int dark_vote = 0x7f130008;

  public static final int default_notify = 0x7f130009;

  public static final int light_vote = 0x7f13000c;
}
