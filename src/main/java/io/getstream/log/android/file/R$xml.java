package io.getstream.log.android.file;

/**
 * XML resource id for the stream log file library.
 */
public final class R$xml {
  public static final int log_file_paths = 2132279302;

  private R$xml() {}
}
