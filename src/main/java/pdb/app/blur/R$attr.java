package pdb.app.blur;

/**
 * Attribute ids for the backdrop filter view; the values must match the BackdropFilterView array
 * entries.
 */
public final class R$attr {
  public static final int bdf_fastBlur = 0x7f0400c6;

  public static final int bdf_roundedCornerDp = 0x7f0400c7;

  public static final int bdf_sampleSize = 0x7f0400c8;

  private R$attr() {}
}
