package github.leavesczy.matisse;

/**
 * String resource ids for the matisse library; resolve them through Resources or Context.getString
 * to get text.
 */
public final class R$string {
  public static final int matisse_back = 2132018497;
  public static final int matisse_default_bucket_name = 2132018498;
  public static final int matisse_limit_the_number_of_pictures = 2132018499;
  public static final int matisse_load_empty = 2132018500;
  public static final int matisse_load_error = 2132018501;
  public static final int matisse_missing_permission = 2132018502;
  public static final int matisse_on_camera_permission_denied = 2132018503;
  public static final int matisse_on_read_external_storage_permission_denied = 2132018504;
  public static final int matisse_on_write_external_storage_permission_denied = 2132018505;
  public static final int matisse_preview = 2132018506;
  public static final int matisse_retry = 2132018507;
  public static final int matisse_sure = 2132018508;

  private R$string() {}
}
