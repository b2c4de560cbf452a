package pdb.app.common;

/**
 * Layout resource ids passed to inflation; names mirror the layout file names, including their
 * spelling, so renaming a constant alone breaks the link to the file.
 */
public final class R$layout {
    public static final int activity_image_crop = 0x7f0d0020;
    public static final int activity_pdb_hybird = 0x7f0d0024;
    public static final int activity_test_web_bridge = 0x7f0d0025;
    public static final int fragment_birth_confirm = 0x7f0d005a;
    public static final int fragment_email_code_verify = 0x7f0d0068;
    public static final int fragment_email_input = 0x7f0d0069;
    public static final int fragment_images_preview = 0x7f0d007a;
    public static final int fragment_sheet_report_pick_rules = 0x7f0d00b1;
    public static final int fragment_sheet_report_reason = 0x7f0d00b2;
    public static final int fragment_sheet_simple_text = 0x7f0d00b3;
    public static final int fragment_sheet_source = 0x7f0d00b4;
    public static final int item_pager_photoview = 0x7f0d0107;
    public static final int item_pick_collection_folder = 0x7f0d010c;
    public static final int item_report_rule_cell = 0x7f0d0121;
    public static final int merge_view_votes = 0x7f0d0192;
    public static final int sheet_app_update_avaliable = 0x7f0d01d9;
    public static final int sheet_create_collection = 0x7f0d01db;
    public static final int sheet_in_app_rate = 0x7f0d01de;
    public static final int sheet_new_feature = 0x7f0d01e5;
    public static final int sheet_pick_collection_folder = 0x7f0d01e6;
    public static final int view_create_folder = 0x7f0d020b;

    private R$layout() {
    }
}
