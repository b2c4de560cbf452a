package pdb.app.user;

/**
 * Holds style resource IDs, type byte 0x15. LetterText_PadBottom3 is the resource name
 * LetterText.PadBottom3 with the dot turned into an underscore, so by naming it inherits
 * LetterText.
 */
public final class R$style {
    public static final int LetterText = 0x7f15016d;
    public static final int LetterText_PadBottom3 = 0x7f15016e;
    public static final int SettingOptionText = 0x7f1501c7;

    /**
     * The private constructor stops instantiation; the class only holds constants.
     */
    private R$style() {}
}
