package pdb.app.onboarding;

/**
 * Integer resource IDs for the onboarding module.
 */
public final class R$integer {
  public static final int username_max_line = 0x7f0b004f;

  private R$integer() {
  }
}
