package pdb.app.common.giphy;

public interface GifImage {
  String getUrl();

  int getOriginalWidth();

  int getOriginalHeight();

  String thumbUrl(boolean gif);

  /**
   * Helper for callers passing a default-argument mask instead of every argument.
   */
  abstract class GifImageDefaults {

    // Calls thumbUrl, using false for the argument when bit 0 of the mask is set
    public static String thumbUrlDefault(GifImage $this, boolean gif, int mask, Object superMarker) {
      // Any non-null marker is rejected, so this path cannot dispatch to a super implementation.
      if (superMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: thumbUrl");
      }
      // Bit 0 set means gif was omitted, so it becomes false.
      if ((mask & 1) != 0) {
        gif = false;
      }

      return $this.thumbUrl(gif);
    }
  }
}
