/*
 * Helpers for Personality objects: building one from an id and a type name, a fixed table from
 * type codes to numeric strings, and a cast from a picker option.
 */
package unnamed;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

import pdb.app.base.wigets.OptionPickerListView;
import pdb.app.repo.Personality;

public abstract class PersonalityUtilsKt {
    public static final Personality createPersonality(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "");
        Intrinsics.checkNotNullParameter(name, "name");

        // The repo's Personality holds the type (name) and its system, with the id set after.
        Personality personality = new Personality(name, "Four Letter");
        personality.setId(id);
        return personality;
    }

    public static final Map typeCodes() {
        // Several keys repeat. For a repeated key, mapOf keeps the value of the last pair, so the
        // map holds fewer than sixteen entries.
        return MapsKt.mapOf(
                TuplesKt.to("", "1"),
                TuplesKt.to("ESTJ", "2"),
                TuplesKt.to("", "3"),
                TuplesKt.to("", "4"),
                TuplesKt.to("", "5"),
                TuplesKt.to("", "6"),
                TuplesKt.to("ESTP", "7"),
                TuplesKt.to("ISTP", "8"),
                TuplesKt.to("", "9"),
                TuplesKt.to("", "10"),
                TuplesKt.to("INFP", "11"),
                TuplesKt.to("ENFP", "12"),
                TuplesKt.to("INTP", "13"),
                TuplesKt.to("ENTP", "14"),
                TuplesKt.to("INTJ", "15"),
                TuplesKt.to("ENTJ", "16")
        );
    }

    public static final Personality asPersonality(OptionPickerListView.Option option) {
        Intrinsics.checkNotNullParameter(option, "<this>");
        // The option must be a Personality; any other option type throws ClassCastException.
        return (Personality) option;
    }
}
