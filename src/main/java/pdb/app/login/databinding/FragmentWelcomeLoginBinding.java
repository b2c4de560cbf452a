/*
 * Binds the welcome login screen, the largest of these layouts. After inflation, bind finds ten
 * child views: three FrameLayouts, a ComposeView, two LoginOptionViews, two PBDTextViews, a
 * TextView and an AppCompatImageView. It stores them with the ConstraintLayout root, and screen
 * code reaches every view through these fields instead of searching the tree. Construction is all
 * or nothing: one absent id stops the lookups and throws rather than returning a partial binding.
 */
package pdb.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.login.R;
import pdb.app.login.wigets.LoginOptionView;

public final class FragmentWelcomeLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout layoutCheck;
    @NonNull
    public final FrameLayout layoutLoading;
    @NonNull
    public final ComposeView loginCompose;
    @NonNull
    public final LoginOptionView loginDirect;
    @NonNull
    public final PBDTextView loginMore;
    @NonNull
    public final FrameLayout loginMoreLayout;
    @NonNull
    public final PBDTextView loginWithEmail;
    @NonNull
    public final LoginOptionView loginWithGoogle;
    @NonNull
    public final TextView tvPrivacy;
    /**
     * The field is typed as an AppCompatImageView, whatever its name suggests. If the layout puts
     * a different view class under R.id.videoView, the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final AppCompatImageView videoView;
    /**
     * The constructor is public, so a caller can build the binding from views it already holds. It
     * stores the references as given, and the presence and root-type checks happen only in bind.
     */
    public FragmentWelcomeLoginBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout layoutCheck,
                                       @NonNull FrameLayout layoutLoading, @NonNull ComposeView loginCompose,
                                       @NonNull LoginOptionView loginDirect, @NonNull PBDTextView loginMore,
                                       @NonNull FrameLayout loginMoreLayout, @NonNull PBDTextView loginWithEmail,
                                       @NonNull LoginOptionView loginWithGoogle, @NonNull TextView tvPrivacy,
                                       @NonNull AppCompatImageView videoView) {
        this.rootView = rootView;
        this.layoutCheck = layoutCheck;
        this.layoutLoading = layoutLoading;
        this.loginCompose = loginCompose;
        this.loginDirect = loginDirect;
        this.loginMore = loginMore;
        this.loginMoreLayout = loginMoreLayout;
        this.loginWithEmail = loginWithEmail;
        this.loginWithGoogle = loginWithGoogle;
        this.tvPrivacy = tvPrivacy;
        this.videoView = videoView;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static FragmentWelcomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FragmentWelcomeLoginBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. Attaching, when asked for, happens
        // after inflation so that bind still receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_welcome_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static FragmentWelcomeLoginBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in declaration order, and each sets id first so that a break leaves id
        // naming the missing view. Because findChildViewById is generic, a view of the wrong class
        // under one of these ids fails with ClassCastException at its assignment and is not
        // reported by the message below.
        missingId: {
            id = R.id.layoutCheck;
            FrameLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheck == null) {
                break missingId;
            }

            id = R.id.layoutLoading;
            FrameLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.loginCompose;
            ComposeView loginCompose = ViewBindings.findChildViewById(rootView, id);
            if (loginCompose == null) {
                break missingId;
            }

            id = R.id.loginDirect;
            LoginOptionView loginDirect = ViewBindings.findChildViewById(rootView, id);
            if (loginDirect == null) {
                break missingId;
            }

            id = R.id.loginMore;
            PBDTextView loginMore = ViewBindings.findChildViewById(rootView, id);
            if (loginMore == null) {
                break missingId;
            }

            id = R.id.loginMoreLayout;
            FrameLayout loginMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginMoreLayout == null) {
                break missingId;
            }

            id = R.id.loginWithEmail;
            PBDTextView loginWithEmail = ViewBindings.findChildViewById(rootView, id);
            if (loginWithEmail == null) {
                break missingId;
            }

            id = R.id.loginWithGoogle;
            LoginOptionView loginWithGoogle = ViewBindings.findChildViewById(rootView, id);
            if (loginWithGoogle == null) {
                break missingId;
            }

            id = R.id.tvPrivacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.videoView;
            AppCompatImageView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The views are passed in constructor parameter order. Swapping two arguments of the
            // same type, such as loginDirect and loginWithGoogle, would still compile and would
            // silently exchange the fields.
            return new FragmentWelcomeLoginBinding((ConstraintLayout) rootView, layoutCheck, layoutLoading,
                    loginCompose, loginDirect, loginMore, loginMoreLayout, loginWithEmail, loginWithGoogle,
                    tvPrivacy, videoView);
        }
        // Any of the ten ids can end up here. For example, a missing tvPrivacy is reported by its
        // resource entry name rather than by its numeric value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
