/*
 * Typed view holder for the fragment_group_moderation layout: a LinearLayout root with two
 * PBDTextView actions, an AppTopBar and two ActionCell rows. Both inflate overloads finish in
 * bind, which resolves the five children in the order DisbandAction, TransferAction, appTopBar,
 * modAction, unbanAction. It builds the binding only when all of them are present.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class FragmentGroupModerationBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * The fields disbandAction and transferAction map to the capitalized ids R.id.DisbandAction
     * and R.id.TransferAction, so a search of the layout must use the capitalized form.
     */
    public final PBDTextView disbandAction;

    public final PBDTextView transferAction;

    public final AppTopBar appTopBar;

    public final ActionCell modAction;

    public final ActionCell unbanAction;

    public FragmentGroupModerationBinding(LinearLayout rootView, PBDTextView disbandAction,
            PBDTextView transferAction, AppTopBar appTopBar, ActionCell modAction,
            ActionCell unbanAction) {
        this.rootView = rootView;
        this.disbandAction = disbandAction;
        this.transferAction = transferAction;
        this.appTopBar = appTopBar;
        this.modAction = modAction;
        this.unbanAction = unbanAction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupModerationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGroupModerationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attachment happens through addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_group_moderation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupModerationBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null child, and id then holds that child's id for the error
        // message; reordering the lookups changes which id is reported when several are missing.
        missingId: {
            id = R.id.DisbandAction;
            PBDTextView disbandAction = ViewBindings.findChildViewById(rootView, id);
            if (disbandAction == null) {
                break missingId;
            }

            id = R.id.TransferAction;
            PBDTextView transferAction = ViewBindings.findChildViewById(rootView, id);
            if (transferAction == null) {
                break missingId;
            }

            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }

            id = R.id.modAction;
            ActionCell modAction = ViewBindings.findChildViewById(rootView, id);
            if (modAction == null) {
                break missingId;
            }

            id = R.id.unbanAction;
            ActionCell unbanAction = ViewBindings.findChildViewById(rootView, id);
            if (unbanAction == null) {
                break missingId;
            }

            // Arguments go in constructor order; the two PBDTextView and two ActionCell arguments
            // share types, so a swap would still compile.
            return new FragmentGroupModerationBinding((LinearLayout) rootView, disbandAction,
                    transferAction, appTopBar, modAction, unbanAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
