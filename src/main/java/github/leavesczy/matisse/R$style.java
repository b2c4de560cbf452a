package github.leavesczy.matisse;

/**
 * Style resource id for the matisse library.
 */
public final class R$style {
  public static final int Theme_Matisse = 2132083446;

  private R$style() {}
}
