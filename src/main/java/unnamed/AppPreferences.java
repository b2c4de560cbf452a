/*
 * Reads the app's settings and developer overrides from the default SharedPreferences of
 * AppContext.get(). Static read* methods each fetch one key, and most string readers turn a stored
 * "NULL" into null. Seventeen readers are wrapped in LazyValue fields built at class load, and the
 * matching instance getters on INSTANCE cast getValue() to String or Boolean. The remaining
 * preference getters read the store directly on each call. No setter exists here, so every value
 * comes from whatever wrote the store.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.List;

public final class AppPreferences {
    /**
     * Shared instance for the non-static getters; the class holds no per-instance state, so any
     * instance would read the same values.
     */
    public static final AppPreferences INSTANCE = new AppPreferences();

    /** Opens the settings store at start (App.onCreate), so the first read doesn't load it. */
    public static void init(android.content.Context context) {
        PreferenceManager.getDefaultSharedPreferences(context);
    }
    /**
     * The first eight fields use Lazies.of and the last nine use LazyDelegates.create. Each wraps
     * the read* method of the same name, and its getter's cast relies on that reader's return
     * type.
     */
    public static final LazyValue oldOpenIrl = Lazies.of(() -> readOldOpenIrl());
    public static final LazyValue storyLayout = Lazies.of(() -> readStoryLayout());
    public static final LazyValue storycta = Lazies.of(() -> readStorycta());
    public static final LazyValue profileLayout = Lazies.of(() -> readProfileLayout());
    public static final LazyValue customizeExp = Lazies.of(() -> readCustomizeExp());
    public static final LazyValue discoverObd = Lazies.of(() -> readDiscoverObd());
    public static final LazyValue analysisLayout = Lazies.of(() -> readAnalysisLayout());
    public static final LazyValue onboardingUploadPhoto = Lazies.of(() -> readOnboardingUploadPhoto());
    /**
     * Boolean readers are boxed with Boolean.valueOf because isForceEnglish and isAdLibDisabled
     * cast getValue() to Boolean and unbox it.
     */
    public static final LazyValue forceEnglish = LazyDelegates.create(() -> Boolean.valueOf(readForceEnglish()));
    public static final LazyValue debugInstantChatUserId = LazyDelegates.create(() -> readDebugInstantChatUserId());
    public static final LazyValue adLibDisabled = LazyDelegates.create(() -> Boolean.valueOf(readAdLibDisabled()));
    public static final LazyValue tabNamePersonality = LazyDelegates.create(() -> readTabNamePersonality());
    public static final LazyValue noSocialNotification = LazyDelegates.create(() -> readNoSocialNotification());
    public static final LazyValue requestReceivedLayoutV2 = LazyDelegates.create(() -> readRequestReceivedLayoutV2());
    public static final LazyValue storyOnboardingV2 = LazyDelegates.create(() -> readStoryOnboardingV2());
    public static final LazyValue notifRequest = LazyDelegates.create(() -> readNotifRequest());
    public static final LazyValue premiumLayoutV2 = LazyDelegates.create(() -> readPremiumLayoutV2());

    // A stored value of "NULL" (ignoring surrounding whitespace) counts as unset.
    public static final String readDiscoverObd() {
        // Passing null as the default makes a missing key return null at once, without reaching
        // the trim check.
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("discoverOBD", null);

        if (str != null) {
            // The comparison is exact after trimming: "  NULL " trims to "NULL" and returns null,
            // while "null" or "Null" is returned unchanged.
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    /**
     * Boolean readers pass false as the default, so a key that was never written reads as false.
     */
    public static final boolean readForceEnglish() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("forceEnglish", false);
    }

    // The developer setting that shows blurred chat requests' names and messages in the clear.
    public static final boolean isRevealEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("revealEnabled", false);
    }

    // The developer setting under which the IRL feed keeps showing people already seen.
    public static final boolean isInviteStranger() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("inviteStranger", false);
    }

    // The developer setting under which an empty IRL feed shows the user's own stories.
    public static final boolean disableIrl() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("disableIrl", false);
    }

    public static final boolean readAdLibDisabled() {
        // The key is spelled isADLibDisabled, unlike the method name.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("isADLibDisabled", false);
    }

    public static final String readNoSocialNotification() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("noSocialNotification", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readNotifRequest() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("notifRequest", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readOldOpenIrl() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("oldOpenIrl", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readOnboardingUploadPhoto() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("onboardingUploadPhoto", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readPremiumLayoutV2() {
        // Stored under premiumLayout_v2; the underscore and suffix are part of the key, so
        // renaming the method must not change it.
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("premiumLayout_v2", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readProfileLayout() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("profileLayout", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readRequestReceivedLayoutV2() {
        // Like the other _v2 readers, the key carries an underscore that the method name drops.
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get())
                .getString("requestReceivedLayout_v2", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readStoryLayout() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("storyLayout", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readStoryOnboardingV2() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("storyOnboarding_v2", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readStorycta() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("storycta", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readTabNamePersonality() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("tabNamePersonality", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readAnalysisLayout() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("analysisLayout", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readCustomizeExp() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("customizeExp", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public static final String readDebugInstantChatUserId() {
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("debugInstantChatUserId", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public final int getFileLogLevel() {
        // A missing key yields the default "0", so the level is 0. A stored "4" gives 4, and a
        // value that toIntOrNull returns null for, such as "debug", falls back to 6.
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("fileLogLevel", "0");
        Integer level;
        // level is assigned inside the condition, and it is only unboxed after both null checks
        // have passed.
        if (str == null || (level = StringHelpers.toIntOrNull(str)) == null) {
            return 6;
        }

        return level.intValue();
    }

    public final String getOldOpenIrl() {
        return (String) oldOpenIrl.getValue();
    }

    public final NamedResource getProfilePlaceholder() {
        // Looks the placeholder up by the name profile_placeholder through NamedResources; no
        // preference is read.
        return NamedResources.of("profile_placeholder");
    }

    public final String getStoryLayout() {
        return (String) storyLayout.getValue();
    }

    public final String getStorycta() {
        return (String) storycta.getValue();
    }

    public final String getProfileLayout() {
        return (String) profileLayout.getValue();
    }

    public final String getCustomizeExp() {
        return (String) customizeExp.getValue();
    }

    public final String getDiscoverObd() {
        return (String) discoverObd.getValue();
    }

    public final String getAnalysisLayout() {
        return (String) analysisLayout.getValue();
    }

    public final String getOnboardingUploadPhoto() {
        return (String) onboardingUploadPhoto.getValue();
    }

    public final boolean isForceEnglish() {
        // Unboxing is safe only because the wrapped reader returns a boxed Boolean, never null.
        return ((Boolean) forceEnglish.getValue()).booleanValue();
    }

    public final String getDebugInstantChatUserId() {
        return (String) debugInstantChatUserId.getValue();
    }

    public final boolean isAdLibDisabled() {
        return ((Boolean) adLibDisabled.getValue()).booleanValue();
    }

    public final String getTabNamePersonality() {
        return (String) tabNamePersonality.getValue();
    }

    public final boolean isIgnoreIrlMore() {
        // Read on every call, unlike the lazy getters, so a new ignoreIRLMore value shows on the
        // next call.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("ignoreIRLMore", false);
    }

    public final String getNoSocialNotification() {
        return (String) noSocialNotification.getValue();
    }

    public final String getRequestReceivedLayoutV2() {
        return (String) requestReceivedLayoutV2.getValue();
    }

    public final String getStoryOnboardingV2() {
        return (String) storyOnboardingV2.getValue();
    }

    public final String getNotifRequest() {
        return (String) notifRequest.getValue();
    }

    public final String getPremiumLayoutV2() {
        return (String) premiumLayoutV2.getValue();
    }

    public final Boolean getMockOnboardingUser() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.get());
        // Three states: null when the key is absent, otherwise the stored boolean. The false
        // default is only reached after contains has found the key.
        return sharedPreferences.contains("mockOnboardingUser") ? Boolean.valueOf(sharedPreferences.getBoolean("mockOnboardingUser", false)) : null;
    }

    public final boolean isMockProUser() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("mockIsProUser", false);
    }

    public final String getMockBubbleEntranceUrl() {
        // Same rule as the read* strings: a missing key or a trimmed "NULL" returns null.
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("mockBubbleEntranceURL", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public final String getMockFeedCountryCode() {
        // Defaults to the empty string rather than null, and a stored "NULL" is returned as it is.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("mockFeedCountryCode", "");
    }

    // Expects "lat,lng".
    public final ABTestConfig getMockLatLng() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.get());
        String str = sharedPreferences.getString("mockLatLng", null);

        // Null, empty and comma-free values are rejected before splitting, so "40.7" returns null
        // without any parsing.
        if (str == null || str.length() == 0 || !StringHelpers.contains(str, ",", false, 2, null)) {
            str = null;
        }
        if (str != null) {
            // Only the first two parts are used. "40.7,-74.0" gives 40.7 and -74.0, and "1,2,3"
            // ignores the 3. An empty or non-numeric part, as in "40.7," or ",5", makes
            // Double.parseDouble throw NumberFormatException.
            List<String> list = StringHelpers.split(str, new String[]{","}, false, 0, 6, null);

            return new ABTestConfig(Double.parseDouble(list.get(0)), Double.parseDouble(list.get(1)));
        }
        return null;
    }

    public final boolean isRememberGoogleAuth() {
        // Unlike the other flags this one defaults to true, so an unset key reads as true.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("rememberGoogleAuth", true);
    }

    public final String getStyxBaseUrl() {
        // Reads apiIsStaging on each call and returns the staging base URL only when it is true.
        return isApiIsStaging() ? "https://api-staging.example" : "https://api.example";
    }

    public final String getShareDomain() {
        // Returned raw: a missing key gives null, and "NULL" is not mapped to null the way the
        // trimmed readers map it.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("share_domain", null);
    }

    public final boolean isShowFullError() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("showFullError", false);
    }

    public final String getWebDevTestUrl() {
        // A missing key or a trimmed "NULL" both return null, the same rule as the read* strings.
        String str = PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("webDevTestUrl", null);

        if (str != null) {
            if (Intrinsics.areEqual(StringHelpers.trim(str).toString(), "NULL")) {
                return null;
            }
        }
        return str;
    }

    public final String getApiDomain() {
        // Raw read with a null default; there is no "NULL" handling.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("api_domain", null);
    }

    public final boolean isApiIsStaging() {
        // getStyxBaseUrl calls this on every invocation, so a change to the flag takes effect
        // there at once.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("apiIsStaging", false);
    }

    public final String getCmsDomain() {
        // Raw read with a null default, like the other domain getters.
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getString("cms_domain", null);
    }

    public final boolean isDebugAd() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("debugAD", false);
    }

    public final boolean isDisableBlurMaskFilter() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("disableBlurMaskFilter", false);
    }

    public final boolean isDisableIrlMarkRead() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get()).getBoolean("disableIRLMarkRead", false);
    }
}
