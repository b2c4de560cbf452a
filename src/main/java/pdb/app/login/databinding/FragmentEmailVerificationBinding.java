/*
 * Binds the email verification screen. It builds or receives the layout's root, then finds the top
 * bar, the continue button, two text views and the code input widget, and keeps them as final
 * fields for the screen code to fill and observe. Both inflate overloads end in bind, so both
 * paths apply the same presence checks and the same ConstraintLayout root requirement.
 */
package pdb.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PDBActionButton;
import pdb.app.base.wigets.VerificationCodeInput;
import pdb.app.login.R;

public final class FragmentEmailVerificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppTopBar appTopBar;
    @NonNull
    public final PDBActionButton btnVerificationContinue;
    @NonNull
    public final PBDTextView tvVerificationDesc;
    @NonNull
    public final PBDTextView tvVerificationEmail;
    @NonNull
    public final VerificationCodeInput verificationCodeInput;
    public FragmentEmailVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull AppTopBar appTopBar,
                                            @NonNull PDBActionButton btnVerificationContinue,
                                            @NonNull PBDTextView tvVerificationDesc,
                                            @NonNull PBDTextView tvVerificationEmail,
                                            @NonNull VerificationCodeInput verificationCodeInput) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.btnVerificationContinue = btnVerificationContinue;
        this.tvVerificationDesc = tvVerificationDesc;
        this.tvVerificationEmail = tvVerificationEmail;
        this.verificationCodeInput = verificationCodeInput;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers with no parent: the root is neither sized against a parent
        // nor attached to one.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach argument is fixed at false whatever the caller asks. The returned view is
        // therefore the layout's own root, which is the type bind expects.
        View root = inflater.inflate(R.layout.fragment_email_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static FragmentEmailVerificationBinding bind(@NonNull View rootView) {
        int id;
        // The five required views are checked one by one, and the first null breaks out with id
        // still set to that view. A layout missing both tvVerificationDesc and
        // verificationCodeInput reports only tvVerificationDesc.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }

            id = R.id.btnVerificationContinue;
            PDBActionButton btnVerificationContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnVerificationContinue == null) {
                break missingId;
            }

            id = R.id.tvVerificationDesc;
            PBDTextView tvVerificationDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvVerificationDesc == null) {
                break missingId;
            }

            // tvVerificationEmail and tvVerificationDesc share the PBDTextView type, so only their
            // ids tell them apart. Swapping the two ids would bind each field to the other's view
            // with no error.
            id = R.id.tvVerificationEmail;
            PBDTextView tvVerificationEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvVerificationEmail == null) {
                break missingId;
            }

            id = R.id.verificationCodeInput;
            VerificationCodeInput verificationCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (verificationCodeInput == null) {
                break missingId;
            }

            return new FragmentEmailVerificationBinding((ConstraintLayout) rootView, appTopBar,
                    btnVerificationContinue, tvVerificationDesc, tvVerificationEmail, verificationCodeInput);
        }
        // This line is reached only through a break, so id always names a view that was not found.
        // The NullPointerException carries that id's resource name rather than the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
