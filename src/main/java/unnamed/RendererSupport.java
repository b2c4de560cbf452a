package unnamed;

import androidx.media3.exoplayer.RendererCapabilities;

/** Whether a renderer's support level plays a format (media3's RendererCapabilities.isFormatSupported). */
public final class RendererSupport {
    public static boolean isSupported(int supportLevel, boolean allowExceedsCapabilities) {
        return RendererCapabilities.isFormatSupported(supportLevel, allowExceedsCapabilities);
    }
}
