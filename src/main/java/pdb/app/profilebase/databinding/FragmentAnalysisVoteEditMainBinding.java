/*
 * Binds the analysis vote edit screen, whose RelativeLayout root contains a top bar, two separate
 * StateLayouts, two ComposeViews, a RecyclerView of analyses, an OptionPickerListView of votes and
 * a LinearLayout vote picker. inflate builds the tree from fragment_analysis_vote_edit_main and
 * hands the root to bind. bind resolves all eight children by id in a fixed order and constructs
 * the binding only when each is present, throwing with the first missing id otherwise. Every field
 * is final, so the references cannot be swapped after construction.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.OptionPickerListView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentAnalysisVoteEditMainBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AppTopBar appTopBar;

    /**
     * Distinct from stateLayout below: each is found by its own id, so the two can show different
     * states independently.
     */
    @NonNull
    public final StateLayout listStateLayout;

    /**
     * Found here only as a plain ComposeView; whatever it displays is set up elsewhere through
     * this reference.
     */
    @NonNull
    public final ComposeView overlayView;

    @NonNull
    public final RecyclerView rvAnalysis;

    /**
     * Typed as OptionPickerListView rather than RecyclerView, so callers get that widget's own
     * methods without a cast.
     */
    @NonNull
    public final OptionPickerListView rvVotes;

    @NonNull
    public final StateLayout stateLayout;

    @NonNull
    public final ComposeView toggleView;

    @NonNull
    public final LinearLayout votePicker;

    /**
     * All parameters are positional and several share a type (two StateLayouts, two ComposeViews),
     * so swapping them would still compile but bind the wrong views.
     */
    public FragmentAnalysisVoteEditMainBinding(@NonNull RelativeLayout rootView,
            @NonNull AppTopBar appTopBar, @NonNull StateLayout listStateLayout,
            @NonNull ComposeView overlayView, @NonNull RecyclerView rvAnalysis,
            @NonNull OptionPickerListView rvVotes, @NonNull StateLayout stateLayout,
            @NonNull ComposeView toggleView, @NonNull LinearLayout votePicker) {
        this.rootView = rootView;
        this.appTopBar = appTopBar;
        this.listStateLayout = listStateLayout;
        this.overlayView = overlayView;
        this.rvAnalysis = rvAnalysis;
        this.rvVotes = rvVotes;
        this.stateLayout = stateLayout;
        this.toggleView = toggleView;
        this.votePicker = votePicker;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAnalysisVoteEditMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAnalysisVoteEditMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps the root's layout parameters valid,
        // while the actual attach happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_analysis_vote_edit_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAnalysisVoteEditMainBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is updated before every lookup so the error names the right view; e.g.
        // if only toggleView is missing, six lookups succeed, id is set to toggleView, the break
        // fires and votePicker is never searched.
        missingId: {
            id = R.id.appTopBar;
            AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
            if (appTopBar == null) {
                break missingId;
            }
            id = R.id.listStateLayout;
            StateLayout listStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (listStateLayout == null) {
                break missingId;
            }
            id = R.id.overlayView;
            ComposeView overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }
            id = R.id.rvAnalysis;
            RecyclerView rvAnalysis = ViewBindings.findChildViewById(rootView, id);
            if (rvAnalysis == null) {
                break missingId;
            }
            id = R.id.rvVotes;
            OptionPickerListView rvVotes = ViewBindings.findChildViewById(rootView, id);
            if (rvVotes == null) {
                break missingId;
            }
            id = R.id.stateLayout;
            StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }
            id = R.id.toggleView;
            ComposeView toggleView = ViewBindings.findChildViewById(rootView, id);
            if (toggleView == null) {
                break missingId;
            }
            id = R.id.votePicker;
            LinearLayout votePicker = ViewBindings.findChildViewById(rootView, id);
            if (votePicker == null) {
                break missingId;
            }
            // The cast to RelativeLayout fails with ClassCastException if bind is given a view
            // that is not this layout's root.
            return new FragmentAnalysisVoteEditMainBinding((RelativeLayout) rootView, appTopBar,
                    listStateLayout, overlayView, rvAnalysis, rvVotes, stateLayout, toggleView, votePicker);
        }
        // getResourceName resolves the id against the root's resources to give a readable name in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
