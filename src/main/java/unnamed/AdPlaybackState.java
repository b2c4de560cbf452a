/*
 * Holds the ad groups for playback as parallel arrays of media items, states and times, plus a uri
 * array that the constructor derives from the items. findNextAdGroupIndex scans those states for
 * the next usable group. withAdGroupCount grows the arrays and returns a new instance instead of
 * changing this one. equals and hashCode both use removedAdGroupCount and the item, state and time
 * arrays, so equal instances hash alike.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaItem;

import java.util.Arrays;

public final class AdPlaybackState {
  public static final int DEFAULT_INDEX = 0;

  static {
    Integer.toString(0, 36);
    Integer.toString(1, 36);
    Integer.toString(2, 36);
    Integer.toString(3, 36);
    Integer.toString(4, 36);
    Integer.toString(5, 36);
    Integer.toString(6, 36);
    Integer.toString(7, 36);
    Integer.toString(8, 36);
  }

  public final int removedAdGroupCount;
  public final MediaItem[] adGroups;
  public final long contentDurationUs;
  public final long contentResumeOffsetUs;
  public final Uri[] uris;
  public final int[] states;
  public final long[] adGroupTimesUs;
  public final boolean endOfStream;

  /**
   * Produces a state with no ad groups and a removedAdGroupCount of -1.
   */
  public AdPlaybackState(long adGroupTimeUs) {
    this(0L, -1, -1, new int[0], new MediaItem[0], new long[0], 0L, false);
  }

  public AdPlaybackState(
      long adGroupTimeUs,
      int adGroupCount,
      int adMetadataCount,
      int[] adDurations,
      MediaItem[] adGroups,
      long[] adGroupTimesCount,
      long contentDurationUs,
      boolean endOfStream) {
    // adDurations and adGroups must be the same length, because uris is sized from adGroups while
    // states shares their indexes. The arrays are stored as given, not copied, so later changes by
    // the caller show through.
    Checks.checkArgument(adDurations.length == adGroups.length);
    // The offset, duration and end-of-stream arguments are not stored; these fields stay zero/false.
    contentResumeOffsetUs = 0L;
    removedAdGroupCount = adGroupCount;
    this.states = adDurations;
    this.adGroups = adGroups;
    this.adGroupTimesUs = adGroupTimesCount;
    this.contentDurationUs = 0L;
    this.endOfStream = false;
    uris = new Uri[adGroups.length];
    for (int i = 0; i < uris.length; i++) {
      // A null item gives a null uri. A non-null item must have a localConfiguration, or this line
      // throws NullPointerException.
      uris[i] = adGroups[i] == null ? null : adGroups[i].localConfiguration.uri;
    }
  }

  /**
   * Scans forward from the index after fromAdGroupIndex for a group whose state is 0 or 1, and
   * returns states.length when there is none. Example: with states {2, 0, 1}, starting from 0
   * returns 1 and starting from 2 returns 3.
   */
  public int findNextAdGroupIndex(int fromAdGroupIndex) {
    int nextAdGroupIndex;
    for (nextAdGroupIndex = fromAdGroupIndex + 1;
        nextAdGroupIndex < states.length;
        nextAdGroupIndex++) {
      if (states[nextAdGroupIndex] == 0 || states[nextAdGroupIndex] == 1) {
        break;
      }
    }
    return nextAdGroupIndex;
  }

  public AdPlaybackState withAdGroupCount(int adGroupCount) {
    // The arrays grow to the requested count and never shrink below their current length.
    int stateCount = Math.max(adGroupCount, this.states.length);
    int[] states = Arrays.copyOf(this.states, stateCount);
    Arrays.fill(states, this.states.length, stateCount, 0);
    int timeCount = Math.max(adGroupCount, this.adGroupTimesUs.length);
    long[] adGroupTimesUs = Arrays.copyOf(this.adGroupTimesUs, timeCount);
    // New time slots get the value Long.MIN_VALUE + 1. Example: a length-2 array grown to 4 keeps
    // its first two times and fills the last two.
    Arrays.fill(adGroupTimesUs, this.adGroupTimesUs.length, timeCount, -9223372036854775807L);
    // The items are padded with null up to the state count, so the new instance has null uris for
    // the added groups.
    MediaItem[] mediaItems =
        Arrays.copyOf(this.adGroups, stateCount);
    return new AdPlaybackState(
        0,
        0,
        -1,
        states,
        mediaItems,
        adGroupTimesUs,
        0,
        false);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || AdPlaybackState.class != o.getClass()) {
      return false;
    }
    AdPlaybackState adPlaybackState = (AdPlaybackState) o;
    // Only removedAdGroupCount and the item, state and time arrays are compared, by content. uris
    // and the content and end-of-stream fields are left out.
    if (removedAdGroupCount != adPlaybackState.removedAdGroupCount) {
      return false;
    }
    if (!Arrays.equals(adGroups, adPlaybackState.adGroups)) {
      return false;
    }
    if (!Arrays.equals(states, adPlaybackState.states)) {
      return false;
    }
    if (!Arrays.equals(adGroupTimesUs, adPlaybackState.adGroupTimesUs)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = removedAdGroupCount;
    // The constant step and the bare multiplications add nothing that varies, so instances that
    // equals finds equal always get the same hash.
    result = 31 * result - 1;
    result = 31 * result;
    result = 31 * result + Arrays.hashCode(adGroups);
    result = 31 * result + Arrays.hashCode(states);
    result = 31 * result + Arrays.hashCode(adGroupTimesUs);
    result = 31 * result;
    result = 31 * result;
    return result;
  }
}
