/*
 * Builds the sticker color palette and looks up an entry in it by StickerColor. buildPalette
 * resolves colors from the given context into ten ColorOption entries in a fixed order.
 * findPaletteEntry rebuilds that list from the application context on every call and returns the
 * first entry whose StickerColor matches. When nothing matches, it falls back to a fixed position
 * in the list.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import pdb.app.base.R;

public abstract class ColorPaletteKt {
    public static final List<ColorOption> buildPalette(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each entry pairs a resolved main color with a second resolved color: solid_whitetrans_20
        // for the black entry and backtrans_20 for the rest. It also takes a fixed int, -16777216
        // for the white and yellow entries and -1 for the others, and its StickerColor. The order
        // matters, because the fallback in findPaletteEntry reads by index.
        return CollectionsKt.listOf(new ColorOption[]{new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.white), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -16777216, StickerColor.white), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.black), ViewExtensionsKt.getColorCompat(context, R.color.solid_whitetrans_20), -1, StickerColor.black), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_wizz), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -1, StickerColor.wizz), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_blue), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -1, StickerColor.blue), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_green), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -1, StickerColor.green), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_yellow), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -16777216, StickerColor.yellow), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_orange), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -1, StickerColor.orange), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_red), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -1, StickerColor.red), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_pink), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -1, StickerColor.pink), new ColorOption(ViewExtensionsKt.getColorCompat(context, R.color.color_picker_purple), ViewExtensionsKt.getColorCompat(context, R.color.backtrans_20), -1, StickerColor.purple)});
    }

    public static final ColorOption findPaletteEntry(StickerColor color) {
        Intrinsics.checkNotNullParameter(color, "<this>");
        // No cache is kept, so every lookup resolves all ten colors again.
        List palette = buildPalette(AppContext.getContext());
        Iterator iterator = palette.iterator();

        ColorOption found;
        while (true) {
            if (iterator.hasNext()) {
                ColorOption option = (ColorOption) iterator.next();
                // Compares by identity. The loop ends at the first match, or with null once the
                // iterator runs out. In buildPalette's order, the fallback at index 2 is the wizz
                // entry.
                if (option.getStickerColor() != color) {
                    continue;
                }

                found = option;
                break;
            }

            found = null;
            break;
        }

        // Falls back to the third palette entry when no option matches.
        return found != null ? found : (ColorOption) palette.get(2);
    }
}
