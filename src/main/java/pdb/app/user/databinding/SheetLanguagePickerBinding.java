/*
 * Binds the sheet_language_picker layout, a LinearLayout root holding a RecyclerView and a title
 * text view. inflate creates the root and passes it to bind. bind resolves both children and
 * throws with the resource name of the first one missing.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class SheetLanguagePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLanguages;

  @NonNull
  public final PBDTextView tvTitle;

  public SheetLanguagePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvLanguages, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.rvLanguages = rvLanguages;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the LinearLayout root; a non-null parent is used
    // here only to build its layout params.
    View root = inflater.inflate(R.layout.sheet_language_picker, parent, false);
    if (attachToParent) {
      // attachToParent true assumes a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetLanguagePickerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.rvLanguages;
      RecyclerView rvLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguages == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout, as the cast is unchecked.
      return new SheetLanguagePickerBinding((LinearLayout) rootView, rvLanguages, tvTitle);
    }
    // If rvLanguages is absent, it is the one named here, and tvTitle is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
