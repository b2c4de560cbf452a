/* Stand-in: a support-library type that the served SmartRefreshLayout kernel tests views against (see v4/view/NestedScrollingParent); AndroidX views are never of it. */
package android.support.v7.widget;

public abstract class RecyclerView extends android.view.ViewGroup {
    private RecyclerView(android.content.Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
