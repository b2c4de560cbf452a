/*
 * Binds the wiki detail layout: a ConstraintLayout root, five children found directly by id, and
 * one included view that is wrapped in its own ViewSoureReportBinding. inflate creates the tree
 * and passes its root to bind. bind resolves the children in field order, builds the nested
 * binding from the included view, and then either constructs this binding or throws, naming the
 * first absent id.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.MaskImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class FragmentProfileListWikiDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final MaskImageView ivBg;

  @NonNull
  public final View sourceDivider;

  /**
   * Holds the nested binding built from the view with id sourceReport, not that view itself.
   */
  @NonNull
  public final ViewSoureReportBinding sourceReport;

  @NonNull
  public final PBDTextView tvBio;

  @NonNull
  public final PBDTextView tvName;

  public FragmentProfileListWikiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicator, @NonNull MaskImageView ivBg, @NonNull View sourceDivider,
      @NonNull ViewSoureReportBinding sourceReport, @NonNull PBDTextView tvBio,
      @NonNull PBDTextView tvName) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivBg = ivBg;
    this.sourceDivider = sourceDivider;
    this.sourceReport = sourceReport;
    this.tvBio = tvBio;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileListWikiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileListWikiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that the
    // returned view is this layout's own ConstraintLayout, which bind casts.
    View root = inflater.inflate(R.layout.fragment_profile_list_wiki_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileListWikiDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBg;
      MaskImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.sourceDivider;
      View sourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (sourceDivider == null) {
        break missingId;
      }

      id = R.id.sourceReport;
      // The included view is first looked up as a plain View, so its id is checked before its
      // contents are bound.
      View sourceReport = ViewBindings.findChildViewById(rootView, id);
      if (sourceReport == null) {
        break missingId;
      }
      // This nested bind runs before tvBio and tvName are looked up, so anything it throws
      // surfaces before those two ids are checked.
      ViewSoureReportBinding binding_sourceReport = ViewSoureReportBinding.bind(sourceReport);

      id = R.id.tvBio;
      PBDTextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if bind was given a root of another
      // type.
      return new FragmentProfileListWikiDetailBinding((ConstraintLayout) rootView, indicator, ivBg,
          sourceDivider, binding_sourceReport, tvBio, tvName);
    }
    // Turns the id of the failed lookup into its resource name, so the message names the absent
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
