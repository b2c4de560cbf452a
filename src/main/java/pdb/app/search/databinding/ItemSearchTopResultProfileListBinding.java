/*
 * Binds the item_search_top_result_profile_list layout: a LinearLayout root holding the
 * PDBActionButton btnTopResultViewAll, the RecyclerView rvTopResultProfile and the PBDTextView
 * tvResultLabel. inflate creates the tree and bind resolves the three children in order, so a
 * binding returned by bind has every field non-null.
 */
package pdb.app.search.databinding;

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
import pdb.app.base.wigets.PDBActionButton;
import pdb.app.search.R;

public final class ItemSearchTopResultProfileListBinding implements ViewBinding {
  /**
   * No rootContainer alias here; the root is reached only through rootView or getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PDBActionButton btnTopResultViewAll;

  @NonNull
  public final RecyclerView rvTopResultProfile;

  @NonNull
  public final PBDTextView tvResultLabel;

  public ItemSearchTopResultProfileListBinding(@NonNull LinearLayout rootView,
      @NonNull PDBActionButton btnTopResultViewAll, @NonNull RecyclerView rvTopResultProfile,
      @NonNull PBDTextView tvResultLabel) {
    this.rootView = rootView;
    this.btnTopResultViewAll = btnTopResultViewAll;
    this.rvTopResultProfile = rvTopResultProfile;
    this.tvResultLabel = tvResultLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTopResultProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTopResultProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching so the root keeps its layout params; addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_top_result_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTopResultProfileListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Order is btnTopResultViewAll, rvTopResultProfile, tvResultLabel; a layout missing the last
    // two reports rvTopResultProfile, since the block exits at the first null.
    missingId: {
      id = R.id.btnTopResultViewAll;
      // The result is cast to PDBActionButton on assignment, so a view with this id of another
      // type throws ClassCastException instead of breaking out.
      PDBActionButton btnTopResultViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnTopResultViewAll == null) {
        break missingId;
      }

      id = R.id.rvTopResultProfile;
      RecyclerView rvTopResultProfile = ViewBindings.findChildViewById(rootView, id);
      if (rvTopResultProfile == null) {
        break missingId;
      }

      id = R.id.tvResultLabel;
      PBDTextView tvResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLabel == null) {
        break missingId;
      }

      return new ItemSearchTopResultProfileListBinding((LinearLayout) rootView,
          btnTopResultViewAll, rvTopResultProfile, tvResultLabel);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
