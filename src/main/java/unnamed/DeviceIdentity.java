/*
 * Supplies a persistent device id and writes an access-token cookie for WebViews.
 * getOrCreateDeviceId reads the id from the MMKV-backed store, or creates one and stores it, and
 * getDeviceId reads it through deviceIdLazy. setSessionCookies checks the URL's host against three
 * domain suffixes and writes cookies for the matching parent domain through CookieManager. It
 * calls doneAction when the token cookie is set, when a step fails, or at once for other hosts.
 */
package unnamed;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.net.HttpCookie;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.UUID;

import okhttp3.HttpUrl;

public final class DeviceIdentity {
    public static final DeviceIdentity INSTANCE = new DeviceIdentity();
    public static final Lazy deviceIdLazy = Lazies.lazy(() -> getOrCreateDeviceId());
    public static final int maxCookieCount = 8;

    public static final String cookieUrlMessage(String str) {
        return "cookie url = " + str;
    }

    public static final void onCookieSet(Function0 function0, Boolean bool) {
        function0.invoke();
    }

    /**
     * A stored XDeviceId wins. Otherwise the advertising id is tried, and any throwable is kept as
     * a failed result that reads back as null. A null or empty id is replaced by a random UUID,
     * and the value is stored so later calls find it.
     */
    public static final String getOrCreateDeviceId() {
        String strI;
        MmkvStore mmkvStore = MmkvStore.INSTANCE;
        if (mmkvStore.getStore().contains("XDeviceId")) {
            String strI2 = mmkvStore.getStore().decodeString("XDeviceId");
            Intrinsics.checkNotNull(strI2);
            strI = strI2;
        } else {
            Object objConstructor_impl = null;
            try {
                Result2.Companion companion = Result2.Companion;
                objConstructor_impl = Result2.constructor_impl(AdvertisingIdClient.getAdvertisingIdInfo(AppContext.get()).getId());
            } catch (Throwable th) {
                Result2.Companion companion2 = Result2.Companion;
                objConstructor_impl = Result2.constructor_impl(ResultKt.createFailure(th));
            }
            String str = (String) (Result2.isFailure_impl(objConstructor_impl) ? null : objConstructor_impl);
            if (str == null || str.length() == 0 || Intrinsics.areEqual(str, "")) {
                str = UUID.randomUUID().toString();
            }
            mmkvStore.getStore().putString("XDeviceId", str);
            Intrinsics.checkNotNull(str);
            strI = str;
        }
        return strI;
    }

    public final String getDeviceId() {
        return (String) deviceIdLazy.getValue();
    }

    public final void setSessionCookies(WebView webView, String url, Function0 doneAction) {
        Object objConstructor_impl;
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(doneAction, "doneAction");
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        final HttpUrl httpUrl = HttpUrl.Companion.get(url);
        String strHost = httpUrl.host();
        // Hosts outside the three suffixes get no cookies, but doneAction still runs so the caller
        // can continue.
        if (!strHost.endsWith("forumhost.example") && !strHost.endsWith("mainhost.example") && !strHost.endsWith("landinghost.example")) {
            doneAction.invoke();
            return;
        }
        // The forum suffix is checked first, then the landing one, and every other accepted host
        // gets the main domain; for example sub.forumhost.example yields .forumhost.example.
        final String cookieDomain = strHost.endsWith("forumhost.example") ? ".forumhost.example" : strHost.endsWith("landinghost.example") ? ".landinghost.example" : ".mainhost.example";
        try {
            Result2.Companion companion = Result2.Companion;
            CookieManager cookieManager = CookieManager.getInstance();
            HttpCookie httpCookie = new HttpCookie("pdb-access-token", "Bearer " + MmkvStore.INSTANCE.getStore().decodeString("access_token"));
            httpCookie.setDomain(cookieDomain);
            httpCookie.setPath("/");
            cookieManager.setAcceptCookie(true);
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            final String string = httpUrl.scheme() + "://" + cookieDomain;
            Logger.logLazy(() -> cookieUrlMessage(string));
            cookieManager.setCookie(string, new HttpCookie("pdb-session-id", "").toString());
            // Only this call carries the callback, so on success doneAction runs once
            // CookieManager reports the token cookie's result, whatever its Boolean value.
            cookieManager.setCookie(string, httpCookie.toString(), value -> onCookieSet(doneAction, value));
            cookieManager.flush();
            objConstructor_impl = Result2.constructor_impl(Unit.INSTANCE);
        } catch (Throwable th) {
            Result2.Companion companion2 = Result2.Companion;
            objConstructor_impl = Result2.constructor_impl(ResultKt.createFailure(th));
        }
        // A throwable from any cookie step is logged, and doneAction runs here instead.
        Throwable failure = Result2.exceptionOrNull_impl(objConstructor_impl);
        if (failure != null) {
            Logger.logThrowable(Logger.DEFAULT_TAG, failure);
            doneAction.invoke();
        }
    }
}
