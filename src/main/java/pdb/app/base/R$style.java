package pdb.app.base;

/**
 * Style IDs, with type byte 0x15. The underscores in the names stand for dots in the style names,
 * so AppSheet_Fullscreen is AppSheet.Fullscreen.
 */
public final class R$style {
  private R$style() {
  }

  /**
   * An id names the style but carries none of its attributes. A style must be applied through a
   * theme, a dialog or a view constructor.
   */
  public static final int ActionSheetDialogDialogAnimation = 0x7f150000;

  public static final int Alert = 0x7f150001;

  public static final int AppSheet = 0x7f15002f;

  public static final int AppSheet_Fullscreen = 0x7f150030;

  public static final int AppTabLayout = 0x7f150031;

  public static final int AppTheme_AlertDialog = 0x7f150032;

  public static final int BottomSheet = 0x7f15014f;

  public static final int BottomSheetShape = 0x7f150150;

  public static final int DividerLine = 0x7f150155;

  public static final int DragDownIndicator = 0x7f150156;

  public static final int ImageCircleCover = 0x7f15016a;

  public static final int LoadingStyle_Default = 0x7f15016f;

  public static final int NegativeButtonStyle = 0x7f150185;

  public static final int NeutralButtonStyle = 0x7f150186;

  public static final int PositiveButtonStyle = 0x7f150195;

  public static final int TabNoAllCapStyle = 0x7f150208;

  public static final int TabNoAllCapStyle_TextSize = 0x7f150209;

  /**
   * Each nested name inherits from its dotted parent. Changing TabNoAllCapStyle therefore also
   * affects the TextSize, Small and Selected variants.
   */
  public static final int TabNoAllCapStyle_TextSize_Small = 0x7f15020a;

  public static final int TabNoAllCapStyle_TextSize_Small_Selected = 0x7f15020b;

  public static final int Theme_Background = 0x7f1502a0;

  public static final int Theme_Dialog = 0x7f1502a7;

  public static final int Theme_NoBackground = 0x7f1502f7;

  public static final int Theme_NoBackground_Fade = 0x7f1502f8;

  public static final int Theme_PBDCommunity = 0x7f1502f9;

  public static final int Theme_Tweak = 0x7f1502fe;

  public static final int ToastAnimStyle = 0x7f150371;
}
