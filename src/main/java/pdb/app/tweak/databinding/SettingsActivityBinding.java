package pdb.app.tweak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.tweak.R;

/**
 * A view binding class for the settings_activity.xml layout.
 * This class provides direct access to views defined in the layout.
 */
public final class SettingsActivityBinding implements ViewBinding {
  /**
   * The LinearLayout root view instance
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The 'appBar' view instance
   */
  @NonNull
  public final AppTopBar appBar;

  /**
   * The 'settings' view instance
   */
  @NonNull
  public final FrameLayout settings;

  /**
   * The 'tvAdID' view instance
   */
  @NonNull
  public final PBDTextView tvAdID;

  /**
   * The 'tvFirebaseID' view instance
   */
  @NonNull
  public final PBDTextView tvFirebaseID;

  /**
   * The 'tvFirebaseInstallID' view instance
   */
  @NonNull
  public final PBDTextView tvFirebaseInstallID;

  /**
   * The 'tvShowAllConfigs' view instance
   */
  @NonNull
  public final PBDTextView tvShowAllConfigs;

  /**
   * The 'tvTestAd' view instance
   */
  @NonNull
  public final PBDTextView tvTestAd;

  /**
   * Stores the views exactly as passed; bind is the only caller shown and checks each one first.
   */
  public SettingsActivityBinding(@NonNull LinearLayout root, @NonNull AppTopBar appBar,
      @NonNull FrameLayout settings, @NonNull PBDTextView tvAdID,
      @NonNull PBDTextView tvFirebaseID, @NonNull PBDTextView tvFirebaseInstallID,
      @NonNull PBDTextView tvShowAllConfigs, @NonNull PBDTextView tvTestAd) {
    this.root = root;
    this.appBar = appBar;
    this.settings = settings;
    this.tvAdID = tvAdID;
    this.tvFirebaseID = tvFirebaseID;
    this.tvFirebaseInstallID = tvFirebaseInstallID;
    this.tvShowAllConfigs = tvShowAllConfigs;
    this.tvTestAd = tvTestAd;
  }

  /**
   * Returns the LinearLayout root, which bind obtains by casting the view it was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates and binds a SettingsActivityBinding instance to the given LayoutInflater.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param container The parent ViewGroup that this view will be added to.
   * @param attachToRoot Whether to attach the inflated view to the root.
   * @return A SettingsActivityBinding instance representing the inflated layout.
   */
  public static SettingsActivityBinding inflateAttached(LayoutInflater inflater,
      ViewGroup container, boolean attachToRoot) {
    // Inflates without attaching so the returned view is the layout root, not the container.
    View view = inflater.inflate(R.layout.settings_activity, container, false);
    // When attachToRoot is true the container must be non-null, or addView throws.
    if (attachToRoot) {
      container.addView(view);
    }
    return bind(view);
  }

  /**
   * Binds the given root view to a new instance of SettingsActivityBinding.
   *
   * @param view The root view of the inflated layout.
   * @return A SettingsActivityBinding instance bound to the given root view.
   */
  @NonNull
  public static SettingsActivityBinding bind(@NonNull View view) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Views are checked in a fixed order and the first missing one stops the search, so only one
    // missing id is reported.
    missingId: {
      id = R.id.appBar;
      AppTopBar appBar = ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.settings;
      FrameLayout settings = ViewBindings.findChildViewById(view, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.tvAdID;
      PBDTextView tvAdID = ViewBindings.findChildViewById(view, id);
      if (tvAdID == null) {
        break missingId;
      }

      id = R.id.tvFirebaseID;
      PBDTextView tvFirebaseID = ViewBindings.findChildViewById(view, id);
      if (tvFirebaseID == null) {
        break missingId;
      }

      id = R.id.tvFirebaseInstallID;
      PBDTextView tvFirebaseInstallID = ViewBindings.findChildViewById(view, id);
      if (tvFirebaseInstallID == null) {
        break missingId;
      }

      id = R.id.tvShowAllConfigs;
      PBDTextView tvShowAllConfigs = ViewBindings.findChildViewById(view, id);
      if (tvShowAllConfigs == null) {
        break missingId;
      }

      id = R.id.tvTestAd;
      PBDTextView tvTestAd = ViewBindings.findChildViewById(view, id);
      if (tvTestAd == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout root is not a LinearLayout.
      return new SettingsActivityBinding((LinearLayout) view, appBar, settings, tvAdID,
          tvFirebaseID, tvFirebaseInstallID, tvShowAllConfigs, tvTestAd);
    }
    // The message names the missing view by resource name, not by number.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates and returns a new instance of the SettingsActivityBinding.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new SettingsActivityBinding instance.
   */
  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must add the root to a view tree itself.
    return inflateAttached(inflater, null, false);
  }
}
