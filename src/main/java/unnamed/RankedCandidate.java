package unnamed;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.RendererCapabilities;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

public final class RankedCandidate extends BaseCandidate implements Comparable {
  public final boolean isSupported;
  public final boolean isDefaultFlag;
  public final boolean isForcedFlag;
  public final int firstMatchIndex;
  public final int firstMatchScore;
  public final int formatScore;
  public final boolean isCaptionFlag;
  public final int stringScore;
  public final int overallRank;

  public RankedCandidate(int n, TrackGroup trackGroup, int n2, SelectionSettings format, int n3, String str) {
    super(n, trackGroup, n2);
    this.isSupported = RendererCapabilities.isFormatSupported(n3, false);
    int selectionFlags = trackFormat.selectionFlags;
    int variant = format.selectionFlagMask;
    this.isDefaultFlag = ((selectionFlags & 1) == 1);
    this.isForcedFlag = ((selectionFlags & 2) != 0);
    ImmutableList keywords;
    if (format.preferredLanguages.isEmpty()) {
      keywords = ImmutableList.of("");
    } else {
      keywords = format.preferredLanguages;
    }
    int bestIndex = Integer.MAX_VALUE;
    int bestScore = 0;
    for (int i4 = 0; i4 < keywords.size(); i4++) {
      int score = TrackMatching.languageScore(trackFormat, (String) keywords.get(i4), false);
      if (score > 0) {
        bestIndex = i4;
        bestScore = score;
        break;
      }
    }
    this.firstMatchIndex = bestIndex;
    this.firstMatchScore = bestScore;
    this.formatScore = TrackMatching.roleFlagScore(trackFormat.roleFlags, format.preferredRoleFlags);
    this.isCaptionFlag = (trackFormat.roleFlags & 1088) != 0;
    boolean z2 = TrackMatching.normalizeLanguage(str) == null;
    this.stringScore = TrackMatching.languageScore(trackFormat, str, z2);
    boolean matchesPreferences = firstMatchScore > 0
        || (format.preferredLanguages.isEmpty() && formatScore > 0)
        || isDefaultFlag
        || (isForcedFlag && stringScore > 0);
    this.overallRank = RendererCapabilities.isFormatSupported(n3, format.allowExceedingCapabilities) && matchesPreferences ? 1 : 0;
  }

  @Override
  public final int getRank() {
    return this.overallRank;
  }

  @Override
  public final boolean isCompatibleWith(BaseCandidate other) {
    RankedCandidate candidate = (RankedCandidate) other;
    return false;
  }

  @Override
  public final int compareTo(Object obj) {
    return this.compareCandidates((RankedCandidate) obj);
  }

  public final int compareCandidates(RankedCandidate other) {
    ComparisonChain comparison = ComparisonChain.start().compareFalseFirst(isSupported, other.isSupported).compare(firstMatchIndex, other.firstMatchIndex, Ordering.natural().reverse()).compare(firstMatchScore, other.firstMatchScore).compare(formatScore, other.formatScore).compareFalseFirst(isDefaultFlag, other.isDefaultFlag).compare(isForcedFlag, other.isForcedFlag, firstMatchScore == 0 ? Ordering.natural() : Ordering.natural().reverse()).compare(stringScore, other.stringScore);
    if (formatScore == 0) {
      comparison = comparison.compareTrueFirst(isCaptionFlag, other.isCaptionFlag);
    }
    return comparison.result();
  }
}
