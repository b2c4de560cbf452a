/* Stand-in: a support-library type that the served SmartRefreshLayout kernel tests views against (see v4/view/NestedScrollingParent); AndroidX views are never of it. */
package android.support.design.widget;

public abstract class AppBarLayout extends android.widget.LinearLayout {
    private AppBarLayout(android.content.Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public abstract int getTotalScrollRange();
}
