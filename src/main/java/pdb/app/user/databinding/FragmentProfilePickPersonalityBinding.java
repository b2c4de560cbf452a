/*
 * Binds the fragment_profile_pick_personality layout, rooted at a LinearLayout, to seven required
 * views: a top bar, two OptionPickerListView lists, two ActionCell rows and two hint text views.
 * Inflation always ends in bind, which fetches the views in declaration order and builds the
 * instance only after all seven are found. If one is missing, bind throws and names the first one
 * it could not find.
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

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.OptionPickerListView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentProfilePickPersonalityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  /**
   * rvOptions and rvPronounOptions share a type, so the compiler cannot catch a swapped ID or
   * constructor argument between them; each must match its own ID in bind.
   */
  @NonNull
  public final OptionPickerListView rvOptions;

  @NonNull
  public final OptionPickerListView rvPronounOptions;

  /**
   * showAgeAction and showRegionAction, like tvAgeHint and tvRegionHint, are likewise same-typed
   * pairs passed by position.
   */
  @NonNull
  public final ActionCell showAgeAction;

  @NonNull
  public final ActionCell showRegionAction;

  @NonNull
  public final PBDTextView tvAgeHint;

  @NonNull
  public final PBDTextView tvRegionHint;

  public FragmentProfilePickPersonalityBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull OptionPickerListView rvOptions,
      @NonNull OptionPickerListView rvPronounOptions, @NonNull ActionCell showAgeAction,
      @NonNull ActionCell showRegionAction, @NonNull PBDTextView tvAgeHint,
      @NonNull PBDTextView tvRegionHint) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.rvOptions = rvOptions;
    this.rvPronounOptions = rvPronounOptions;
    this.showAgeAction = showAgeAction;
    this.showRegionAction = showRegionAction;
    this.tvAgeHint = tvAgeHint;
    this.tvRegionHint = tvRegionHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfilePickPersonalityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-specific layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilePickPersonalityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand if asked, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_pick_personality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfilePickPersonalityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the error path below always sees the ID that
    // returned null.
    missingId: {
      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      OptionPickerListView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.rvPronounOptions;
      OptionPickerListView rvPronounOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvPronounOptions == null) {
        break missingId;
      }

      id = R.id.showAgeAction;
      ActionCell showAgeAction = ViewBindings.findChildViewById(rootView, id);
      if (showAgeAction == null) {
        break missingId;
      }

      id = R.id.showRegionAction;
      ActionCell showRegionAction = ViewBindings.findChildViewById(rootView, id);
      if (showRegionAction == null) {
        break missingId;
      }

      id = R.id.tvAgeHint;
      PBDTextView tvAgeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeHint == null) {
        break missingId;
      }

      id = R.id.tvRegionHint;
      PBDTextView tvRegionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionHint == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order; the root cast requires a LinearLayout
      // top element.
      return new FragmentProfilePickPersonalityBinding((LinearLayout) rootView, appTopBar, rvOptions,
          rvPronounOptions, showAgeAction, showRegionAction, tvAgeHint, tvRegionHint);
    }
    // getResourceName yields the package:type/name form of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
