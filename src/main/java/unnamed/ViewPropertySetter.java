package unnamed;

import android.view.View;

/**
 * Lets callers choose how visibility and alpha are applied to a View.
 */
public interface ViewPropertySetter {
    /**
     * Set the visibility of the given View.
     */
    void setVisibility(final View view, final int visibility);

    /**
     * Set the alpha of the given View.
     */
    void setAlpha(final View view, final float alpha);
}
