/* Stand-in: a support-library type that the served SmartRefreshLayout kernel tests views against (see v4/view/NestedScrollingParent); AndroidX views are never of it. */
package android.support.v4.widget;

public abstract class NestedScrollView extends android.widget.FrameLayout {
    private NestedScrollView(android.content.Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
