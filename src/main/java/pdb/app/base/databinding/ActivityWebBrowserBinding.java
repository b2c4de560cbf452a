/*
 * Binds the activity_web_browser layout to typed fields: a top bar, a bottom navigation frame with
 * back, forward and refresh images, a progress bar, a state layout and the bridge web view.
 * inflate creates the tree unattached. bind then looks up each child by ID in a fixed order and
 * fails on the first one that is absent. contentLayout is not looked up; it is the root
 * RelativeLayout itself, so rootView and contentLayout refer to the same object.
 */
package pdb.app.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smallbuer.jsbridge.core.BridgeWebView;

import pdb.app.base.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.StateLayout;

public final class ActivityWebBrowserBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final FrameLayout bottomNavLayout;

  @NonNull
  public final PDBImageView ivNavBack;

  @NonNull
  public final PDBImageView ivNavForward;

  @NonNull
  public final PDBImageView ivNavRefresh;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final BridgeWebView webView;

  public ActivityWebBrowserBinding(@NonNull RelativeLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull FrameLayout bottomNavLayout,
      @NonNull PDBImageView ivNavBack, @NonNull PDBImageView ivNavForward,
      @NonNull PDBImageView ivNavRefresh, @NonNull ProgressBar progressBar,
      @NonNull StateLayout stateLayout, @NonNull RelativeLayout contentLayout,
      @NonNull BridgeWebView webView) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bottomNavLayout = bottomNavLayout;
    this.ivNavBack = ivNavBack;
    this.ivNavForward = ivNavForward;
    this.ivNavRefresh = ivNavRefresh;
    this.progressBar = progressBar;
    this.stateLayout = stateLayout;
    this.contentLayout = contentLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_web_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBrowserBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress, so after a break out of the labelled block the
    // exception can name exactly which view was missing. For example, if appTopBar and
    // bottomNavLayout are found but ivNavBack is not, id equals R.id.ivNavBack when the block
    // exits.
    int id;
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bottomNavLayout;
      FrameLayout bottomNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavLayout == null) {
        break missingId;
      }

      id = R.id.ivNavBack;
      PDBImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.ivNavForward;
      PDBImageView ivNavForward = ViewBindings.findChildViewById(rootView, id);
      if (ivNavForward == null) {
        break missingId;
      }

      id = R.id.ivNavRefresh;
      PDBImageView ivNavRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivNavRefresh == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // No lookup is done here because contentLayout is the root, which is cast instead. A root of
      // another type fails with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.webView;
      BridgeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBrowserBinding((RelativeLayout) rootView, appTopBar, bottomNavLayout,
          ivNavBack, ivNavForward, ivNavRefresh, progressBar, stateLayout, contentLayout, webView);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
