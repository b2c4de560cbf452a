/* Stand-in: a support-library type that the served SmartRefreshLayout kernel tests views against (see v4/view/NestedScrollingParent); AndroidX views are never of it. */
package android.support.v4.view;

public abstract class ViewPager extends android.view.ViewGroup {
    private ViewPager(android.content.Context context) {
        super(context);
    }
}
