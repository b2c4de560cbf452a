/*
 * Finds link spans in text and returns each as a LinkMatch holding a URL and its start and end
 * offsets. findLinks runs the pattern, drops matches the filter rejects, and passes the rest
 * through applySchemes to fix or add the scheme prefix.
 */
package unnamed;

import android.text.util.Linkify;

import androidx.core.util.PatternsCompat;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class LinkFinder {
    public static final LinkFinder INSTANCE = new LinkFinder();

    public final List<LinkMatch> findLinks(CharSequence charSequence, Pattern matcher, String[] strArr, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        NullChecks.checkParameter(charSequence, "");
        NullChecks.checkParameter(matcher, "pattern");
        NullChecks.checkParameter(strArr, "schemes");
        java.util.regex.Matcher matcher2 = matcher.matcher(charSequence);
        List<LinkMatch> arrayList = new ArrayList<>();
        // Matches are collected in the order find returns them; text with no match yields an empty
        // list.
        while (matcher2.find()) {
            int start = matcher2.start();
            int end = matcher2.end();
            // A null match filter accepts every match.
            if (matchFilter == null || matchFilter.acceptMatch(charSequence, start, end)) {
                String group = matcher2.group(0);
                NullChecks.checkExpression(group, "group(...)");
                NullChecks.checkNotNull(matcher2);
                // Offsets come from the raw match, while the stored URL may be longer after a
                // scheme is prepended.
                arrayList.add(new LinkMatch(applySchemes(group, strArr, matcher2, transformFilter), start, end));
            }
        }
        return arrayList;
    }

    public final List<LinkMatch> findWebLinks(CharSequence charSequence) {
        NullChecks.checkParameter(charSequence, "text");
        Pattern a = PatternsCompat.AUTOLINK_WEB_URL;
        NullChecks.checkExpression(a, "<get-AUTOLINK_WEB_URL>(...)");
        return findLinks(charSequence, a, new String[]{"http://", "https://"}, Linkify.sUrlMatchFilter, null);
    }

    // Normalizes the case of a matching scheme prefix, or prepends the first scheme when none matches.
    public final String applySchemes(String str, String[] strArr, java.util.regex.Matcher matcher, Linkify.TransformFilter transformFilter) {
        // The transform runs first, so the scheme check sees the transformed string.
        if (transformFilter != null) {
            str = transformFilter.transformUrl(matcher, str);
        }
        int length = strArr.length;
        int matched = 0;
        int i = 0;
        while (i < length) {
            String candidate = strArr[i];
            // Case-insensitive prefix test against each scheme in order; the first hit wins.
            if (StringsKt.regionMatches(str, 0, candidate, 0, candidate.length(), true)) {
                String scheme = strArr[i];
                if (!StringsKt.regionMatches(str, 0, scheme, 0, scheme.length(), false)) {
                    StringBuilder sb = new StringBuilder();
                    String prefix = strArr[i];
                    String substring = str.substring(prefix.length());
                    NullChecks.checkExpression(substring, "substring(...)");
                    sb.append(prefix + substring);
                    str = sb.toString();
                }
                matched = 1;
                break;
            }
            i++;
        }
        if (matched == 0 && true ^ (strArr.length == 0)) {
            String defaultScheme = strArr[0];
            StringBuilder sb2 = new StringBuilder();
            sb2.append(defaultScheme);
            sb2.append(str);
            str = sb2.toString();
        }
        return str;
    }
}
