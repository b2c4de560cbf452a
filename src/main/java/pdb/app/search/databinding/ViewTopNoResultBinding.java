package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PDBActionButton;
import pdb.app.search.R;

/**
 * A view binding class for the view_top_no_result.xml layout.
 * This class provides direct access to views defined in the layout.
 */
public final class ViewTopNoResultBinding implements ViewBinding {
  /**
   * The LinearLayout root view instance
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The 'btnSearchBoard' view instance
   */
  @NonNull
  public final PDBActionButton btnSearchBoard;

  /**
   * The 'btnSearchUsers' view instance
   */
  @NonNull
  public final PDBActionButton btnSearchUsers;

  /**
   * The 'hintLayout' view instance
   */
  @NonNull
  public final LinearLayout hintLayout;

  /**
   * The 'rootLayout' view instance
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The 'tvNoResult' view instance
   */
  @NonNull
  public final PBDTextView tvNoResult;

  /**
   * The 'tvNoResultContent' view instance
   */
  @NonNull
  public final PBDTextView tvNoResultContent;

  /**
   * The 'tvProfile' view instance
   */
  @NonNull
  public final PBDTextView tvProfile;

  /**
   * Every argument is stored as given; the bind method is the only caller shown, and it passes
   * views it has already null-checked.
   */
  public ViewTopNoResultBinding(@NonNull LinearLayout root,
      @NonNull PDBActionButton btnSearchBoard, @NonNull PDBActionButton btnSearchUsers,
      @NonNull LinearLayout hintLayout, @NonNull LinearLayout rootLayout,
      @NonNull PBDTextView tvNoResult, @NonNull PBDTextView tvNoResultContent,
      @NonNull PBDTextView tvProfile) {
    this.root = root;
    this.btnSearchBoard = btnSearchBoard;
    this.btnSearchUsers = btnSearchUsers;
    this.hintLayout = hintLayout;
    this.rootLayout = rootLayout;
    this.tvNoResult = tvNoResult;
    this.tvNoResultContent = tvNoResultContent;
    this.tvProfile = tvProfile;
  }

  /**
   * Returns the same LinearLayout passed in as root, so callers can attach or inspect the whole
   * layout through the ViewBinding interface.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates and binds a ViewTopNoResultBinding instance to the given LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param container The parent ViewGroup that this view will be added to.
   * @param attachToRoot Whether to attach the inflated view to the root.
   * @return A ViewTopNoResultBinding instance representing the inflated layout.
   */
  public static ViewTopNoResultBinding inflateAttached(LayoutInflater inflater,
      ViewGroup container, boolean attachToRoot) {
    // Inflating with attachToRoot false returns the layout's own root rather than the container,
    // which bind needs; attaching is then done by hand below.
    View view = inflater.inflate(R.layout.view_top_no_result, container, false);
    // When attachToRoot is true the container must be non-null, or addView throws; inflate passes
    // null only together with false.
    if (attachToRoot) {
      container.addView(view);
    }
    // Binding runs after any attach, so a missing view throws only after the view is already in
    // the container.
    return bind(view);
  }

  /**
   * Binds the given root view to a new instance of ViewTopNoResultBinding.
   *
   * @param view The root view of the inflated layout.
   * @return A ViewTopNoResultBinding instance bound to the given root view.
   */
  @NonNull
  public static ViewTopNoResultBinding bind(@NonNull View view) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Each lookup sets id before searching, so on a break id still holds the one view that was not
    // found.
    missingId: {
      id = R.id.btnSearchBoard;
      PDBActionButton btnSearchBoard = ViewBindings.findChildViewById(view, id);
      if (btnSearchBoard == null) {
        break missingId;
      }

      id = R.id.btnSearchUsers;
      PDBActionButton btnSearchUsers = ViewBindings.findChildViewById(view, id);
      if (btnSearchUsers == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(view, id);
      if (hintLayout == null) {
        break missingId;
      }

      // The root itself is the rootLayout view, so it is cast rather than searched for; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) view;

      id = R.id.tvNoResult;
      PBDTextView tvNoResult = ViewBindings.findChildViewById(view, id);
      if (tvNoResult == null) {
        break missingId;
      }

      id = R.id.tvNoResultContent;
      PBDTextView tvNoResultContent = ViewBindings.findChildViewById(view, id);
      if (tvNoResultContent == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      PBDTextView tvProfile = ViewBindings.findChildViewById(view, id);
      if (tvProfile == null) {
        break missingId;
      }

      // The same root is passed twice, as root and as rootLayout, so both fields refer to one
      // view.
      return new ViewTopNoResultBinding((LinearLayout) view, btnSearchBoard, btnSearchUsers,
          hintLayout, rootLayout, tvNoResult, tvNoResultContent, tvProfile);
    }
    // Converts the numeric id into its resource name, so the error names the missing view rather
    // than a bare number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates and returns a new instance of the ViewTopNoResultBinding.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new ViewTopNoResultBinding instance.
   */
  @NonNull
  public static ViewTopNoResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not resolved against any container, and
    // nothing is attached.
    return inflateAttached(inflater, null, false);
  }
}
