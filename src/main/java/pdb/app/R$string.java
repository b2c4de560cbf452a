package pdb.app;

/**
 * String resource ids, several of which name service configuration values read at runtime.
 */
public final class R$string {
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f1401d6;
    public static final int default_web_client_id = 0x7f140319;
    public static final int facebook_app_id = 0x7f14035d;
    public static final int firebase_database_url = 0x7f140373;
    public static final int gcm_defaultSenderId = 0x7f14037c;
    public static final int google_api_key = 0x7f14038b;
    public static final int google_app_id = 0x7f14038c;
    public static final int google_crash_reporting_api_key = 0x7f14038d;
    public static final int google_storage_bucket = 0x7f14038e;
    public static final int project_id = 0x7f14073e;

    public static final int title_translator = 0x7f140843;

    private R$string() {
    }
}
