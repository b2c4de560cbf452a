/*
 * Wraps the view_pdb_page_not_created layout, whose root is a LinearLayout, and exposes three
 * PBDTextView children as final fields. The inflate overloads lead to bind, which looks up each
 * child by id and either returns the binding or throws a NullPointerException naming the first one
 * missing.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class ViewPdbPageNotCreatedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView tvIntroAccess;

  @NonNull
  public final PBDTextView tvIntroOthers;

  @NonNull
  public final PBDTextView tvIntroWrite;

  public ViewPdbPageNotCreatedBinding(@NonNull LinearLayout rootView,
      @NonNull PBDTextView tvIntroAccess, @NonNull PBDTextView tvIntroOthers,
      @NonNull PBDTextView tvIntroWrite) {
    this.rootView = rootView;
    this.tvIntroAccess = tvIntroAccess;
    this.tvIntroOthers = tvIntroOthers;
    this.tvIntroWrite = tvIntroWrite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdbPageNotCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdbPageNotCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets layout params built from parent.
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.view_pdb_page_not_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdbPageNotCreatedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each lookup, so after a break it names the first missing view. If only
    // tvIntroWrite is absent, both earlier checks pass and the message names tvIntroWrite.
    missingId: {
      id = R.id.tvIntroAccess;
      PBDTextView tvIntroAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroAccess == null) {
        break missingId;
      }

      id = R.id.tvIntroOthers;
      PBDTextView tvIntroOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroOthers == null) {
        break missingId;
      }

      id = R.id.tvIntroWrite;
      PBDTextView tvIntroWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroWrite == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewPdbPageNotCreatedBinding((LinearLayout) rootView, tvIntroAccess, tvIntroOthers,
          tvIntroWrite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
