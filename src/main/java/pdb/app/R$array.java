package pdb.app;

/**
 * Resource ids for string arrays; the values must match the resource table packaged with the app,
 * so edit them only together with it.
 */
public final class R$array {
    public static final int com_google_firebase_crashlytics_build_ids_arch = 0x7f030006;
    public static final int com_google_firebase_crashlytics_build_ids_build_id = 0x7f030007;
    public static final int com_google_firebase_crashlytics_build_ids_lib = 0x7f030008;

    private R$array() {
    }
}
