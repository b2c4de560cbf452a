package unnamed;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests rewarded ads: keeps the loaded ad of each ad unit, and the last failure of each request
 * tag until an ad loads for it.
 */
public class RewardedAdRequester {
    public final Map<String, RewardedAd> loadedAds = new HashMap<>();
    public final Map<String, String> failures = new HashMap<>();

    public static String describeError(LoadAdError error) {
        return error.getDomain() + " " + error.getCode() + ": " + error.getMessage();
    }

    public static void reportLoadFailure(RewardedAdRequester requester, String description, String requestTag) {
        Log.w("RewardedAdRequester", requestTag + ": " + description);
        requester.failures.put(requestTag, description);
    }

    public void onRewardedAdLoaded(String adUnitId, RewardedAd ad, String requestTag) {
        loadedAds.put(adUnitId, ad);
        failures.remove(requestTag);
    }
}
