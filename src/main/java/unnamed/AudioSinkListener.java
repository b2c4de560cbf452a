/*
 * Receives audio sink errors, logs each one with Media3's Log under the MediaCodecAudioRenderer
 * tag, then reports it through the owning renderer's event dispatcher.
 */
package unnamed;

public final class AudioSinkListener implements AudioSinkCallback {
    public final CodecAudioRenderer renderer;

    public AudioSinkListener(CodecAudioRenderer renderer, ListenerMarker marker) {
        this.renderer = renderer;
    }

    @Override
    public final void onAudioSinkError(Exception exc) {
        androidx.media3.common.util.Log.e("MediaCodecAudioRenderer", "Audio sink error", exc);
        CodecAudioRenderer.eventDispatcherOf(this.renderer).audioSinkError(exc);
    }
}
