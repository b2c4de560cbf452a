/*
 * Scores one track of a TrackGroup for Media3 track selection, using its Format, the selection
 * parameters and renderer support bits. The constructor derives every score field once: language
 * matches against the parameter list and the device locales, role and selection flags, an id
 * match, capability bits and a selection score of 0 to 2. getRank exposes that score.
 * isCompatibleWith tests whether another candidate matches on size, id and capability bits.
 * compareTo orders candidates through a comparison chain over the fields.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Util;

import java.util.Objects;

public final class TrackCandidate extends BaseCandidate implements Comparable {
  public final boolean isHighPriority;
  public final int selectionScore;
  public final int languageScore;
  public final int localeScore;
  public final int localeIndex;
  public final boolean isDefaultTrack;
  public final boolean isDefault;
  public final int roleScore;
  public final int width;
  public final int height;
  public final int bitrate;
  public final int idIndex;
  public final boolean hasSelectionFlag;
  public final boolean isFormatSupported;
  public final String language;
  public final int languageIndex;
  public final boolean isAuxiliary;
  public final TrackSelectionParameters format;
  /**
   * As a field initializer this runs after the super constructor returns and before the
   * constructor body, so info already holds the inherited trackFormat when the body reads it.
   */
  public final Format info = trackFormat;
  
  public TrackCandidate(int groupIndex, TrackGroup trackGroup, int trackIndex, TrackSelectionParameters selectionParameters, int rendererSupportLevel, boolean enableFallback, FormatSupportChecker formatSupportChecker, int rendererType) {
    super(groupIndex, trackGroup, trackIndex);
    format = selectionParameters;
    // Used only as a bit mask on rendererSupportLevel when choosing score 2: 24 when
    // selectionParameters.L is set, else 16.
    int maxBitrate = selectionParameters.L ? 24 : 16;
    language = TrackMatching.normalizeLanguage(info.language);
    hasSelectionFlag = RendererSupport.isSupported(rendererSupportLevel, false);
    
    int bestLanguageIndex = Integer.MAX_VALUE;
    int bestLanguageMatchScore = 0;
    // Takes the first entry of selectionParameters.n that scores above 0, so list order outranks
    // match strength. With no match the index stays Integer.MAX_VALUE and the score 0. For
    // example, entries scoring 0 then 2 give index 1 and score 2.
    for (int i = 0; i < selectionParameters.n.size(); i++) {
      int score = TrackMatching.languageScore(info, (String) selectionParameters.n.get(i), false);
      if (score > 0) {
        bestLanguageIndex = i;
        bestLanguageMatchScore = score;
        break;
      }
    }
    languageIndex = bestLanguageIndex;
    languageScore = bestLanguageMatchScore;
    
    roleScore = TrackMatching.roleFlagScore(info.roleFlags, 0);
    isDefault = info.roleFlags == 0 || (info.roleFlags & 1) != 0;
    isDefaultTrack = 1 == (info.selectionFlags & 1);
    width = info.width;
    height = info.height;
    bitrate = info.bitrate;
    isFormatSupported = formatSupportChecker.isSupported(info);
    Configuration config = Resources.getSystem().getConfiguration();
    String[] deviceLanguages;
    // Android 7.0 (API 24) and later report a locale list, read as comma-separated tags. Older
    // devices report only the primary locale.
    if (Util.SDK_INT >= 24) {
      deviceLanguages = config.getLocales().toLanguageTags().split(",", -1);
    } else {
      deviceLanguages = new String[] { config.locale.toLanguageTag() };
    }
    
    for (int i = 0; i < deviceLanguages.length; i++) {
      deviceLanguages[i] = Util.normalizeLanguageCode(deviceLanguages[i]);
    }
    
    int bestLocaleIndex = Integer.MAX_VALUE;
    int bestLocaleScore = 0;
    // The same first-match rule as the preference list, applied to the device locales in order.
    for (int i = 0; i < deviceLanguages.length; i++) {
      int score = TrackMatching.languageScore(info, deviceLanguages[i], false);
      if (score > 0) {
        bestLocaleIndex = i;
        bestLocaleScore = score;
        break;
      }
    }
    localeIndex = bestLocaleIndex;
    localeScore = bestLocaleScore;
    
    int bestIdIndex = Integer.MAX_VALUE;
    // idIndex becomes the position of the first entry equal to the format's id. It stays
    // Integer.MAX_VALUE when the id is null or not listed.
    for (int i = 0; i < selectionParameters.r.size(); i++) {
      String trackId = info.id;
      if (trackId != null && trackId.equals(selectionParameters.r.get(i))) {
        bestIdIndex = i;
        break;
      }
    }
    idIndex = bestIdIndex;
    
    // Plain mask tests: isAuxiliary needs the 0x180 bits to equal exactly 0x80, and isHighPriority
    // needs bit 0x40 set.
    isAuxiliary = (rendererSupportLevel & 0x00000180) == 128;
    isHighPriority = (rendererSupportLevel & 0x00000040) == 64;
    
    // The score is 0 when the renderer fails the check under selectionParameters.N, or when the
    // format is unsupported and selectionParameters.G is off. It is 2 when all of these also hold:
    // the stricter renderer check passes, the format is supported, the bitrate is known, P is on
    // or fallback is off, and the level has a mask bit. Otherwise it is 1. For example, a
    // supported format with bitrate -1 scores 1.
    int score = 1;
    if (RendererSupport.isSupported(rendererSupportLevel, selectionParameters.N)) {
      if (isFormatSupported || selectionParameters.G) {
        if (RendererSupport.isSupported(rendererSupportLevel, false) && isFormatSupported
            && info.bitrate != -1 && (selectionParameters.P || !enableFallback) && (rendererSupportLevel & maxBitrate) != 0) {
          score = 2;
        }
      } else {
        score = 0;
      }
    } else {
      score = 0;
    }
    selectionScore = score;
  }
  
  /**
   * Returns the 0, 1 or 2 computed in the constructor.
   */
  @Override
  public final int getRank() {
    return selectionScore;
  }
  
  @Override
  public final boolean isCompatibleWith(BaseCandidate other) {
    TrackSelectionParameters p = format;
    TrackCandidate r = (TrackCandidate) other;
    boolean matchesGroup = p.J;
    if (!matchesGroup && !(info.width != -1 && info.width == r.info.width)) {
      return false;
    }
    if (!matchesGroup && !(info.id != null && TextUtils.equals(info.id, r.info.id))) {
      return false;
    }
    boolean matchesName = format.I;
    if (!matchesName && !(info.height != -1 && info.height == r.info.height)) {
      return false;
    }
    if (!(isAuxiliary == r.isAuxiliary)) {
      return false;
    }
    return isHighPriority == r.isHighPriority;
  }
  @Override
  public final int compareTo(Object o) {
    // The cast means comparing against anything other than a TrackCandidate throws
    // ClassCastException.
    return compareTracks((TrackCandidate) o);
  }
  
  public final int compareTracks(TrackCandidate other) {
    // Width, height and bitrate use the default ordering when the format is supported and
    // hasSelectionFlag holds; otherwise they use its zza variant.
    Ordering bitrateOrdering = (isFormatSupported && hasSelectionFlag)
        ? TrackUtils.getDefaultOrdering()
        : TrackUtils.getDefaultOrdering().zza();
    
    ComparisonChain chain = ComparisonChain.i()
        .d(hasSelectionFlag, other.hasSelectionFlag)
        .c(languageIndex, other.languageIndex, Ordering.zzc().zza())
        .b(languageScore, other.languageScore)
        .b(roleScore, other.roleScore)
        .d(isDefaultTrack, other.isDefaultTrack)
        .d(isDefault, other.isDefault)
        .c(localeIndex, other.localeIndex, Ordering.zzc().zza())
        .b(localeScore, other.localeScore)
        .d(isFormatSupported, other.isFormatSupported)
        .c(idIndex, other.idIndex, Ordering.zzc().zza())
        .d(isAuxiliary, other.isAuxiliary)
        .d(isHighPriority, other.isHighPriority)
        .c(width, other.width, bitrateOrdering)
        .c(height, other.height, bitrateOrdering);
    boolean matchesIdentifier = format.y;
    // Bitrate only breaks ties between tracks whose normalized languages are equal, and two null
    // languages also count as equal.
    if (Objects.equals(language, other.language)) {
      chain = chain.c(bitrate, other.bitrate, bitrateOrdering);
    }
    return chain.a();
  }
}
