/*
 * Callback contract for a pull-to-refresh header view. The layout initializes it with a kernel and
 * sizes, reports drag movement and release, starts and finishes its animation, asks about
 * horizontal-drag support and sets its colors.
 */
package unnamed;

import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface RefreshHeader extends RefreshComponent {
    int onFinish(RefreshLayout layout, boolean success);

    SearchMode getSpinnerStyle();

    View getView();

    boolean isSupportHorizontalDrag();

    void onHorizontalDrag(boolean isDragging, float percent, int offset, int height, int extendHeight);

    void onInitialized(RefreshKernel kernel, int height, int offset);

    void onMoving(float percent, int offset, int height);

    void onReleased(RefreshLayout layout, int height, int extendHeight);

    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    void setPrimaryColors(int... colors);
}
