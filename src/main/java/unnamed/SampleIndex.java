/*
 * Indexes one stream's chunks and feeds their bytes to a TrackOutput as timed samples. addChunk is
 * called once per chunk in file order, recording each key frame's offset and chunk ordinal in
 * parallel arrays that compact later trims. For reading, startChunk sets a size and readChunkData
 * repeats until it returns true, committing one sample timed as that chunk's share of
 * totalDuration.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

import java.io.IOException;
import java.util.Arrays;

public final class SampleIndex {
    public final int chunkId;
    public final TrackOutput output;
    public final long totalDuration;
    public final int totalChunks;
    /**
     * Parallel to keyFrameIndices; only the first keyFrameCount entries are filled until compact
     * trims both arrays to that length.
     */
    public long[] keyFrameOffsets;
    public int[] keyFrameIndices;
    public int keyFrameCount;
    public int chunkCount;
    public int bytesRemaining;
    public long firstOffset;
    public int chunkIndex;
    public int chunkSize;
    public final int alternativeChunkId;

    public SampleIndex(int streamId, int trackType, long totalDuration, int totalChunks, TrackOutput output) {
        // Any track type other than 1 is treated as 2, which selects a different chunk type code
        // and also enables alternativeChunkId.
        if (trackType != 1) {
            trackType = 2;
        }
        this.totalDuration = totalDuration;
        this.totalChunks = totalChunks;
        this.output = output;
        this.chunkId = makeChunkId(streamId, trackType == 2 ? 1667497984 : 1651965952);
        this.alternativeChunkId = trackType == 2 ? makeChunkId(streamId, 1650720768) : -1;
        this.firstOffset = -1;
        this.keyFrameOffsets = new long[512];
        this.keyFrameIndices = new int[512];
    }

    // Puts the two ASCII digits of the stream number in front of the chunk type code.
    public static int makeChunkId(int streamId, int typeCode) {
        // Example: stream 12 puts 49 in the low byte and 50 in the next, giving 12849 before the
        // type code is ORed in.
        return ((streamId % 10) + 48) << 8 | ((streamId / 10) + 48) | typeCode;
    }

    /**
     * Multiplying before dividing keeps precision: totalDuration 1,000,000 over 6 chunks gives
     * 833,333 for index 5, where 5 × 166,666 would give 833,330.
     */
    public final long chunkTimestamp(int index) {
        return this.totalDuration * index / this.totalChunks;
    }

    public final SeekPoint seekPointAt(int index) {
        return new SeekPoint(this.keyFrameIndices[index] * chunkTimestamp(1), this.keyFrameOffsets[index]);
    }

    /**
     * Example: with chunkTimestamp(1) at 40,000 and key frames at chunks 0 and 5, time 130,000
     * targets chunk 3, so the points are chunk 0 at time 0 and chunk 5 at 200,000.
     */
    public final SeekPoints getSeekPoints(long timeUs) {
        // With no key frames recorded, both points are time 0 at the first chunk's offset, which
        // is -1 if no chunk was added.
        if (this.keyFrameCount == 0) {
            SeekPoint start = new SeekPoint(0, this.firstOffset);
            return new SeekPoints(start, start);
        }
        int targetIndex = (int) (timeUs / chunkTimestamp(1));
        int keyFrame = Util.binarySearchFloor(this.keyFrameIndices, targetIndex, true, true);
        SeekPoint before = seekPointAt(keyFrame);
        if (this.keyFrameIndices[keyFrame] == targetIndex) {
            return new SeekPoints(before, before);
        }
        int next = keyFrame + 1;
        long[] offsets = this.keyFrameOffsets;
        if (next < offsets.length) {
            return new SeekPoints(before, seekPointAt(next));
        }
        return new SeekPoints(before, before);
    }

    public final void addChunk(long offset, boolean isKeyFrame) {
        if (this.firstOffset == -1) {
            this.firstOffset = offset;
        }
        if (isKeyFrame) {
            int count = this.keyFrameCount;
            // Full arrays grow by half, 512 to 768, keeping both parallel arrays the same length.
            if (count == this.keyFrameOffsets.length) {
                long[] offsets = this.keyFrameOffsets;
                this.keyFrameOffsets = Arrays.copyOf(offsets, offsets.length * 3 / 2);
                int[] indices = this.keyFrameIndices;
                this.keyFrameIndices = Arrays.copyOf(indices, indices.length * 3 / 2);
            }
            long[] offsets = this.keyFrameOffsets;
            int index = this.keyFrameCount;
            offsets[index] = offset;
            this.keyFrameIndices[index] = this.chunkCount;
            this.keyFrameCount = index + 1;
        }
        this.chunkCount++;
    }

    public final void compact() {
        long[] offsets = this.keyFrameOffsets;
        int count = this.keyFrameCount;
        this.keyFrameOffsets = Arrays.copyOf(offsets, count);
        this.keyFrameIndices = Arrays.copyOf(this.keyFrameIndices, count);
    }

    public final boolean readChunkData(ExtractorInput input) throws IOException {
        int remaining = this.bytesRemaining;
        boolean done = true;
        int read = this.output.sampleData(input, remaining, false);
        int left = remaining - read;
        this.bytesRemaining = left;
        if (left != 0) {
            done = false;
        }
        if (done) {
            // A zero-size chunk commits no sample but still advances chunkIndex, keeping
            // timestamps aligned with chunk ordinals.
            if (this.chunkSize > 0) {
                long timestamp = chunkTimestamp(this.chunkIndex);
                int position = Arrays.binarySearch(this.keyFrameIndices, this.chunkIndex);
                TrackOutput trackOutput = this.output;
                int flags = 1;
                if (position < 0) {
                    flags = 0;
                }
                trackOutput.commitSample(timestamp, flags, this.chunkSize, 0, null);
            }
            this.chunkIndex++;
        }
        return done;
    }

    public final void startChunk(int size) {
        this.chunkSize = size;
        this.bytesRemaining = size;
    }

    public final void seekTo(long position) {
        if (this.keyFrameCount == 0) {
            this.chunkIndex = 0;
            return;
        }
        int[] indices = this.keyFrameIndices;
        // Picks the last key frame whose offset is at or before position, or the first key frame
        // if position precedes them all, and resumes from its chunk.
        int keyFrame = Util.binarySearchFloor(this.keyFrameOffsets, position, true, true);
        this.chunkIndex = indices[keyFrame];
    }

    public final boolean matchesChunkId(int id) {
        return this.chunkId == id || this.alternativeChunkId == id;
    }
}
