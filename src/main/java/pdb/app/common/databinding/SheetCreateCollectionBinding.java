/*
 * Binds the create-collection sheet from R.layout.sheet_create_collection: name and description
 * inputs, their length hint labels, a title and a LoadingTextView confirm control under a
 * LinearLayout root. bind resolves the six children in order. It returns a holder with every field
 * set, or throws naming the first id it could not find.
 */
package pdb.app.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.LoadingTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.common.R;

public final class SheetCreateCollectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etName;

  /**
   * Typed as LoadingTextView rather than PBDTextView. The generic lookup in bind takes its type
   * from the assignment, so if the layout's tvConfirm is another class, bind throws a
   * ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final LoadingTextView tvConfirm;

  @NonNull
  public final PBDTextView tvDescLengthHint;

  @NonNull
  public final PBDTextView tvNameLengthHint;

  @NonNull
  public final PBDTextView tvTitle;

  public SheetCreateCollectionBinding(@NonNull LinearLayout rootView, @NonNull EditText etDesc,
      @NonNull EditText etName, @NonNull LoadingTextView tvConfirm,
      @NonNull PBDTextView tvDescLengthHint, @NonNull PBDTextView tvNameLengthHint,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.etName = etName;
    this.tvConfirm = tvConfirm;
    this.tvDescLengthHint = tvDescLengthHint;
    this.tvNameLengthHint = tvNameLengthHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetCreateCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetCreateCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. The later addView attaches the root when
    // attachToParent is true, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.sheet_create_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetCreateCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Checks run etDesc, etName, tvConfirm, tvDescLengthHint, tvNameLengthHint, tvTitle. If etDesc
    // is present and etName absent, the break leaves id at R.id.etName.
    missingId: {
      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LoadingTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDescLengthHint;
      PBDTextView tvDescLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLengthHint == null) {
        break missingId;
      }

      id = R.id.tvNameLengthHint;
      PBDTextView tvNameLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLengthHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast comes after every lookup has passed.
      return new SheetCreateCollectionBinding((LinearLayout) rootView, etDesc, etName, tvConfirm,
          tvDescLengthHint, tvNameLengthHint, tvTitle);
    }
    // The resource name of the last id assigned before the break, such as one ending in id/etName,
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
