/*
 * Wraps the login activity layout: it inflates the layout or takes an already-built root, finds
 * the background VideoView and the fragment container below it, and keeps them in final fields.
 * Callers call inflate or bind once, then read the fields and pass getRoot to the host. The
 * binding holds only references and does no later lookups.
 */
package pdb.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.login.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final VideoView bgVideo;
    @NonNull
    public final FragmentContainerView fragmentContainerView;
    public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull VideoView bgVideo,
                                @NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.bgVideo = bgVideo;
        this.fragmentContainerView = fragmentContainerView;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters that suit it, and attaching
        // is left to the next step. A true attachToParent with a null parent therefore fails at
        // addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break out of this labeled block leaves
        // id naming the first view that was not found. If both views are found, the block returns
        // and the throw below never runs.
        missingId: {
            id = R.id.bgVideo;
            VideoView bgVideo = ViewBindings.findChildViewById(rootView, id);
            if (bgVideo == null) {
                break missingId;
            }

            id = R.id.fragment_container_view;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityLoginBinding((ConstraintLayout) rootView, bgVideo, fragmentContainerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
