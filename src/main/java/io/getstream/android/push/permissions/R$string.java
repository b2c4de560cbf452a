package io.getstream.android.push.permissions;

/**
 * String resource id for the stream push permissions library.
 */
public final class R$string {
  public static final int stream_push_permissions_notifications_message = 2132019202;

  private R$string() {}
}
