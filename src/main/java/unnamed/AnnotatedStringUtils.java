/*
 * Turns marked-up template strings into styled text, where segments wrapped in braces (or carets,
 * in one mode) lose their markers and get a semibold color, a caller-supplied style or a semibold
 * underline. Each builder runs its regex on the original string, writes the marker-free text into
 * a builder, then converts each match range into an index range in that written text. Where
 * markers are deleted, each range shifts left by the markers removed before it. Where braces
 * become spaces, the text keeps its length and ranges apply unchanged.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextDecoration;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public abstract class AnnotatedStringUtils {
    /**
     * Example: "a{bc}d{ef}" becomes "abcdef"; the matches span 1..4 and 6..9, giving styles 1..3
     * over "bc" and 4..6 over "ef", end exclusive.
     */
    public static final AnnotatedString buildHighlighted(String source, long color) {
        Intrinsics.checkNotNullParameter(source, "source");
        AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
        Sequence matches = new Regex("\\{([^{}]+)\\}").findAll(source, 0);
        // Every brace is removed, not only matched pairs, so the offsets below hold only when
        // braces appear as matched pairs.
        builder.append(new Regex("[{}]").replace(source, ""));
        int i = 0;
        for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
            MatchResult regexMatch = (MatchResult) iterator.next();
            // each earlier match lost two braces, this one loses its opening brace
            int offset = i * 2 + 1;
            builder.addStyle(AnnotatedSpanStyles.colored(color, FontWeight.Companion.getSemiBold()), regexMatch.getRange().getFirst() + 1 - offset, regexMatch.getRange().getLast() - offset);
            i++;
        }
        return builder.toAnnotatedString();
    }

    /**
     * Uses the same brace stripping and offset arithmetic as buildHighlighted, but fills an
     * Android SpannableStringBuilder with one TypefaceColorSpan per segment, converting the packed
     * long color to an ARGB int.
     */
    public static final SpannableStringBuilder buildSpannable(String source, long color) {
        Intrinsics.checkNotNullParameter(source, "source");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        Sequence matches = new Regex("\\{([^{}]+)\\}").findAll(source, 0);
        spannableStringBuilder.append((CharSequence) new Regex("[{}]").replace(source, ""));
        int i = 0;
        for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
            MatchResult regexMatch = (MatchResult) iterator.next();
            Typeface typeface = Typeface.DEFAULT;
            Intrinsics.checkNotNullExpressionValue(typeface, "DEFAULT");
            int offset = i * 2 + 1;
            spannableStringBuilder.setSpan(new TypefaceColorSpan(SpanDecorator.withFontWeight(typeface, 600, false), Color.toArgb(color)), regexMatch.getRange().getFirst() + 1 - offset, regexMatch.getRange().getLast() - offset, 17);
            i++;
        }
        return spannableStringBuilder;
    }

    /**
     * Substitutes each {key} placeholder with its value, then styles either caret-delimited
     * segments (useCaretMarkup true) or every occurrence of the substituted values (false or
     * null).
     */
    public static final AnnotatedString buildWithReplacements(String source, long color, List<ABTestConfig> replacePairs, Boolean useCaretMarkup) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(replacePairs, "replacePairs");
        AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
        String text = source;
        // Replacements run in list order on the already-replaced text, so a value containing a
        // later pair's {key} is itself replaced.
        for (ABTestConfig pair : replacePairs) {
            String key = (String) pair.component1();
            text = StringsKt.replace(text, "{" + key + "}", (String) pair.component2(), false);
        }
        // Comparing with true sends null down the same plain-value branch as false.
        if (Intrinsics.areEqual((Object) useCaretMarkup, (Object) true)) {
            // The lazy .*? pairs carets in order, so "x^ab^y^cd^" yields ^ab^ and ^cd^, and an odd
            // last caret is stripped but styles nothing.
            Sequence matches = new Regex("\\^(.*?)\\^").findAll(text, 0);
            builder.append(new Regex("\\^").replace(text, ""));
            int i = 0;
            for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
                Object next = iterator.next();
                int nextIndex = i + 1;
                // The counter goes negative only after integer overflow, which this reports.
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                MatchResult regexMatch = (MatchResult) next;
                // Content starts one past the opening caret and 2i earlier carets are gone, so
                // start is first - 2i and exclusive end is last - 2i - 1, clamped to the text;
                // "x^ab^y" matches 1..4 and styles 1..3 of "xaby".
                builder.addStyle(AnnotatedSpanStyles.colored(color, FontWeight.Companion.getSemiBold()), RangesKt.coerceAtLeast(regexMatch.getRange().getFirst() - (i * 2), 0), RangesKt.coerceAtMost((regexMatch.getRange().getLast() - (i * 2)) - 1, builder.getLength()));
                i = nextIndex;
            }
        } else {
            builder.append(text);
            // The pattern alternates each pair's literal value, so every occurrence is styled,
            // including ones already present before substitution; an empty list gives an empty
            // pattern whose empty matches add only zero-length styles.
            for (Iterator iterator = new Regex(CollectionsKt.joinToString(replacePairs, "|", "", "", -1, "...", item -> toGroupPattern(item))).findAll(text, 0).iterator(); iterator.hasNext();) {
                MatchResult regexMatch = (MatchResult) iterator.next();
                builder.addStyle(AnnotatedSpanStyles.colored(color, FontWeight.Companion.getSemiBold()), regexMatch.getRange().getFirst(), RangesKt.coerceAtMost(regexMatch.getRange().getLast() + 1, text.length()));
            }
        }
        return builder.toAnnotatedString();
    }

    /**
     * When bit 8 of mask is set, useCaretMarkup becomes null and the plain-value branch runs;
     * marker is ignored.
     */
    public static AnnotatedString buildWithReplacements$default(String source, long color, List replacePairs, Boolean useCaretMarkup, int mask, Object marker) {
        return buildWithReplacements(source, color, replacePairs, (mask & 8) != 0 ? null : useCaretMarkup);
    }

    // Matches the replacement text literally.
    public static CharSequence toGroupPattern(ABTestConfig pair) {
        Intrinsics.checkNotNullParameter(pair, "it");
        // The quantifier {1,1} means exactly once, and the parentheses keep each alternative whole
        // once joined with |.
        return "(" + Pattern.quote(String.valueOf(pair.getSecond())) + "){1,1}";
    }

    /**
     * span is invoked once per match. Braces become spaces, so the range first + 1 to last applies
     * directly: "a{bc}d" becomes "a bc d" with 2..4 styled.
     */
    public static final AnnotatedString buildWithSpan(String source, Function0<SpanStyle> span) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(span, "span");
        AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
        Sequence matches = new Regex("\\{([^{}]+)\\}").findAll(source, 0);
        builder.append(new Regex("[{}]").replace(source, " "));
        for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
            MatchResult regexMatch = (MatchResult) iterator.next();
            builder.addStyle(span.invoke(), regexMatch.getRange().getFirst() + 1, regexMatch.getRange().getLast());
        }
        return builder.toAnnotatedString();
    }

    /**
     * Uses the same space-for-brace layout as buildWithSpan, with a semibold underline on each
     * segment.
     */
    public static final AnnotatedString buildUnderlined(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
        AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
        Sequence matches = new Regex("\\{([^{}]+)\\}").findAll(source, 0);
        builder.append(new Regex("[{}]").replace(source, " "));
        for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
            MatchResult regexMatch = (MatchResult) iterator.next();
            TextDecoration underline = TextDecoration.Companion.getUnderline();
            FontWeight semiBold = FontWeight.Companion.getSemiBold();
            builder.addStyle(AnnotatedSpanStyles.decorated(semiBold, underline), regexMatch.getRange().getFirst() + 1, regexMatch.getRange().getLast());
        }
        return builder.toAnnotatedString();
    }
}
