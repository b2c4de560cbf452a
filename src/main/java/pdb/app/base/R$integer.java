package pdb.app.base;

/**
 * Integer resource IDs. The constant names the resource, not the number it holds, so the duration
 * must be read through Resources.getInteger.
 */
public final class R$integer {
  private R$integer() {
  }

  public static final int default_transition_duration = 0x7f0b000a;
}
