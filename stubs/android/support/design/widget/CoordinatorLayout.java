/* Stand-in: a support-library type that the served SmartRefreshLayout kernel tests views against (see v4/view/NestedScrollingParent); AndroidX views are never of it. */
package android.support.design.widget;

public abstract class CoordinatorLayout extends android.view.ViewGroup {
    private CoordinatorLayout(android.content.Context context) {
        super(context);
    }
}
