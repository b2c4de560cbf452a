package unnamed;

import java.util.Arrays;

public final class JitterTracker {
    private final int WINDOW_SIZE = 15;
    private final long MAX_JITTER_THRESHOLD = 1000000L;
    
    public int jitterCount = 0;
    public final boolean[] jitterFlags = new boolean[WINDOW_SIZE]; // Track which samples were jittery
    public long deltaSum = 0;
    public long firstValue = 0;
    public long lastValue = 0;
    public long firstDelta = 0;
    public long deltaCount = 0;
    public long sampleCount = 0;
    
    public long getDeltaSum() {
        return deltaSum;
    }
    
    public long getAverageDelta() {
        return deltaCount == 0 ? 0 : deltaSum / deltaCount;
    }

    public void addSample(long value) {
        if (sampleCount == 0) {
            firstValue = value;
        } else if (sampleCount == 1) {
            firstDelta = value - firstValue;
            deltaSum = firstDelta;
            deltaCount = 1;
        } else {
            long currentDelta = value - lastValue;
            long deviation = currentDelta - firstDelta;
            int windowIndex = (int) (sampleCount % WINDOW_SIZE);
            
            if (Math.abs(deviation) > MAX_JITTER_THRESHOLD) {
                // This sample is jittery
                if (!jitterFlags[windowIndex]) {
                    jitterFlags[windowIndex] = true;
                    jitterCount++;
                }
            } else {
                // This sample is not jittery
                deltaCount++;
                deltaSum += currentDelta;
                
                if (jitterFlags[windowIndex]) {
                    // Remove this sample from jittery flags
                    jitterFlags[windowIndex] = false;
                    jitterCount--;
                }
            }
        }
        
        sampleCount++;
        lastValue = value;
    }
    
    public void reset() {
        sampleCount = 0;
        deltaCount = 0;
        deltaSum = 0;
        jitterCount = 0;
        Arrays.fill(jitterFlags, false);
    }

    public boolean isStable() {
        // Only count as complete initial fill once we've processed more samples than WINDOW_SIZE
        boolean fullyFilled = sampleCount > WINDOW_SIZE;
        
        // We're stable if no jittery samples
        return fullyFilled && jitterCount == 0;
    }

    public boolean isLastSampleJittery() {
        if (sampleCount == 0) return false;
        // -1 here because sampleCount is already incremented when addSample is called
        int lastIndex = (int) ((sampleCount - 1) % WINDOW_SIZE);
        return jitterFlags[lastIndex];
    }
}
