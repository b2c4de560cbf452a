/*
 * Binds the IRL geo filter layout, a ConstraintLayout root with a top bar, a search input, a
 * default-location action cell, a section header and a RecyclerView. Both inflate methods end in
 * bind, which resolves eight children by id in a fixed order. It returns a binding only when each
 * one is present, and otherwise throws a NullPointerException that names the first id not found.
 * The fields are final, so the binding keeps pointing at the views it was built with.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SearchInput;
import pdb.app.user.R;

public final class FragmentIrlGeoFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final View bgTop;

  @NonNull
  public final ActionCell defaultGeoAction;

  @NonNull
  public final RecyclerView rvGeos;

  @NonNull
  public final SearchInput searchInput;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final PBDTextView tvSection;

  @NonNull
  public final PBDTextView tvSectionLabel;

  public FragmentIrlGeoFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull View bgTop, @NonNull ActionCell defaultGeoAction,
      @NonNull RecyclerView rvGeos, @NonNull SearchInput searchInput,
      @NonNull LinearLayout sectionLayout, @NonNull PBDTextView tvSection,
      @NonNull PBDTextView tvSectionLabel) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bgTop = bgTop;
    this.defaultGeoAction = defaultGeoAction;
    this.rvGeos = rvGeos;
    this.searchInput = searchInput;
    this.sectionLayout = sectionLayout;
    this.tvSection = tvSection;
    this.tvSectionLabel = tvSectionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout given to bind, typed concretely instead of as View.
    return rootView;
  }

  @NonNull
  public static FragmentIrlGeoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIrlGeoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent supplies only layout params; attaching is left to addView
    // below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_irl_geo_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after addView, so a missing child throws while the root already sits in parent.
    return bind(root);
  }

  /**
   * Searches for appTopBar, bgTop, defaultGeoAction, rvGeos, searchInput, sectionLayout, tvSection
   * and tvSectionLabel in that order, breaking out of the labeled block at the first null. For
   * example, if the first five resolve but sectionLayout is absent, the last two lookups never run
   * and the exception names sectionLayout. A view of the wrong class under a listed id throws
   * ClassCastException at its assignment instead.
   */
  @NonNull
  public static FragmentIrlGeoFilterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the exception below.
    int id;
    missingId: {
      // id is written before each lookup, so it always names the view being sought when a break
      // happens.
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bgTop;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.defaultGeoAction;
      ActionCell defaultGeoAction = ViewBindings.findChildViewById(rootView, id);
      if (defaultGeoAction == null) {
        break missingId;
      }

      id = R.id.rvGeos;
      RecyclerView rvGeos = ViewBindings.findChildViewById(rootView, id);
      if (rvGeos == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.tvSection;
      PBDTextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.tvSectionLabel;
      PBDTextView tvSectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionLabel == null) {
        break missingId;
      }

      // Only reached with all eight views found; the root is cast, so a root that is not a
      // ConstraintLayout fails here.
      return new FragmentIrlGeoFilterBinding((ConstraintLayout) rootView, appTopBar, bgTop,
          defaultGeoAction, rvGeos, searchInput, sectionLayout, tvSection, tvSectionLabel);
    }
    // getResourceName gives the readable package:type/entry form of the failing id and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
