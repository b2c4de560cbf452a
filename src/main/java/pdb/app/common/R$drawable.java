package pdb.app.common;

/**
 * Drawable resource ids; each constant is passed to resource APIs, never used as a number on its
 * own.
 */
public final class R$drawable {
    public static final int bg_border_gray5_r4 = 0x7f0801a0;
    public static final int bg_green4_r4 = 0x7f0801b9;
    public static final int bg_green5_r4 = 0x7f0801ba;
    public static final int bg_verification_code_normal = 0x7f0801fa;
    public static final int bg_verification_code_normal_line = 0x7f0801fb;
    public static final int ic_flag_captain = 0x7f0802e3;
    public static final int ic_flag_wings = 0x7f0802e5;
    public static final int ic_flag_wings_disable = 0x7f0802e6;
    public static final int img_new_feature = 0x7f080430;
    public static final int input_cursor = 0x7f080458;

    private R$drawable() {
    }
}
