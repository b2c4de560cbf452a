package github.leavesczy.matisse;

/**
 * Integer resource id for the matisse library.
 */
public final class R$integer {
  public static final int matisse_image_span_count = 2131427380;

  private R$integer() {}
}
