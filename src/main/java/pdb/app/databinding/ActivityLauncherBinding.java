/*
 * Wraps the launcher screen layout in a ViewBinding, where the only bound view is its
 * ConstraintLayout root; inflate creates the view and bind casts it.
 */
package pdb.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLauncherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityLauncherBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View view) {
        // A null view is rejected with a NullPointerException naming rootView, and a root that is
        // not a ConstraintLayout fails the cast below.
        if(view == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityLauncherBinding(((ConstraintLayout)view));
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityLauncherBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here, so attachToParent true requires a non-null
        // parent because addView is then called on it.
        View view = inflater.inflate(2131558434, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ActivityLauncherBinding.bind(view);
    }
}
