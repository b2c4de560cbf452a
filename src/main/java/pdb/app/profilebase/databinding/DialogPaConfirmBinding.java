/*
 * Inflates or wraps the confirm-dialog layout and keeps typed references to its FrameLayout root
 * and three PBDTextView children. Both inflate overloads end in bind, which looks up the children
 * by id in a fixed order and builds the object only if all three exist; otherwise it throws,
 * naming the first one missing.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class DialogPaConfirmBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final PBDTextView tvBackProfile;

    @NonNull
    public final PBDTextView tvLink;

    @NonNull
    public final PBDTextView tvNextAction;

    public DialogPaConfirmBinding(@NonNull FrameLayout rootView, @NonNull PBDTextView tvBackProfile,
            @NonNull PBDTextView tvLink, @NonNull PBDTextView tvNextAction) {
        this.rootView = rootView;
        this.tvBackProfile = tvBackProfile;
        this.tvLink = tvLink;
        this.tvNextAction = tvNextAction;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPaConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPaConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can size the root's layout
        // parameters against it, while attaching is left to the addView below; attachToParent true
        // with a null parent fails at that call.
        View root = inflater.inflate(R.layout.dialog_pa_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPaConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so after a break it still names the view that was
        // not found; e.g. with tvBackProfile present but tvLink absent, the message names tvLink
        // and tvNextAction is never searched.
        missingId: {
            id = R.id.tvBackProfile;
            PBDTextView tvBackProfile = ViewBindings.findChildViewById(rootView, id);
            if (tvBackProfile == null) {
                break missingId;
            }
            id = R.id.tvLink;
            PBDTextView tvLink = ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }
            id = R.id.tvNextAction;
            PBDTextView tvNextAction = ViewBindings.findChildViewById(rootView, id);
            if (tvNextAction == null) {
                break missingId;
            }
            return new DialogPaConfirmBinding((FrameLayout) rootView, tvBackProfile, tvLink, tvNextAction);
        }
        // getResourceName turns the numeric id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
