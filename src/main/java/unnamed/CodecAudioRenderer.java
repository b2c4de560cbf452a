package unnamed;

import android.content.Context;
import android.os.Handler;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

/**
 * media3's MediaCodecAudioRenderer, keeping the event dispatcher that it hands its listener's
 * events to (media3 keeps its own private), so that AudioSinkListener reports sink errors on it.
 */
public class CodecAudioRenderer extends MediaCodecAudioRenderer {
    private final AudioRendererEventListener.EventDispatcher eventDispatcher;

    public CodecAudioRenderer(Context context, MediaCodecSelector selector, Handler eventHandler, AudioRendererEventListener eventListener, AudioSink audioSink) {
        super(context, selector, eventHandler, eventListener, audioSink);
        this.eventDispatcher = new AudioRendererEventListener.EventDispatcher(eventHandler, eventListener);
    }

    public static AudioRendererEventListener.EventDispatcher eventDispatcherOf(CodecAudioRenderer renderer) {
        return renderer.eventDispatcher;
    }
}
