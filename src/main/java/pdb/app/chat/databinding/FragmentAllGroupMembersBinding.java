/*
 * Gives typed access to the fragment_all_group_members layout: a LinearLayout root with an
 * AppTopBar and a RecyclerView of members. Either inflate overload creates the view tree and hands
 * it to bind. bind can also wrap a root inflated elsewhere, and in both cases it checks each
 * required child in order before building the binding.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.chat.R;

public final class FragmentAllGroupMembersBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final AppTopBar appTopBar;

    public final RecyclerView rvMembers;

    public FragmentAllGroupMembersBinding(LinearLayout rootView, AppTopBar appTopBar,
            RecyclerView rvMembers) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.rvMembers = rvMembers;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so the root gets no parent-derived
        // layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    public static FragmentAllGroupMembersBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_all_group_members, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllGroupMembersBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run appTopBar then rvMembers; whichever is missing first stops the search, and
        // id still holds its value for the error message.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }

            id = R.id.rvMembers;
            RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
            if (rvMembers == null) {
                break missingId;
            }

            return new FragmentAllGroupMembersBinding((LinearLayout) rootView, appTopBar,
                    rvMembers);
        }
        // getResourceName turns the numeric id into its resource name so the exception text is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
