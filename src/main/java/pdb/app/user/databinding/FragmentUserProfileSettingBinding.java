/*
 * Binds fragment_user_profile_setting, a LinearLayout screen mixing classic views with two
 * ComposeView hosts. bind checks seven children in declaration order and stops at the first absent
 * one, so the binding is either complete or not created. Both inflate overloads end in bind, and
 * the one-argument form inflates with no parent, so the root gets no layout params from a
 * container.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentUserProfileSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Hosts Compose content inside the view tree; the binding only hands out the container and sets
   * no content on it.
   */
  @NonNull
  public final ComposeView actionsLayout;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final View bgIRL;

  @NonNull
  public final ActionCell irlMusicAction;

  @NonNull
  public final PDBImageView ivPreviewEye;

  /**
   * Despite the rv prefix this is a ComposeView, not a RecyclerView, so RecyclerView calls do not
   * apply to it.
   */
  @NonNull
  public final ComposeView rvStories;

  @NonNull
  public final PBDTextView tvIRLPreview;

  public FragmentUserProfileSettingBinding(@NonNull LinearLayout root,
      @NonNull ComposeView actionsLayout, @NonNull AppTopBar appTopBar, @NonNull View bgIRL,
      @NonNull ActionCell irlMusicAction, @NonNull PDBImageView ivPreviewEye,
      @NonNull ComposeView rvStories, @NonNull PBDTextView tvIRLPreview) {
    this.root = root;
    this.actionsLayout = actionsLayout;
    this.appTopBar = appTopBar;
    this.bgIRL = bgIRL;
    this.irlMusicAction = irlMusicAction;
    this.ivPreviewEye = ivPreviewEye;
    this.rvStories = rvStories;
    this.tvIRLPreview = tvIRLPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentUserProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the root have no parent to produce LayoutParams
    // from, so they are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserProfileSettingBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    // Seven lookups run in the order below. A layout missing both ivPreviewEye and tvIRLPreview
    // reports ivPreviewEye, since id still holds that value at the break.
    missingId: {
      id = R.id.actionsLayout;
      ComposeView actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bgIRL;
      View bgIRL = ViewBindings.findChildViewById(rootView, id);
      if (bgIRL == null) {
        break missingId;
      }

      id = R.id.irlMusicAction;
      ActionCell irlMusicAction = ViewBindings.findChildViewById(rootView, id);
      if (irlMusicAction == null) {
        break missingId;
      }

      id = R.id.ivPreviewEye;
      PDBImageView ivPreviewEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewEye == null) {
        break missingId;
      }

      id = R.id.rvStories;
      ComposeView rvStories = ViewBindings.findChildViewById(rootView, id);
      if (rvStories == null) {
        break missingId;
      }

      id = R.id.tvIRLPreview;
      PBDTextView tvIRLPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvIRLPreview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // seven lookups have succeeded.
      return new FragmentUserProfileSettingBinding((LinearLayout) rootView, actionsLayout, appTopBar,
          bgIRL, irlMusicAction, ivPreviewEye, rvStories, tvIRLPreview);
    }
    // Throws an unchecked NullPointerException rather than a checked exception, so callers are not
    // forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
