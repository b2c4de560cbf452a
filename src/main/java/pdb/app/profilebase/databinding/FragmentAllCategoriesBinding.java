/*
 * Binds the all-categories layout: a LinearLayout root holding a top bar, a RecyclerView and a
 * StateLayout. inflate creates the view tree and passes its root to bind, which checks each of the
 * three children by id before building the object. The resulting fields are final and set once, so
 * a binding always refers to the one view tree it was built from; a fresh inflate is needed for a
 * new tree.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentAllCategoriesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppTopBar appTopBar;

    @NonNull
    public final RecyclerView rvCategories;

    @NonNull
    public final StateLayout stateLayout;

    public FragmentAllCategoriesBinding(@NonNull LinearLayout rootView, @NonNull AppTopBar appTopBar,
            @NonNull RecyclerView rvCategories, @NonNull StateLayout stateLayout) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.rvCategories = rvCategories;
        this.stateLayout = stateLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllCategoriesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater itself; when attachToParent is true the
        // explicit addView does it, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_all_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllCategoriesBinding bind(@NonNull View rootView) {
        int id;
        // Searching stops at the first child not found, and id then still holds that child's id;
        // e.g. a layout without rvCategories reports rvCategories and never looks for stateLayout.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }
            id = R.id.rvCategories;
            RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
            if (rvCategories == null) {
                break missingId;
            }
            id = R.id.stateLayout;
            StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }
            // Casting to LinearLayout only succeeds when the view passed to bind is that layout's
            // root, not one of its children.
            return new FragmentAllCategoriesBinding((LinearLayout) rootView, appTopBar, rvCategories,
                    stateLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
