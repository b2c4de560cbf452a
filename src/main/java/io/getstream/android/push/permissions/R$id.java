package io.getstream.android.push.permissions;

/**
 * View id resource for the stream push permissions library.
 */
public final class R$id {
  public static final int stream_post_notifications_permission = 2131363488;

  private R$id() {}
}
