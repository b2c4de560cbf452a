package io.getstream.log.android.file;

public final class R {
  private R() {}

  /**
   * Drawable resource id for the stream log file library.
   */
  public static final class drawable {
    public static final int stream_logo = 2131232092;

    private drawable() {}
  }

  /**
   * XML resource id for the stream log file library.
   */
  public static final class xml {
    public static final int log_file_paths = 2132279302;

    private xml() {}
  }
}
