package unnamed;

import android.view.View;

/** Gives a view. */
public interface ViewSource {
    View getView();
}
