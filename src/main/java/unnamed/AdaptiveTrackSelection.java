/*
 * Builds bandwidth checkpoints for two track-selection definitions. Each checkpoint pairs the
 * summed bitrate of both definitions with the bitrate given to one of them. Bitrates start at each
 * definition's lowest track, then step up one track at a time, in an order set by where each step
 * lies on a log scale, and end with a doubled point. addCheckpoint appends one checkpoint per
 * active definition and is called after every bitrate change. The constructor passes the group and
 * tracks to its superclass.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.AdaptationCheckpoint;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.MultimapBuilder;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AdaptiveTrackSelection extends TrackGroupSelection {
    public AdaptiveTrackSelection(TrackGroup group, int[] tracks, int type, BandwidthMeter estimator,
                                  long minIncreaseDurationMs, long maxDecreaseDurationMs, long retainDurationMs, int maxWidth, int maxHeight, float bandwidthFraction, float bufferedFraction,
                                  List checkpoints,
                                  TimeSource clock) {
        super(group, tracks, 0);
        ImmutableList.copyOf(checkpoints);
    }

    /**
     * Reads exactly indexes 0 and 1 of the array, so it must hold at least two entries. A
     * definition that is null or has only one track gets a null builder here and an empty list in
     * the result. Every other definition starts with a (0, 0) checkpoint.
     */
    public static ImmutableList getAdaptationCheckpoints(ExoTrackSelection.Definition[] adaptationCheckpoints) {
        List list = new ArrayList();
        for (int i = 0; i < 2; i++) {
            ExoTrackSelection.Definition tmp = adaptationCheckpoints[i];
            if (tmp == null || tmp.tracks.length <= 1) {
                list.add(null);
            } else {
                ImmutableList.Builder tmp2 = new ImmutableList.Builder();
                tmp2.add(new AdaptationCheckpoint(0L, 0L));
                list.add(tmp2);
            }
        }
        // Holds the sorted bitrates of each definition; an unset bitrate (-1) counts as 0, and a
        // null definition gets an empty array.
        long[][] packed = new long[2][];
        for (int i = 0; i < 2; i++) {
            ExoTrackSelection.Definition tmp = adaptationCheckpoints[i];
            if (tmp == null) {
                packed[i] = new long[0];
            } else {
                packed[i] = new long[tmp.tracks.length];
                for (int j = 0; j < tmp.tracks.length; j++) {
                    long tmp2 = tmp.group.getFormat(tmp.tracks[j]).bitrate;
                    long[] trackBitrates = packed[i];
                    if (tmp2 == -1) {
                        tmp2 = 0;
                    }
                    trackBitrates[j] = tmp2;
                }
                Arrays.sort(packed[i]);
            }
        }
        int[] indexes = new int[2];
        long[] bitrates = new long[2];
        for (int i = 0; i < 2; i++) {
            long[] sortedBitrates = packed[i];
            // Each definition starts at its lowest bitrate, or at 0 when it has no tracks.
            bitrates[i] = sortedBitrates.length == 0 ? 0 : sortedBitrates[0];
        }
        addCheckpoint(list, bitrates);
        // Keys sort ascending and each value is a definition index, so reading the values gives
        // the order in which definitions step up. Entries with equal keys keep insertion order,
        // which puts definition 0 first.
        ListMultimap checkpointMultimap = MultimapBuilder.treeKeys(Ordering.natural()).arrayListValues(2).build();
        for (int i = 0; i < 2; i++) {
            int trackCount = packed[i].length;
            if (trackCount > 1) {
                double[] logBitrates = new double[trackCount];
                for (int j = 0; j < packed[i].length; j++) {
                    long tmp = packed[i][j];
                    logBitrates[j] = tmp == -1 ? 0.0d : Math.log(tmp);
                }
                int last = trackCount - 1;
                double logSpread = logBitrates[last] - logBitrates[0];
                for (int j = 0; j < last; j++) {
                    // Each switch point is the log midpoint of two neighbouring bitrates, shifted
                    // by the lowest log and divided by the log spread. For sorted bitrates 100,
                    // 400 and 1600 this gives ln2/ln16 = 0.25 and 3·ln2/ln16 = 0.75. If all
                    // bitrates are equal, the spread is 0 and every point is 1.0.
                    double meanLogBitrate = ((logBitrates[j] + logBitrates[j + 1]) * 0.5d) - logBitrates[0];
                    checkpointMultimap.put(logSpread == 0.0d ? 1.0d : (meanLogBitrate / logSpread), i);
                }
            }
        }
        // Each entry advances its definition by one track and records a checkpoint. A definition
        // with n tracks has n-1 entries, so it never indexes past its last track.
        ImmutableList sampleIndices = ImmutableList.copyOf(checkpointMultimap.values());
        for (int i = 0; i < sampleIndices.size(); i++) {
            int seq = (Integer) sampleIndices.get(i);
            int[] currentIndexes = indexes;
            int nextIndex = currentIndexes[seq] + 1;
            currentIndexes[seq] = nextIndex;
            bitrates[seq] = packed[seq][nextIndex];
            addCheckpoint(list, bitrates);
        }
        // Adds a final checkpoint at twice the top bitrate of each active definition. Continuing
        // the example with definition 1 null (bitrate 0), definition 0 gets (0,0), (100,100),
        // (400,400), (1600,1600) and (3200,3200).
        for (int i = 0; i < 2; i++) {
            if (list.get(i) != null) {
                bitrates[i] = bitrates[i] * 2;
            }
        }
        addCheckpoint(list, bitrates);
        ImmutableList.Builder tmp = new ImmutableList.Builder();
        for (int i = 0; i < list.size(); i++) {
            ImmutableList.Builder tmp2 = (ImmutableList.Builder) list.get(i);
            tmp.add(tmp2 == null ? ImmutableList.of() : tmp2.build());
        }
        return tmp.build();
    }

    /**
     * Adds to each non-null builder a checkpoint made of the sum of both current bitrates and that
     * definition's own bitrate. For example, bitrates 400 and 128 give (528, 400) for definition 0
     * and (528, 128) for definition 1.
     */
    public static void addCheckpoint(List list, long[] bitrates) {
        long trackTypeMinimumBitrateSum = 0;
        for (int k = 0; k < 2; k++) {
            trackTypeMinimumBitrateSum += bitrates[k];
        }
        for (int j = 0; j < list.size(); j++) {
            ImmutableList.Builder tmp = (ImmutableList.Builder) list.get(j);
            if (tmp != null) {
                tmp.add(new AdaptationCheckpoint(trackTypeMinimumBitrateSum, bitrates[j]));
            }
        }
    }
}
