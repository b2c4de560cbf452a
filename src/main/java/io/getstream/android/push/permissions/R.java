package io.getstream.android.push.permissions;

public final class R {
  private R() {}

  /**
   * View id resource for the stream push permissions library.
   */
  public static final class id {
    public static final int stream_post_notifications_permission = 2131363488;

    private id() {}
  }

  /**
   * String resource id for the stream push permissions library.
   */
  public static final class string {
    public static final int stream_push_permissions_notifications_message = 2132019202;

    private string() {}
  }
}
