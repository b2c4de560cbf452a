/*
 * Seeks within an input by repeatedly narrowing a byte range around a target. seekBlock builds the
 * shared currentBlock from the target, converted by index, and from the index's bounds, and readAt
 * needs that block to exist. readAt loops: it skips to the block's next search position, asks
 * source to classify what is there, and moves the floor or ceiling until the range fits blockSize
 * or a match is found. Each finish clears currentBlock through releaseBlock.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;

import java.io.IOException;

public abstract class BlockSeeker {
    public final int blockSize;
    public SeekBlock currentBlock;
    public final BlockIndex index;
    public final BlockSource source;

    public BlockSeeker(IndexSource indexSource, BlockSource blockSource, long duration, long lowerLimit, long upperLimit, long lowerOffset, long upperOffset, long blockEstimate, int blockSize) {
        this.source = blockSource;
        this.blockSize = blockSize;
        this.index = new BlockIndex(indexSource, duration, 0L, upperLimit, lowerOffset, upperOffset, blockEstimate);
    }

    /**
     * Returns 0 when the input already sits at position, so reading goes on; otherwise stores
     * position in the holder and returns 1 so the caller repositions first, e.g. input at 100 and
     * position 500 gives holder 500 and result 1.
     */
    public static final int checkPosition(ExtractorInput input, long position, PositionHolder positionHolder) {
        if (position == input.getPosition()) {
            return 0;
        }
        positionHolder.position = position;
        return 1;
    }

    /**
     * Only forward skips of at most 262144 bytes happen here, which also keeps the int cast in
     * range; backward or farther targets return false and leave the input unmoved.
     */
    public static final boolean skipBytes(ExtractorInput extractorInput, long position) throws IOException {
        long length = position - extractorInput.getPosition();
        if (length < 0 || length > 262144L) {
            return false;
        }
        extractorInput.skipFully((int) length);
        return true;
    }

    // Narrows the current block until its range is no wider than blockSize or a result position is found.
    public final int readAt(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        while (true) {
            SeekBlock block = this.currentBlock;
            Checks.checkNotNull(block);
            long floorPosition = SeekBlock.getFloorPosition(block);
            long ceilingPosition = SeekBlock.getCeilingPosition(block);
            long searchPosition = SeekBlock.getNextSearchPosition(block);
            // For example, floor 1000, ceiling 1500 and blockSize 1024 give width 500, so the
            // search ends at the floor.
            if (ceilingPosition - floorPosition <= blockSize) {
                releaseBlock(false, floorPosition);
                return checkPosition(input, floorPosition, positionHolder);
            }
            if (!skipBytes(input, searchPosition)) {
                return checkPosition(input, searchPosition, positionHolder);
            }
            // Peeking must start from the position just reached, not from an earlier peek.
            input.resetPeekPosition();
            BlockReadResult result = this.source.search(input, SeekBlock.getTargetValue(block));
            int type = BlockReadResult.getType(result);
            // A -3 result ends the search at the probed position itself.
            if (type == -3) {
                releaseBlock(false, searchPosition);
                return checkPosition(input, searchPosition, positionHolder);
            }
            if (type != -2) {
                if (type != -1) {
                    // Any other type is a match; the skip result is ignored because checkPosition
                    // below requests a reposition if the input did not get there.
                    skipBytes(input, BlockReadResult.getPosition(result));
                    releaseBlock(true, BlockReadResult.getPosition(result));
                    return checkPosition(input, BlockReadResult.getPosition(result), positionHolder);
                }
                // A -1 result lowers the ceiling, then the loop probes again.
                SeekBlock.updateCeiling(block, BlockReadResult.getValue(result), BlockReadResult.getPosition(result));
                continue;
            }
            // A -2 result raises the floor and the loop continues.
            SeekBlock.updateFloor(block, BlockReadResult.getValue(result), BlockReadResult.getPosition(result));
        }
    }

    public final SeekMap getSeekMap() {
        return this.index;
    }

    /**
     * Clearing currentBlock makes hasBlock false until the next seekBlock.
     */
    public final void releaseBlock(boolean seek, long position) {
        this.currentBlock = null;
        this.source.onSearchFinished();
    }

    public final void seekBlock(long target) {
        SeekBlock seekBlock = this.currentBlock;
        // The same target keeps the already narrowed bounds; a new target restarts from the
        // index's full range.
        if (seekBlock == null || SeekBlock.getRequestedTarget(seekBlock) != target) {
            long converted = this.index.toTargetValue(target);
            BlockIndex blockIndex = this.index;
            this.currentBlock = new SeekBlock(target, converted, 0, BlockIndex.getUpperLimit(blockIndex), BlockIndex.getLowerOffset(blockIndex), BlockIndex.getUpperOffset(blockIndex), BlockIndex.getBlockEstimate(blockIndex));
        }
    }

    public final boolean hasBlock() {
        return this.currentBlock != null;
    }
}
