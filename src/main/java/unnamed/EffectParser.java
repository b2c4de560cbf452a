package unnamed;

import java.io.IOException;

public abstract class EffectParser {
    public static final JsonReader.Options EFFECT_NAMES = JsonReader.Options.a("ef");
    public static final JsonReader.Options TY_V = JsonReader.Options.a("ty", "v");

    /**
     * Returns null unless "ty" is 0 and appears before "v" in the object. If "v" comes first, it
     * is skipped even when "ty" is 0 later.
     */
    public static ParsedEffect parseEffect(JsonReader reader, LottieComposition composition) throws IOException {
        reader.h();
        ParsedEffect effect = null;
        boolean isKnown = false;
        while (reader.m()) {
            int type = reader.E(TY_V);
            if (type != 0) {
                // Names other than "ty" and "v" are skipped.
                if (type != 1) {
                    reader.G();
                    reader.I();
                } else if (isKnown) {
                    effect = new ParsedEffect(ShapeParsers.parseValue(reader, composition));
                } else {
                    reader.I();
                }
            } else {
                isKnown = reader.q() == 0;
            }
        }
        reader.l();
        return effect;
    }

    /**
     * Reads the "ef" array. If several entries give an effect, the last non-null one wins.
     */
    public static ParsedEffect parseEffects(JsonReader reader, LottieComposition composition) throws IOException {
        ParsedEffect effect = null;
        while (reader.m()) {
            if (reader.E(EFFECT_NAMES) != 0) {
                reader.G();
                reader.I();
            } else {
                reader.d();
                while (reader.m()) {
                    ParsedEffect foundEffect = parseEffect(reader, composition);
                    if (foundEffect != null) {
                        effect = foundEffect;
                    }
                }
                reader.k();
            }
        }
        return effect;
    }
}
