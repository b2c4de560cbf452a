package unnamed;

import android.view.View;

/**
 * Combines a view with callbacks for each stage of a pull: initialized, moving, released,
 * animation start and finish.
 */
public interface RefreshHeader extends RefreshComponent {
    int onFinish(RefreshContainer layout, boolean success);

    SearchMode getSpinnerStyle();

    View getView();

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(boolean isDragging, float percent, int offset, int height, int extendHeight);

    void onInitialized(RefreshController kernel, int height, int offset);

    void onMoving(float percent, int offset, int height);

    void onReleased(RefreshContainer layout, int height, int extendHeight);

    void onStartAnimator(RefreshContainer layout, int height, int extendHeight);

    /**
     * Varargs, so callers may pass zero, one or several colors.
     */
    void setPrimaryColors(int... colors);
}
