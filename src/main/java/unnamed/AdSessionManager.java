/*
 * Holds process-wide ad state in static fields and drives AppLovin SDK start-up. initAppLovin (or
 * init) configures the SDK once and passes onSdkInitialized as its completion callback. That
 * callback flips the initializing/initialized flags, publishes true on initializedFlow, reads the
 * native-ad switch from MmkvStore and sets Firebase Analytics consent. Screens share one
 * RewardedAdLoader through bindActivity, rewardAd and current, and one lazily created
 * ShowRateLimiter through getMain. isAdDisabled combines the native-ad switch with the enabledFlow
 * value that setEnabled writes, and logEvent sends named events to Firebase Analytics.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.preference.PreferenceManager;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.EnumMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import pdb.app.wording.R;

public abstract class AdSessionManager {
    /**
     * These counters and the timestamp are changed only through their getters and setters; nothing
     * in this class reads them for its own decisions.
     */
    public static int adCount;
    public static long initTime;
    public static boolean inProgress;
    public static int retryCount;
    /**
     * Starts true, so native ads count as on until onSdkInitialized or refresh overwrites it from
     * MmkvStore.
     */
    public static boolean nativeAdEnabled = true;
    /** Native ads loaded and native ad revenue events paid this session, as NativeAdManager logs them. */
    public static int loadedCount;
    public static int revenueCount;

    /**
     * SDK completion callback. initializing is cleared before initialized is set, and the flow is
     * updated last. So a collector of initializedFlow sees true only once isInitialized already
     * returns true, and any new initAppLovin call is a no-op.
     */
    public static final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Logger.INSTANCE.i("PDBAD", () -> initDoneMessage(configuration));
        nativeAdEnabled = !MmkvStore.INSTANCE.getBoolean("enableNativeAd", false);
        initializing.set(false);
        initialized.set(true);
        initializedState.setValue(Boolean.TRUE);
        // All four Firebase consent types are set to GRANTED; the configuration passed in is not
        // consulted for them.
        FirebaseAnalytics.ConsentStatus adInternalConsent = FirebaseAnalytics.ConsentStatus.GRANTED;
        Map consentMap = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
        consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, adInternalConsent);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, adInternalConsent);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, adInternalConsent);
        consentMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, adInternalConsent);
        FirebaseAnalytics.getInstance(AppContext.INSTANCE.get()).setConsent(consentMap);
    }

    public static InterstitialAdLoader adConfig;
    public static RewardedAdLoader adSource;
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public static final AtomicBoolean initializing = new AtomicBoolean();
    /**
     * Starts false and is set true only in onSdkInitialized; initializedFlow is the read-only view
     * of it.
     */
    public static final MutableStateFlow initializedState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> initializedFlow = AdSessionManager.initializedState;
    /**
     * Created on the first getMain call, then reused for the rest of the process.
     */
    public static final Lazy main$delegate = LazyFactory.lazy(() -> createMain());
    /**
     * Starts true; setEnabled is its only writer here, and isEnabled and isAdDisabled read it.
     */
    public static final MutableStateFlow enabledState = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    public static final StateFlow<Boolean> enabledFlow = AdSessionManager.enabledState;
    public static final ArrayMap nativeAdCache = new ArrayMap<>();

    /**
     * Default-argument bridge: bit 2 of the mask marks the block as omitted. For example, mask 2
     * logs with no block and mask 0 passes function1 through; obj is ignored.
     */
    public static void logEvent$default(String name, Function1 function1, int i, Object obj) {
        logEvent(name, (i & 2) != 0 ? null : function1);
    }

    /** Whether a premium offer may be shown beside the ads: only to users without premium. */
    public static final boolean canShowPremium() {
        return !pdb.app.common.UserContext.Companion.isPremium();
    }

    /**
     * True only when headline, call to action and body are all null; any one of them being present
     * makes the ad non-empty.
     */
    public static final boolean isEmptyAd(NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "<this>");
        return nativeAd.getHeadline() == null && nativeAd.getCallToAction() == null && nativeAd.getBody() == null;
    }

    public static final void setEnabled(boolean enabled) {
        enabledState.setValue(enabled);
    }

    public static final void showLoadingToast(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(R.string.start_loading_ad), 0).show();
    }

    public static final void logEvent(String name) {
        logEvent(name, null);
    }

    /**
     * A Bundle is created only when block is given, and block fills it before logging. With no
     * block, the event is logged with a null parameter bundle.
     */
    public static final void logEvent(String name, Function1<? super Bundle, Unit> block) {
        Intrinsics.checkNotNullParameter(name, "name");
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(AppContext.INSTANCE.get());
        Bundle bundle = null;
        if (block != null) {
            Bundle bundle2 = new Bundle();
            block.invoke(bundle2);
            bundle = bundle2;
        }
        instance.logEvent(name, bundle);
    }

    public static final AtomicBoolean getInitialized() {
        return initialized;
    }

    public static final RewardedAdLoader getAdSource() {
        return adSource;
    }

    public static final void setAdSource(RewardedAdLoader adSource) {
        AdSessionManager.adSource = adSource;
    }

    /** The reward ad session bound to the current screen, or null when none was bound. */
    public static final RewardedAdLoader rewardAd() {
        return adSource;
    }

    /** The reward ad session the coins screen drives (the same one [rewardAd] gives). */
    public static final RewardedAdLoader current() {
        return adSource;
    }

    /** Binds the reward ad session to the given screen, building one when none is bound to it. */
    public static final void bindActivity(androidx.activity.ComponentActivity activity) {
        // A new RewardedAdLoader replaces the shared one when none exists or when the current one
        // reports it is not for this activity; otherwise the existing loader is kept.
        if (adSource == null || !adSource.isFor(activity)) adSource = new RewardedAdLoader(activity);
    }

    public static final Object getPlaceholder() {
        // Always returns null.
        return null;
    }

    public static final InterstitialAdLoader getAdConfig() {
        return adConfig;
    }

    public static final void setAdConfig(InterstitialAdLoader adConfig) {
        AdSessionManager.adConfig = adConfig;
    }

    public static final long getInitTime() {
        return initTime;
    }

    public static final void setInitTime(long adInitTime) {
        initTime = adInitTime;
    }

    public static final int getAdCount() {
        return adCount;
    }

    public static final void setAdCount(int count) {
        adCount = count;
    }

    public static final int getRetryCount() {
        return retryCount;
    }

    public static final void setRetryCount(int count) {
        retryCount = count;
    }

    public static final List getPreloadDelays() {
        // A one-element list holding 6; getRetryDelays returns the same list contents.
        return CollectionsKt.listOf(6);
    }

    public static final List getRetryDelays() {
        return CollectionsKt.listOf(6);
    }

    public static final ShowRateLimiter getMain() {
        return (ShowRateLimiter) main$delegate.getValue();
    }

    public static final ShowRateLimiter createMain() {
        return new ShowRateLimiter();
    }

    public static final boolean isNativeAdEnabled() {
        return nativeAdEnabled;
    }

    public static final boolean isEnabled() {
        return (Boolean) enabledState.getValue();
    }

    public static final StateFlow getEnabledFlow() {
        return enabledFlow;
    }

    public static final boolean isInProgress() {
        return inProgress;
    }

    public static final boolean isInitialized() {
        return initialized.get();
    }

    public static final StateFlow getInitializedFlow() {
        return initializedFlow;
    }

    /** Starts the ad SDK (the form App calls [initAppLovin] in). */
    public static final void init(Context appContext) {
        initAppLovin(appContext);
    }

    /**
     * Called as each activity is created: once the SDK is up, re-reads the native-ad switch that
     * the remote config stores, as onSdkInitialized reads it.
     */
    public static final void refresh() {
        if (initialized.get()) {
            nativeAdEnabled = !MmkvStore.INSTANCE.getBoolean("enableNativeAd", false);
        }
    }

    public static final void initAppLovin(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Does nothing while a start is underway or after it has finished. initializing is set
        // before any SDK setup, so later calls return early.
        if (!initializing.get() && !initialized.get()) {
            initializing.set(true);
            AppLovinSdkSettings settings = AppLovinSdk.getInstance(appContext).getSettings();
            // Enables the SDK's terms and privacy-policy flow and gives it the policy and terms
            // addresses.
            settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
            settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse("https://www.app-site.example/privacy.php"));
            settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse("https://www.app-site.example/terms.php"));
            // When the test_gdpr boolean in default shared preferences is true, the consent flow
            // treats the user as in the GDPR region for debugging.
            if (PreferenceManager.getDefaultSharedPreferences(AppScope.INSTANCE.getContext()).getBoolean("test_gdpr", false)) {
                settings.getTermsAndPrivacyPolicyFlowSettings().setDebugUserGeography(AppLovinSdkConfiguration.ConsentFlowUserGeography.GDPR);
            }
            // Verbose logging is turned off, the mediation provider is set to max and ads are
            // muted, all before initializeSdk is called.
            AppLovinSdk.getInstance(appContext).getSettings().setVerboseLogging(false);
            AppLovinSdk.getInstance(appContext).setMediationProvider("max");
            AppLovinSdk.getInstance(appContext).getSettings().setMuted(true);
            // onSdkInitialized runs when the SDK reports it has finished starting.
            AppLovinSdk.initializeSdk(appContext, configuration -> onSdkInitialized(configuration));
        }
    }

    public static final String initDoneMessage(AppLovinSdkConfiguration configuration) {
        // For example, country code US with test mode off gives "AppLovinSdk init done US,false".
        return "AppLovinSdk init done " + configuration.getCountryCode() + "," + configuration.isTestModeEnabled();
    }

    /** Native ads are off (NativeAdLoader2 then loads none): the native-ad switch or the ads switch. */
    public static final boolean isAdDisabled() {
        // True when either switch is off: nativeAdEnabled false or enabledState false.
        return !nativeAdEnabled || !isEnabled();
    }

    /** The ad loaders' debug toasts show in the app's debug mode (NativeAdLoader2). */
    public static final boolean isDebug() {
        return ErrorHandling.isDebugMode();
    }
}
