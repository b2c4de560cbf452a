/*
 * Scores one track of a track group against selection settings. The constructor derives support,
 * default and forced flags, the first matching preferred language, role-flag and caption values
 * and a score against the selected audio language. It sets overallRank to 1 only when the format
 * is supported and matches a preference. compareCandidates orders candidates by these fields in a
 * fixed priority, and compareTo delegates to it.
 */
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

  public RankedCandidate(int rendererIndex, TrackGroup trackGroup, int trackIndex, SelectionSettings format, int formatSupport, String selectedAudioLanguage) {
    super(rendererIndex, trackGroup, trackIndex);
    this.isSupported = RendererCapabilities.isFormatSupported(formatSupport, false);
    int selectionFlags = trackFormat.selectionFlags;
    int variant = format.selectionFlagMask;
    // Flags present in the settings' mask are cleared first. Example: flags 3 with mask 2 leave 1,
    // giving default true and forced false.
    selectionFlags &= ~variant;
    this.isDefaultFlag = ((selectionFlags & 1) == 1);
    this.isForcedFlag = ((selectionFlags & 2) != 0);
    ImmutableList keywords;
    if (format.preferredLanguages.isEmpty()) {
      // With no preferred languages, one empty-string keyword is tried in their place.
      keywords = ImmutableList.of("");
    } else {
      keywords = format.preferredLanguages;
    }
    int bestIndex = Integer.MAX_VALUE;
    int bestScore = 0;
    // Stops at the first keyword with a positive score; with none, the index stays
    // Integer.MAX_VALUE and the score 0.
    for (int i = 0; i < keywords.size(); i++) {
      int score = TrackMatching.languageScore(trackFormat, (String) keywords.get(i), false);
      if (score > 0) {
        bestIndex = i;
        bestScore = score;
        break;
      }
    }
    this.firstMatchIndex = bestIndex;
    this.firstMatchScore = bestScore;
    this.formatScore = TrackMatching.roleFlagScore(trackFormat.roleFlags, format.preferredRoleFlags);
    this.isCaptionFlag = (trackFormat.roleFlags & 1088) != 0;
    // A selected language that normalizes to null is scored as undetermined.
    boolean languageUndetermined = TrackMatching.normalizeLanguage(selectedAudioLanguage) == null;
    this.stringScore = TrackMatching.languageScore(trackFormat, selectedAudioLanguage, languageUndetermined);
    boolean matchesPreferences = firstMatchScore > 0
        || (format.preferredLanguages.isEmpty() && formatScore > 0)
        || isDefaultFlag
        || (isForcedFlag && stringScore > 0);
    // Unlike isSupported, this support check honors allowExceedingCapabilities.
    this.overallRank = RendererCapabilities.isFormatSupported(formatSupport, format.allowExceedingCapabilities) && matchesPreferences ? 1 : 0;
  }

  @Override
  public final int getRank() {
    return this.overallRank;
  }

  @Override
  public final boolean isCompatibleWith(BaseCandidate other) {
    RankedCandidate candidate = (RankedCandidate) other;
    // Every call returns false, whatever the argument.
    return false;
  }

  @Override
  public final int compareTo(Object obj) {
    return this.compareCandidates((RankedCandidate) obj);
  }

  public final int compareCandidates(RankedCandidate other) {
    // Later fields only break ties. The reversed order makes a lower firstMatchIndex rank higher.
    // A forced track ranks higher when no preferred language matched, and lower once one did.
    ComparisonChain comparison = ComparisonChain.start().compareFalseFirst(isSupported, other.isSupported).compare(firstMatchIndex, other.firstMatchIndex, Ordering.natural().reverse()).compare(firstMatchScore, other.firstMatchScore).compare(formatScore, other.formatScore).compareFalseFirst(isDefaultFlag, other.isDefaultFlag).compare(isForcedFlag, other.isForcedFlag, firstMatchScore == 0 ? Ordering.natural() : Ordering.natural().reverse()).compare(stringScore, other.stringScore);
    // Only this candidate's formatScore decides whether the caption tie-break runs;
    // compareTrueFirst makes a caption track compare lower.
    if (formatScore == 0) {
      comparison = comparison.compareTrueFirst(isCaptionFlag, other.isCaptionFlag);
    }
    return comparison.result();
  }
}
