package unnamed;

import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;

/**
 * How well a track matches the preferences (media3's DefaultTrackSelector keeps these to itself):
 * its language against a preferred one, and its role flags against the preferred ones.
 */
public final class TrackMatching {
    private TrackMatching() {
    }

    /** Null for an empty or undetermined ("und") language, else the language. */
    public static String normalizeLanguage(String language) {
        return TextUtils.isEmpty(language) || TextUtils.equals(language, C.LANGUAGE_UNDETERMINED) ? null : language;
    }

    /**
     * 4 for the same language, 3 when one is a prefix of the other, 2 for the same main language,
     * else 0; with either language undetermined, 1 if allowed and the track's is, else 0.
     */
    public static int languageScore(Format format, String language, boolean allowUndetermined) {
        if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
            return 4;
        }
        String preferred = normalizeLanguage(language);
        String trackLanguage = normalizeLanguage(format.language);
        if (trackLanguage == null || preferred == null) {
            return allowUndetermined && trackLanguage == null ? 1 : 0;
        }
        if (trackLanguage.startsWith(preferred) || preferred.startsWith(trackLanguage)) {
            return 3;
        }
        String trackMain = Util.splitAtFirst(trackLanguage, "-")[0];
        String preferredMain = Util.splitAtFirst(preferred, "-")[0];
        return trackMain.equals(preferredMain) ? 2 : 0;
    }

    /** The most for the very flags preferred, else the number of preferred flags the track has. */
    public static int roleFlagScore(int trackRoleFlags, int preferredRoleFlags) {
        if (trackRoleFlags != 0 && trackRoleFlags == preferredRoleFlags) {
            return Integer.MAX_VALUE;
        }
        return Integer.bitCount(trackRoleFlags & preferredRoleFlags);
    }
}
