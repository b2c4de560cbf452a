/*
 * Binds the email-entry screen layout. The inflate overloads build the view tree and pass its root
 * to bind, which finds the top bar, the continue button, the email EditText, the clear-input image
 * and the heading text and stores them in final fields. A screen inflates once, then wires up
 * behaviour through these fields and shows getRoot. All five views are required, and if one is
 * absent no binding is built.
 */
package pdb.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PDBActionButton;
import pdb.app.login.R;

public final class FragmentEmailLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppTopBar appTopBar;
    @NonNull
    public final PDBActionButton btnEmailContinue;
    @NonNull
    public final EditText etEmailInput;
    @NonNull
    public final PDBImageView ivClearInput;
    @NonNull
    public final PBDTextView tvWhatYourEmail;
    public FragmentEmailLoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppTopBar appTopBar,
                                     @NonNull PDBActionButton btnEmailContinue, @NonNull EditText etEmailInput,
                                     @NonNull PDBImageView ivClearInput, @NonNull PBDTextView tvWhatYourEmail) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.btnEmailContinue = btnEmailContinue;
        this.etEmailInput = etEmailInput;
        this.ivClearInput = ivClearInput;
        this.tvWhatYourEmail = tvWhatYourEmail;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters come only from the layout file
        // and nothing is attached.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_email_login, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation instead of through the inflater's attach flag.
            // With that flag set, the inflater would return the parent rather than the new root,
            // and the parent is not what bind expects.
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static FragmentEmailLoginBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss. For example, if only etEmailInput
        // is absent, appTopBar and btnEmailContinue are found, id ends as R.id.etEmailInput, and
        // the error names that id.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }

            id = R.id.btnEmailContinue;
            PDBActionButton btnEmailContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnEmailContinue == null) {
                break missingId;
            }

            id = R.id.etEmailInput;
            EditText etEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (etEmailInput == null) {
                break missingId;
            }

            id = R.id.ivClearInput;
            PDBImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
            if (ivClearInput == null) {
                break missingId;
            }

            id = R.id.tvWhatYourEmail;
            PBDTextView tvWhatYourEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvWhatYourEmail == null) {
                break missingId;
            }

            return new FragmentEmailLoginBinding((ConstraintLayout) rootView, appTopBar, btnEmailContinue,
                    etEmailInput, ivClearInput, tvWhatYourEmail);
        }
        // The label and this local variable share the name missingId without conflict, because
        // Java keeps labels and variables in separate namespaces. getResourceName turns the
        // numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
