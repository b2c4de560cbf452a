/*
 * Reads chat-related settings for the current user from UserContext's configs and user info. The
 * three lookup methods repeat one step: take the chat compatibility relations table from the
 * configs and pick the inner map whose key is the current user's MBTI in upper case. That step is
 * wrapped in a Result2, so any exception becomes a failure. A failure or a missing table counts as
 * "no map", and otherwise the inner map is keyed by another MBTI type to get a relation string,
 * which is returned raw or as a label.
 */
package pdb.app.common;

import java.util.Locale;
import java.util.Map;

import pdb.app.network.IRLSettings;
import pdb.app.network.UserConfigs;
import pdb.app.repo.user.User;
import pdb.app.repo.user.UserItem;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Result2;

public abstract class ChatCompatibilityUtils {
    /**
     * True only when the configs carry IRL settings and those settings report enabled; missing
     * settings count as disabled.
     */
    public static final boolean irlEnabled(UserContext userContext) {
        Intrinsics.checkNotNullParameter(userContext, "<this>");
        UserConfigs userConfigs = (UserConfigs) userContext.userConfigs().getValue();
        IRLSettings irlSettings = userConfigs.getIrlSettings();
        return irlSettings != null && irlSettings.getEnable();
    }

    /**
     * Example: "draft" becomes "draft_" followed by whatever UserContext.Companion.currentUserId() returns.
     */
    public static final String appendUserId(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return str + "_" + UserContext.Companion.currentUserId();
    }

    /**
     * Delegates entirely to UserContext.Companion.isCurrentUser on the given string.
     */
    public static final boolean hasUserKey(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        return UserContext.Companion.isCurrentUser(str);
    }

    // Looks up the relation between the current user's MBTI type and the given one.
    public static final String mbtiCompatibility(String str) {
        Map<String, String> map;
        Object constructor_impl;
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Every step that can throw sits inside this try, including the cast and dereference of a
        // null config value. An exception therefore makes the method return null instead of
        // propagating.
        try {
            Result2.Companion companion = Result2.Companion;
            UserContext userContext = UserContext.Companion.current();
            UserConfigs userConfigs = (UserConfigs) userContext.userConfigs().getValue();
            String mbtiKey = null;
            Map<String, Map<String, String>> chatCompatibilityRelations = userConfigs.getChatCompatibilityRelations();
            if (chatCompatibilityRelations != null) {
                User userInfo = (User) userContext.userInfo().getValue();
                String mbti = userInfo != null ? userInfo.mbti() : null;
                if (mbti != null) {
                    // Only the current user's type is upper-cased, with Locale.ROOT so the case
                    // mapping does not depend on the device locale. The argument str is used as
                    // given: with a table {"INFP": {"ENFJ": "match"}} and current type "infp",
                    // "ENFJ" yields "match" but "enfj" yields null.
                    mbtiKey = mbti.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(mbtiKey, "toUpperCase(...)");
                }
                // When the user info or its MBTI is missing, mbtiKey stays null and the outer
                // lookup runs with a null key.
                map = chatCompatibilityRelations.get(mbtiKey);
            } else {
                map = null;
            }
            constructor_impl = Result2.constructor_impl(map);
        } catch (Throwable th) {
            Result2.Companion companion2 = Result2.Companion;
            constructor_impl = Result2.constructor_impl(ResultKt.createFailure(th));
        }
        // A failed Result2 is treated like a missing map, so any error in the lookup above ends as
        // a null return.
        Map map2 = (Map) (Result2.isFailure_impl(constructor_impl) ? null : constructor_impl);
        if (map2 != null) {
            return (String) map2.get(str);
        }
        return null;
    }

    public static final String chatCompatibility(UserItem userItem) {
        Object constructor_impl;
        Intrinsics.checkNotNullParameter(userItem, "<this>");
        try {
            Result2.Companion companion = Result2.Companion;
            UserContext userContext = UserContext.Companion.current();
            UserConfigs userConfigs = (UserConfigs) userContext.userConfigs().getValue();
            String str = null;
            Map<String, Map<String, String>> chatCompatibilityRelations = userConfigs.getChatCompatibilityRelations();
            Map<String, String> map;
            if (chatCompatibilityRelations != null) {
                User userInfo = (User) userContext.userInfo().getValue();
                String mbti = userInfo != null ? userInfo.mbti() : null;
                if (mbti != null) {
                    str = mbti.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(str, "toUpperCase(...)");
                }
                // Same lookup as in mbtiCompatibility; here the other user's type comes from the
                // UserItem read below.
                map = chatCompatibilityRelations.get(str);
            } else {
                map = null;
            }
            constructor_impl = Result2.constructor_impl(map);
        } catch (Throwable th) {
            Result2.Companion companion2 = Result2.Companion;
            constructor_impl = Result2.constructor_impl(ResultKt.createFailure(th));
        }
        Map map2 = (Map) (Result2.isFailure_impl(constructor_impl) ? null : constructor_impl);
        String mbti2 = userItem.mbti();
        // Returns null when the item has no MBTI or no relation map was found. The item's type is
        // not upper-cased, so it must match the inner map's keys exactly.
        if (mbti2 == null || map2 == null) {
            return null;
        }
        return (String) map2.get(mbti2);
    }

    // Builds "<MBTI> · <relation>", or just the MBTI type when no relation is known.
    public static final String mbtiLabel(UserItem userItem) {
        Object constructor_impl;
        Intrinsics.checkNotNullParameter(userItem, "<this>");
        try {
            Result2.Companion companion = Result2.Companion;
            UserContext userContext = UserContext.Companion.current();
            UserConfigs userConfigs = (UserConfigs) userContext.userConfigs().getValue();
            String str = null;
            Map<String, Map<String, String>> chatCompatibilityRelations = userConfigs.getChatCompatibilityRelations();
            Map<String, String> map;
            if (chatCompatibilityRelations != null) {
                User userInfo = (User) userContext.userInfo().getValue();
                String mbti = userInfo != null ? userInfo.mbti() : null;
                if (mbti != null) {
                    str = mbti.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(str, "toUpperCase(...)");
                }
                map = chatCompatibilityRelations.get(str);
            } else {
                map = null;
            }
            constructor_impl = Result2.constructor_impl(map);
        } catch (Throwable th) {
            Result2.Companion companion2 = Result2.Companion;
            constructor_impl = Result2.constructor_impl(ResultKt.createFailure(th));
        }
        Map map2 = (Map) (Result2.isFailure_impl(constructor_impl) ? null : constructor_impl);
        String mbti2 = userItem.mbti();
        // With item type "ENFJ" and relation "match", this returns "ENFJ · match". With no map or
        // no entry for that type, it returns "ENFJ" alone. The result is null only when the item
        // has no MBTI.
        if (mbti2 != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(mbti2);
            String relation = map2 != null ? (String) map2.get(mbti2) : null;
            if (relation != null) {
                sb.append(" · " + relation);
            }
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
            return sb2;
        }
        return null;
    }
}
