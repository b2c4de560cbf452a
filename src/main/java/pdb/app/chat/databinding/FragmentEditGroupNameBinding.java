/*
 * Typed view holder for the fragment_edit_group_name layout: a RelativeLayout root with a top bar,
 * a PBDEditTextView inside a FrameLayout input area, a LoadingView and four PBDTextView labels.
 * Both inflation paths end in bind, which looks up the eight required children in a fixed order
 * and builds the binding only when none is missing. Otherwise it throws, naming the first absent
 * id.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class FragmentEditGroupNameBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final AppTopBar appTopBar;

    public final PBDEditTextView editUsername;

    public final FrameLayout inputLayout;

    public final LoadingView loadingView;

    public final PBDTextView tvChoose;

    public final PBDTextView tvLengthHint;

    public final PBDTextView tvLetterLimit;

    public final PBDTextView tvTypeLimit;

    /**
     * The public constructor does not check its arguments; bind is the path that guarantees every
     * field is non-null.
     */
    public FragmentEditGroupNameBinding(RelativeLayout rootView, AppTopBar appTopBar,
            PBDEditTextView editUsername, FrameLayout inputLayout, LoadingView loadingView,
            PBDTextView tvChoose, PBDTextView tvLengthHint, PBDTextView tvLetterLimit,
            PBDTextView tvTypeLimit) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.editUsername = editUsername;
        this.inputLayout = inputLayout;
        this.loadingView = loadingView;
        this.tvChoose = tvChoose;
        this.tvLengthHint = tvLengthHint;
        this.tvLetterLimit = tvLetterLimit;
        this.tvTypeLimit = tvTypeLimit;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the result is a detached root without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    public static FragmentEditGroupNameBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false and adding afterwards keeps bind working on the layout root
        // itself rather than on the parent; parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_edit_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditGroupNameBinding bind(@NonNull View rootView) {
        int id;
        // The block exits early on the first null lookup and leaves id set to that view; the
        // lookup order, from appTopBar to tvTypeLimit, decides which id is reported when several
        // are missing.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }

            id = R.id.editUsername;
            PBDEditTextView editUsername = ViewBindings.findChildViewById(rootView, id);
            if (editUsername == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.tvChoose;
            PBDTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
            if (tvChoose == null) {
                break missingId;
            }

            id = R.id.tvLengthHint;
            PBDTextView tvLengthHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLengthHint == null) {
                break missingId;
            }

            id = R.id.tvLetterLimit;
            PBDTextView tvLetterLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvLetterLimit == null) {
                break missingId;
            }

            id = R.id.tvTypeLimit;
            PBDTextView tvTypeLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeLimit == null) {
                break missingId;
            }

            // Constructor arguments follow the same order as the fields; several share the
            // PBDTextView type, so swapping two would still compile.
            return new FragmentEditGroupNameBinding((RelativeLayout) rootView, appTopBar,
                    editUsername, inputLayout, loadingView, tvChoose, tvLengthHint, tvLetterLimit,
                    tvTypeLimit);
        }
        // Reached only after a break; getResourceName converts id into a readable name for the
        // NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
