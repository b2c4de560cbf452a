/*
 * Holds typed references to the add-or-edit analysis screen: a LinearLayout root with a top bar,
 * an EditText, a LoadingView and a length-hint text view. A caller gets an instance from either
 * inflate overload or from bind on an existing view. bind fetches the four children by id and
 * returns only when every one is found, so each field is non-null. Any missing child stops the
 * lookups and raises a NullPointerException naming that id.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.LoadingView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class FragmentAddOrEditAnalysisBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppTopBar appTopBar;

    @NonNull
    public final EditText editAnalysis;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final PBDTextView tvLengthHint;

    public FragmentAddOrEditAnalysisBinding(@NonNull LinearLayout rootView, @NonNull AppTopBar appTopBar,
            @NonNull EditText editAnalysis, @NonNull LoadingView loadingView,
            @NonNull PBDTextView tvLengthHint) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.editAnalysis = editAnalysis;
        this.loadingView = loadingView;
        this.tvLengthHint = tvLengthHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddOrEditAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root keeps no parent-derived layout parameters and is returned
        // detached; the caller decides where to add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddOrEditAnalysisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating so bind always receives the layout's own
        // root, not the parent.
        View root = inflater.inflate(R.layout.fragment_add_or_edit_analysis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddOrEditAnalysisBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order appTopBar, editAnalysis, loadingView, tvLengthHint; if both
        // loadingView and tvLengthHint were missing, only loadingView would be reported, because
        // the block exits at the first null.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }
            id = R.id.editAnalysis;
            EditText editAnalysis = ViewBindings.findChildViewById(rootView, id);
            if (editAnalysis == null) {
                break missingId;
            }
            id = R.id.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = R.id.tvLengthHint;
            PBDTextView tvLengthHint = ViewBindings.findChildViewById(rootView, id);
            if (tvLengthHint == null) {
                break missingId;
            }
            // This cast assumes the layout's root element is a LinearLayout; any other root throws
            // ClassCastException rather than the missing-view error below.
            return new FragmentAddOrEditAnalysisBinding((LinearLayout) rootView, appTopBar, editAnalysis,
                    loadingView, tvLengthHint);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, and the thrown exception is a NullPointerException
        // whichever child was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
