/*
 * Remaps interleaved 16-bit PCM by copying, per output channel, the input sample its map names, so
 * channels can be reordered, repeated or dropped. setChannelMap stores a pending map, onConfigure
 * checks it against the input format, onFlush makes it active for queueInput, and onReset clears
 * both.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor.AudioFormat;
import androidx.media3.common.audio.AudioProcessor.UnhandledAudioFormatException;
import androidx.media3.common.audio.BaseAudioProcessor;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Audio processor that reorders or drops 16-bit channels according to a channel map.
 */
public final class ChannelMappingProcessor
extends BaseAudioProcessor {
    
    /**
     * The channel map to use when {@link #configure(AudioFormat)} is next called.
     * Null (identity channel map) by default.
     */
    public int[] pendingChannelMap;
    
    /**
     * The active output channel index map.
     * Null (identity channel map) by default.
     */
    public int[] activeChannelMap;

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {
        int byteCount;
        int[] channelMap = this.activeChannelMap;

        // Fails at once if onFlush has not yet made a map active.
        Objects.requireNonNull(channelMap);
        int byteLimit = byteBuffer.limit();
        int remainingByteCount = byteLimit - (byteCount = byteBuffer.position());
        // Input frame count times output frame size: 400 bytes of stereo input (4 bytes per frame)
        // with map {1} gives 100 frames of 2 bytes, so 200 bytes.
        int calculatedSize = (remainingByteCount / this.inputAudioFormat.bytesPerFrame) * this.outputAudioFormat.bytesPerFrame;
        ByteBuffer buffer = replaceOutputBuffer(calculatedSize);
        while (byteCount < byteLimit)
        {
            for (int channel : channelMap)
            {
                // Each sample is two bytes, so input channel c of the frame at byteCount is read
                // at byteCount + 2c.
                buffer.putShort(byteBuffer.getShort(byteCount + channel + channel));

            }

            byteCount += this.inputAudioFormat.bytesPerFrame;
        }
        // Marks the whole input consumed; the flip then exposes the written samples for reading.
        byteBuffer.position(byteLimit);
        buffer.flip();
    }

    @Override
    public final AudioFormat onConfigure(AudioFormat inputAudioFormat)
            throws UnhandledAudioFormatException {
        int[] channelMap = this.pendingChannelMap;
        if (channelMap == null) {
            return AudioFormat.NOT_SET;
        }
        // Only encoding 2 (16-bit PCM) is accepted.
        if (inputAudioFormat.encoding != 2) {
            throw new UnhandledAudioFormatException("Unhandled input format:", inputAudioFormat);
        }
        // The processor works only if the map changes the channel count or moves a channel: {0,1}
        // on stereo returns NOT_SET, while {1,0} swaps the channels.
        boolean active = inputAudioFormat.channelCount != channelMap.length;
        for (int i = 0; i < channelMap.length; i++) {
            int inputChannel = channelMap[i];
            if (inputChannel >= inputAudioFormat.channelCount) {
                throw new UnhandledAudioFormatException("Unhandled input format:", inputAudioFormat);
            }
            active |= inputChannel != i;
        }
        if (active) {
            return new AudioFormat(inputAudioFormat.sampleRate, channelMap.length, 2);
        }
        return AudioFormat.NOT_SET;
    }

    @Override
    public final void onFlush() {
        // A map passed to setChannelMap reaches queueInput only after this flush.
        this.activeChannelMap = this.pendingChannelMap;
    }

    @Override
    public final void onReset() {
        this.activeChannelMap = null;
        this.pendingChannelMap = null;
    }

    public final void setChannelMap(int[] outputChannels) {
        this.pendingChannelMap = outputChannels;
    }
}
