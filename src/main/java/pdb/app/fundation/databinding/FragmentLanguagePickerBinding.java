/*
 * Binds a language-picker layout whose LinearLayout root holds a search field, a RecyclerView of
 * options and a title, and exposes each one as a non-null final field. Every inflate overload ends
 * in bind. Callers can also call bind on a view they already have, while the constructor only
 * stores the references it is given.
 */
package pdb.app.fundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDEditTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.fundation.R;

public final class FragmentLanguagePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDEditTextView etSearch;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final PBDTextView tvTitle;

  public FragmentLanguagePickerBinding(@NonNull LinearLayout rootView,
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
  public static FragmentLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container.
    // attachToParent must be false here, because nothing would receive the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to supply layout params. Attaching is done by hand
    // below, so when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguagePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so a break leaves id naming the first absent view.
    // For example, if rvOptions is absent, tvTitle is never searched and the exception names
    // R.id.rvOptions.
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

      // The cast fails with ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentLanguagePickerBinding((LinearLayout) rootView, etSearch, rvOptions,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
