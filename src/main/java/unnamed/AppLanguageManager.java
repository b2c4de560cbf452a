/*
 * Stores, applies and reports the app's UI language. applyLanguage turns a code into a Locale,
 * sets it both in AppCompatDelegate and in AppContext, saves the code under "AppLangCode" in
 * MmkvStore and logs an analytics event. applyStoredLanguage replays the saved code without saving
 * it again or logging analytics. Both share the same mapping: "id" becomes "in", "zh-TW" and
 * "zh-HK" become traditional Chinese, other codes go through forLanguageTag, with a scan of
 * available locales as fallback. getCurrentLanguageName maps the active locale back to an entry of
 * getSupportedLanguages.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import pdb.app.base.toast.AppToast;
import pdb.app.base.toast.ToastPresenter;

public final class AppLanguageManager {

    public static final AppLanguageManager INSTANCE = new AppLanguageManager();

    /**
     * Kotlin default-argument bridge: when bit value 2 is set in mask, force was omitted and
     * defaults to false. For example, mask = 2 always gives force = false. The marker is ignored.
     */
    public static void applyLanguage$default(AppLanguageManager manager, String code, boolean force, int mask, Object marker) {
        manager.applyLanguage(code, (mask & 2) != 0 ? false : force);
    }

    public final void applyStoredLanguage() {
        // With nothing stored, the current locale is left as it is.
        String code = MmkvStore.INSTANCE.getStore().getString("AppLangCode", null);
        if (code == null) {
            return;
        }
        // Indonesian is looked up under Locale's legacy language code "in"; the code that was
        // saved keeps "id".
        String normalizedCode = Intrinsics.areEqual(code, "id") ? "in" : code;
        Locale parsedLocale;
        try {
            // The traditional-Chinese check uses the original code, case-insensitively, so "ZH-hk"
            // also maps to Locale.TRADITIONAL_CHINESE.
            parsedLocale = !code.equalsIgnoreCase("zh-TW") && !code.equalsIgnoreCase("zh-HK")
                    ? Locale.forLanguageTag(normalizedCode) : Locale.TRADITIONAL_CHINESE;
        } catch (Throwable e) {
            // Any failure leaves the locale null, which sends the code to the fallback scan.
            parsedLocale = null;
        }

        if (parsedLocale == null) {
            // The fallback takes the first available locale whose language equals the normalized
            // code exactly.
            Locale[] availableLocales = Locale.getAvailableLocales();
            Intrinsics.checkNotNullExpressionValue(availableLocales, "getAvailableLocales(...)");
            Locale[] localeArray = availableLocales;
            int length = localeArray.length;
            for (int i = 0; i < length; i++) {
                Locale locale = localeArray[i];
                if (Intrinsics.areEqual(locale.getLanguage(), normalizedCode)) {
                    parsedLocale = locale;
                    break;
                }
            }
        }

        // An unresolvable code is only logged; no locale changes.
        if (parsedLocale == null) {
            Logger.INSTANCE.log("applyLanguage can't find language for code " + code);
            return;
        }

        // The stored code is not rewritten here, because it was read from the store.
        AppContext.setLocale(parsedLocale);
        Logger.INSTANCE.log("applyLanguage " + code);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(parsedLocale));
    }

    public final void applyLanguage(String code, boolean force) {
        Intrinsics.checkNotNullParameter(code, "code");

        // With force set, a code equal to the stored one is skipped. With force false, the code is
        // always re-applied and re-logged.
        if (force && Intrinsics.areEqual(MmkvStore.INSTANCE.getStore().getString("AppLangCode", null), code)) {
            return;
        }

        String normalizedCode = Intrinsics.areEqual(code, "id") ? "in" : code;
        Locale parsedLocale;
        try {
            parsedLocale = !code.equalsIgnoreCase("zh-TW") && !code.equalsIgnoreCase("zh-HK")
                    ? Locale.forLanguageTag(normalizedCode) : Locale.TRADITIONAL_CHINESE;
        } catch (Throwable e) {
            parsedLocale = null;
        }

        if (parsedLocale == null) {
            parsedLocale = null;
            Locale[] availableLocales = Locale.getAvailableLocales();
            Intrinsics.checkNotNullExpressionValue(availableLocales, "getAvailableLocales(...)");
            Locale[] localeArray = availableLocales;
            int length = localeArray.length;
            for (int i = 0; i < length; i++) {
                Locale locale = localeArray[i];
                if (Intrinsics.areEqual(locale.getLanguage(), normalizedCode)) {
                    parsedLocale = locale;
                    break;
                }
            }

            // If no locale is found, a generic error toast is shown and both the stored code and
            // the locale stay unchanged.
            if (parsedLocale == null) {
                Logger.INSTANCE.log("applyNewLanguage no available language for " + code);
                ToastPresenter.showDefaultError(AppToast.Companion);
                return;
            }
        }

        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(parsedLocale));
        AppContext.setLocale(parsedLocale);
        // The original code (for example "id" or "zh-HK") is saved, not the normalized one, so
        // applyStoredLanguage normalizes it again on replay.
        MmkvStore.INSTANCE.getStore().putString("AppLangCode", code);
        Logger.INSTANCE.log("applyNewLanguage " + code);
        // Each successful apply sends one "SetInAppLanguage" event whose "lang" parameter holds
        // the code.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContext.get());
        Bundle bundle = new Bundle();
        bundle.putString("lang", code);
        Unit unit = Unit.INSTANCE;
        firebaseAnalytics.logEvent("SetInAppLanguage", bundle);
    }

    public final List getSupportedLanguages() {
        // The list order is the display order. The codes are the values passed to applyLanguage,
        // and getCurrentLanguageName reshapes locales so that they match the "id" and "zh-TW"
        // entries.
        return Arrays.asList(
                new LanguageOption("en", "English"),
                new LanguageOption("pt", "Português"),
                new LanguageOption("es", "Español"),
                new LanguageOption("it", "Italiano"),
                new LanguageOption("fr", "Français"),
                new LanguageOption("tr", "Türkçe"),
                new LanguageOption("ru", "Русский"),
                new LanguageOption("de", "Deutsch"),
                new LanguageOption("ar", "العربية"),
                new LanguageOption("pl", "Polski"),
                new LanguageOption("ko", "한국어"),
                new LanguageOption("ja", "日本語"),
                new LanguageOption("id", "Bahasa Indonesia"),
                new LanguageOption("th", "ภาษาไทย"),
                new LanguageOption("zh", "简体中文"),
                new LanguageOption("zh-TW", "繁体中文"),
                new LanguageOption("ms", "Malay")
        );
    }

    public final String getCurrentLanguageName() {
        String country;
        Iterator iterator;
        Object obj;
        // The app-specific locale list is preferred, then the first locale of the resource
        // configuration; if both are missing, the result is "English".
        Locale font = AppCompatDelegate.getApplicationLocales().get(0);
        if (font == null) {
            font = AppContext.getContext().getResources().getConfiguration().getLocales().get(0);
            if (font == null) {
                return "English";
            }
        }

        String languageCode = font.getLanguage();
        Intrinsics.checkNotNullExpressionValue(languageCode, "getLanguage(...)");
        // Lower-casing with Locale.ROOT keeps the comparison independent of the device's own
        // casing rules.
        String baseLanguage = languageCode.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(baseLanguage, "toLowerCase(...)");

        if (baseLanguage == null || baseLanguage.contentEquals("") || baseLanguage.length() == 0) {
            return "English";
        }

        // The legacy "in" is turned back into "id" so that it matches the list entry.
        if (Intrinsics.areEqual(baseLanguage, "in")) {
            baseLanguage = "id";
        }

        // Chinese without a mainland country is shown as the traditional variant.
        if (baseLanguage.contentEquals("zh") && (country = font.getCountry()) != null && country.length() != 0 && !country.contentEquals("CN")) {
            // For example, a zh locale with country TW or HK becomes "zh-TW", while zh with no
            // country or with CN stays "zh".
            baseLanguage = baseLanguage + "-TW";
        }

        // A linear search for the first option whose code equals baseLanguage; if nothing matches,
        // obj ends up null. For example, a locale "nl" yields "English".
        iterator = getSupportedLanguages().iterator();
        do {
            if (!iterator.hasNext()) {
                obj = null;
                break;
            }
            obj = iterator.next();
        } while (!Intrinsics.areEqual(((LanguageOption) obj).getCode(), baseLanguage));

        LanguageOption option = (LanguageOption) obj;
        if (option != null) {
            String name = option.getName();
            if (name != null) {
                return name;
            }
        }
        return "English";
    }

    public final boolean hasStoredLanguage() {
        CharSequence code = MmkvStore.INSTANCE.getStore().getString("AppLangCode", null);
        // An empty stored string counts as no stored language.
        return !(code == null || code.length() == 0);
    }
}
