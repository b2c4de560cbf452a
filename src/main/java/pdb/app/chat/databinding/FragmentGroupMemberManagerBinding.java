/*
 * Wraps the fragment_group_member_manager layout, whose FrameLayout root is the only view it
 * exposes; inflate creates the tree and bind wraps it without looking up any child.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import pdb.app.chat.R;

public final class FragmentGroupMemberManagerBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FragmentGroupMemberManagerBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGroupMemberManagerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_group_member_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupMemberManagerBinding bind(@NonNull View rootView) {
        // With no children to resolve, this explicit check is the only validation bind performs;
        // casting null would succeed and yield a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentGroupMemberManagerBinding((FrameLayout) rootView);
    }
}
