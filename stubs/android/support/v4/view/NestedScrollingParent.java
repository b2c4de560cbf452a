/*
 * Stand-in: the support library's name for AndroidX's NestedScrollingParent. The served
 * SmartRefreshLayout kernel is compiled against the support library (an Android build would
 * rewrite it with Jetifier); these few classes hand its calls on to AndroidX core.
 */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
