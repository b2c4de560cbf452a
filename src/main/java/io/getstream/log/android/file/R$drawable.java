package io.getstream.log.android.file;

/**
 * Drawable resource id for the stream log file library.
 */
public final class R$drawable {
  public static final int stream_logo = 2131232092;

  private R$drawable() {}
}
