/*
 * Binds the fragment_sheet_col_option_select layout: a LinearLayout root holding a search edit
 * text, a RecyclerView of options and a title text. bind finds the three children by ID in a fixed
 * order (etSearch, rvOptions, tvTitle). It throws on the first one missing, naming its resource.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.R;
import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;

public final class FragmentSheetColOptionSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDEditTextView etSearch;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final PBDTextView tvTitle;

  public FragmentSheetColOptionSelectBinding(@NonNull LinearLayout rootView,
      @NonNull PBDEditTextView etSearch, @NonNull RecyclerView rvOptions,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvOptions = rvOptions;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSheetColOptionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSheetColOptionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so parent, if given, only provides layout params. The
    // optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sheet_col_option_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSheetColOptionSelectBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the exit after a labelled break knows which ID to report. If
    // etSearch and rvOptions resolve but tvTitle does not, the message names tvTitle's resource.
    int id;
    missingId: {
      id = R.id.etSearch;
      PBDEditTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three children are found.
      return new FragmentSheetColOptionSelectBinding((LinearLayout) rootView, etSearch, rvOptions,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
