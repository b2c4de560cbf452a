package pdb.app.user;

/**
 * Groups the R$attr IDs that PageActionView reads in one obtainStyledAttributes call.
 */
public final class R$styleable {
    public static final int[] PageActionView;
    public static final int PageActionView_actionArrowMode;
    public static final int PageActionView_actionDesc;
    public static final int PageActionView_actionEnableDesc;
    public static final int PageActionView_actionTitle;
    public static final int PageActionView_actionTitleColor;

    static {
        // Each index is that attribute's position in the array built below, and is used to read
        // values from the returned TypedArray. If the array order changes, these indexes must
        // change with it.
        PageActionView_actionArrowMode = 0;
        PageActionView_actionDesc = 1;
        PageActionView_actionEnableDesc = 2;
        PageActionView_actionTitle = 3;
        PageActionView_actionTitleColor = 4;
        // The array values are the R$attr IDs in decimal. For example, 2130968590 is 0x7f04000e,
        // which is actionArrowMode. They are stored in ascending order, as obtainStyledAttributes
        // requires.
        int[] attrs = new int[5];
        attrs[0] = 2130968590;
        attrs[1] = 2130968603;
        attrs[2] = 2130968605;
        attrs[3] = 2130968628;
        attrs[4] = 2130968629;
        PageActionView = attrs;
    }

    /**
     * The private constructor stops instantiation; the class only holds constants.
     */
    private R$styleable() {}
}
