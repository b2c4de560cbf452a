/*
 * Translates numeric sort and filter flags into their string names, in both a current and a legacy
 * spelling, and builds the standard list of time-range filter items. The flags fall into groups: 0
 * to 12 are sort orders, 100 to 105 are time ranges, 201 to 204 are categories and 230 to 241 are
 * further sort keys. The TextNode overloads read the flag from the node's id.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.collections.CollectionsKt;

import pdb.app.base.common.SortFilterItem;
import pdb.app.base.common.TextNode;
import pdb.app.wording.R;

public abstract class SortLabels {
    /**
     * Any flag outside the listed cases, such as 13, 99 or 233, throws RuntimeException rather
     * than falling back to a default name.
     */
    public static final String sortFlagToName(int flag) {
        switch (flag) {
            case 0:
                return "default";
            case 1:
                return "new";
            case 2:
                return "top";
            case 3:
                return "mine";
            case 4:
                return "hot";
            case 5:
                return "old";
            case 6:
                return "best";
            case 7:
                return "debate";
            case 8:
                return "user_threads";
            case 9:
                return "user_own";
            case 10:
                return "alphabet";
            case 11:
                return "award";
            case 12:
                return "award_today";
            // Flags 100 and 201 both map to "all", so the name alone does not tell a time range
            // from a category filter.
            case 100:
                return "all";
            case 101:
                return "year";
            case 102:
                return "quarter";
            case 103:
                return "month";
            case 104:
                return "week";
            case 105:
                return "day";
            case 201:
                return "all";
            case 202:
                return "character";
            case 203:
                return "people";
            case 204:
                return "other";
            case 230:
                return "watched";
            case 231:
                return "MOST_4LETTER_VOTE";
            case 232:
                return "MOST_ENNEATYPE_VOTE";
            case 234:
                return "JUST_ADDED";
            case 235:
                return "MOST_ANALYSIS";
            case 236:
                return "MOST_SAVED";
            case 237:
                return "RECENTLY_ANALYZED";
            case 238:
                return "JUST_SAVED";
            case 239:
                return "RECENTLY_TYPED";
            case 240:
                return "date_create";
            case 241:
                return "EDITED";
            default:
                throw new RuntimeException("unsupported sort flag[" + flag + "] to sort string");
        }
    }

    /**
     * Uses the node's id as the flag, so an id outside the known flags throws as in
     * sortFlagToName.
     */
    public static final String sortTypeToName(TextNode textNode) {
        Intrinsics.i(textNode, "<this>");
        return sortFlagToName(textNode.id());
    }

    /**
     * Legacy spelling: the same as sortFlagToName except that flags 1, 2, 3, 4 and 11 get a 2
     * suffix, so 1 gives "new2" and 11 gives "award2"; unknown flags still throw.
     */
    public static final String sortFlagToLegacyName(int flag) {
        switch (flag) {
            case 0:
                return "default";
            case 1:
                return "new2";
            case 2:
                return "top2";
            case 3:
                return "mine2";
            case 4:
                return "hot2";
            case 5:
                return "old";
            case 6:
                return "best";
            case 7:
                return "debate";
            case 8:
                return "user_threads";
            case 9:
                return "user_own";
            case 10:
                return "alphabet";
            case 11:
                return "award2";
            case 12:
                return "award_today";
            case 100:
                return "all";
            case 101:
                return "year";
            case 102:
                return "quarter";
            case 103:
                return "month";
            case 104:
                return "week";
            case 105:
                return "day";
            case 201:
                return "all";
            case 202:
                return "character";
            case 203:
                return "people";
            case 204:
                return "other";
            case 230:
                return "watched";
            case 231:
                return "MOST_4LETTER_VOTE";
            case 232:
                return "MOST_ENNEATYPE_VOTE";
            case 234:
                return "JUST_ADDED";
            case 235:
                return "MOST_ANALYSIS";
            case 236:
                return "MOST_SAVED";
            case 237:
                return "RECENTLY_ANALYZED";
            case 238:
                return "JUST_SAVED";
            case 239:
                return "RECENTLY_TYPED";
            case 240:
                return "date_create";
            case 241:
                return "EDITED";
            default:
                throw new RuntimeException("unsupported sort flag[" + flag + "] to sort string");
        }
    }

    /**
     * Legacy-spelled name for the flag held in the node's id.
     */
    public static final String sortTypeToLegacyName(TextNode textNode) {
        Intrinsics.i(textNode, "<this>");
        return sortFlagToLegacyName(textNode.id());
    }

    /**
     * Returns six items in display order: all time, today, a week, a month, a quarter and a year,
     * with flags 100, 105, 104, 103, 102 and 101. The labels come from string resources and follow
     * the context's locale. The flags match the time-range cases of sortFlagToName, so item flag
     * 104 maps back to "week".
     */
    public static final List<SortFilterItem> createDefaultTimeFilters(Context context) {
        Intrinsics.i(context, "<this>");
        String allTimeLabel = context.getString(R.string.common_all_time);
        Intrinsics.h(allTimeLabel, "getString(...)");
        // 100 is the all-time flag, which sortFlagToName maps to "all".
        int allTimeFlag = 100;
        SortFilterItem allTimeItem = new SortFilterItem(allTimeLabel, allTimeFlag);
        String label = context.getString(R.string.common_today);
        Intrinsics.h(label, "getString(...)");
        SortFilterItem todayItem = new SortFilterItem(label, 105);
        label = context.getString(R.string.common_a_week);
        Intrinsics.h(label, "getString(...)");
        SortFilterItem weekItem = new SortFilterItem(label, 104);
        label = context.getString(R.string.common_a_month);
        Intrinsics.h(label, "getString(...)");
        SortFilterItem monthItem = new SortFilterItem(label, 103);
        label = context.getString(R.string.common_a_quarter);
        Intrinsics.h(label, "getString(...)");
        SortFilterItem quarterItem = new SortFilterItem(label, 102);
        label = context.getString(R.string.common_a_year);
        Intrinsics.h(label, "getString(...)");
        // The year item is created inline as the last element, and CollectionsKt.listOf wraps the
        // whole array as the returned list.
        SortFilterItem[] items = new SortFilterItem[] {allTimeItem, todayItem, weekItem, monthItem, quarterItem, new SortFilterItem(label, 101)};
        return CollectionsKt.listOf(items);
    }
}
