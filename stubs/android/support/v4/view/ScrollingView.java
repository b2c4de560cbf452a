/* Stand-in: a support-library type that the served SmartRefreshLayout kernel tests views against (see v4/view/NestedScrollingParent); AndroidX views are never of it. */
package android.support.v4.view;

public interface ScrollingView extends androidx.core.view.ScrollingView {
}
