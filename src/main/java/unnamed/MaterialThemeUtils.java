/*
 * Builds a themed Context for a view from its attributes. It looks up a materialThemeOverlay
 * through the given default style attribute and style, and wraps the context with it. It then
 * reapplies any theme set directly on the view, so that explicit theme wins over the overlay.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public abstract class MaterialThemeUtils {
    public static final int[] themeAttrs = {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static int getThemeResId(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, themeAttrs);
        int i = ta.getResourceId(0, 0);
        int overlay = ta.getResourceId(1, 0);
        ta.recycle();
        // android:theme takes precedence, app:theme is used only when android:theme is absent, and
        // 0 means neither is set.
        return i == 0 ? overlay : i;
    }

    public static int getThemeOverlayResId(Context context, AttributeSet attrs, int themeAttr, int themeStyleResId) {
        TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, themeAttr, themeStyleResId);
        int overlayId = ta.getResourceId(0, 0);
        ta.recycle();
        return overlayId;
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attrs, int themeAttr, int themeStyleResId) {
        Context wrappedContext;
        // 关键检查：判断 context 是否已经是 ContextThemeWrapper
        boolean isAlreadyWrapped = false;
        int overlayId = getThemeOverlayResId(context, attrs, themeAttr, themeStyleResId);
        if (context instanceof ContextThemeWrapper) {
            ContextThemeWrapper wrapper = (ContextThemeWrapper) context;
            // A matching overlay id means the context already carries this overlay, so wrapping it
            // again is skipped.
            if (wrapper.getThemeResId() == overlayId) {
                isAlreadyWrapped = true;
            }
        }

        if (overlayId != 0 && !isAlreadyWrapped) {
            wrappedContext = new ContextThemeWrapper(context, overlayId);
            int baseThemeResId = getThemeResId(context, attrs);
            if (baseThemeResId != 0) {
                Resources.Theme wrappedTheme = wrappedContext.getTheme();
                // force=true lets the view's own theme override values the overlay already set.
                wrappedTheme.applyStyle(baseThemeResId, true);
            }

            return wrappedContext;
        } else {
            return context;
        }
    }
}
