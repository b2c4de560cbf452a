package unnamed;

import android.view.ViewGroup;

/** Gives the view group that ViewGroupHolder hands out. */
public interface ViewGroupProvider {
    ViewGroup getViewGroup();
}
