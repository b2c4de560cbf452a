package pdb.app.blur;

public final class R {
  private R() {}

  /**
   * Attribute ids for the backdrop filter view; the values must match the BackdropFilterView array
   * entries.
   */
  public static final class attr {
    public static final int bdf_fastBlur = 0x7f0400c6;

    public static final int bdf_roundedCornerDp = 0x7f0400c7;

    public static final int bdf_sampleSize = 0x7f0400c8;

    private attr() {}
  }

  /**
   * Index constants give each attribute's position in the BackdropFilterView array, so the order of
   * both must agree.
   */
  public static final class styleable {
    public static final int BackdropFilterView_bdf_fastBlur = 0;

    public static final int BackdropFilterView_bdf_roundedCornerDp = 1;

    public static final int BackdropFilterView_bdf_sampleSize = 2;

    /**
     * Entries line up with indices 0 to 2 above; reordering breaks attribute lookup by index.
     */
    public static final int[] BackdropFilterView = {
      0x7f0400c6, 0x7f0400c7, 0x7f0400c8
    };

    private styleable() {}
  }
}
