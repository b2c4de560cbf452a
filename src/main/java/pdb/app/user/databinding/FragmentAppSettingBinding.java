/*
 * Holds direct references to the views of the fragment_app_setting layout, so callers can reach
 * them without repeated lookups. Instances come from bind, which checks that the root holds each
 * of 28 required children by id and then builds the binding. inflate and inflateAttached first
 * build the view tree from the layout resource and pass its root to bind. A missing child ends
 * binding with a NullPointerException naming the resource, so no instance exists with a null
 * field. The root must be a LinearLayout, since bind casts it to one.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

/**
 * A view binding class for the fragment_app_setting.xml layout.
 * This class provides direct access to views defined in the layout.
 */
public final class FragmentAppSettingBinding implements ViewBinding {
  /**
   * The LinearLayout root view instance
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The 'appTopBar' view instance
   */
  @NonNull
  public final AppTopBar appTopBar;

  /**
   * The 'composeView' view instance
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * The 'contentLayout' view instance
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The 'layoutModeration' view instance
   */
  @NonNull
  public final LinearLayout layoutModeration;

  /**
   * The 'moderationLabel' view instance
   */
  @NonNull
  public final PBDTextView moderationLabel;

  /**
   * The 'settingAIReplies' view instance
   */
  @NonNull
  public final ActionCell settingAIReplies;

  /**
   * The 'settingAppearance' view instance
   */
  @NonNull
  public final ActionCell settingAppearance;

  /**
   * The 'settingCaptiainTools' view instance
   */
  @NonNull
  public final ActionCell settingCaptiainTools;

  /**
   * The 'settingChatTranslate' view instance
   */
  @NonNull
  public final ActionCell settingChatTranslate;

  /**
   * The 'settingCommunityReports' view instance
   */
  @NonNull
  public final ActionCell settingCommunityReports;

  /**
   * The 'settingCreatePdbAppVideo' view instance
   */
  @NonNull
  public final ActionCell settingCreatePdbAppVideo;

  /**
   * The 'settingEditProfile' view instance
   */
  @NonNull
  public final ActionCell settingEditProfile;

  /**
   * The 'settingFaq' view instance
   */
  @NonNull
  public final ActionCell settingFaq;

  /**
   * The 'settingFeedback' view instance
   */
  @NonNull
  public final ActionCell settingFeedback;

  /**
   * The 'settingHelpHowTo' view instance
   */
  @NonNull
  public final ActionCell settingHelpHowTo;

  /**
   * The 'settingLanguage' view instance
   */
  @NonNull
  public final ActionCell settingLanguage;

  /**
   * The 'settingManageAccount' view instance
   */
  @NonNull
  public final ActionCell settingManageAccount;

  /**
   * The 'settingManagePrivacyGDPR' view instance
   */
  @NonNull
  public final ActionCell settingManagePrivacyGDPR;

  /**
   * The 'settingManageSubscriber' view instance
   */
  @NonNull
  public final ActionCell settingManageSubscriber;

  /**
   * The 'settingNotification' view instance
   */
  @NonNull
  public final ActionCell settingNotification;

  /**
   * The 'settingPolicy' view instance
   */
  @NonNull
  public final ActionCell settingPolicy;

  /**
   * The 'settingPrivacy' view instance
   */
  @NonNull
  public final ActionCell settingPrivacy;

  /**
   * The 'settingRatePDB' view instance
   */
  @NonNull
  public final ActionCell settingRatePDB;

  /**
   * The 'settingRulesGuidelines' view instance
   */
  @NonNull
  public final ActionCell settingRulesGuidelines;

  /**
   * The 'settingSharePDB' view instance
   */
  @NonNull
  public final ActionCell settingSharePDB;

  /**
   * The 'settingTermsService' view instance
   */
  @NonNull
  public final ActionCell settingTermsService;

  /**
   * The 'tvLogout' view instance
   */
  @NonNull
  public final PBDTextView tvLogout;

  /**
   * The 'tvVersion' view instance
   */
  @NonNull
  public final PBDTextView tvVersion;

  /**
   * Takes the root plus the 28 children in the order bind finds them. The constructor stores each
   * argument without checking it, so a caller that skips bind must supply matching views itself.
   */
  public FragmentAppSettingBinding(@NonNull LinearLayout root, @NonNull AppTopBar appTopBar,
      @NonNull ComposeView composeView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout layoutModeration, @NonNull PBDTextView moderationLabel,
      @NonNull ActionCell settingAIReplies, @NonNull ActionCell settingAppearance,
      @NonNull ActionCell settingCaptiainTools, @NonNull ActionCell settingChatTranslate,
      @NonNull ActionCell settingCommunityReports, @NonNull ActionCell settingCreatePdbAppVideo,
      @NonNull ActionCell settingEditProfile, @NonNull ActionCell settingFaq,
      @NonNull ActionCell settingFeedback, @NonNull ActionCell settingHelpHowTo,
      @NonNull ActionCell settingLanguage, @NonNull ActionCell settingManageAccount,
      @NonNull ActionCell settingManagePrivacyGDPR, @NonNull ActionCell settingManageSubscriber,
      @NonNull ActionCell settingNotification, @NonNull ActionCell settingPolicy,
      @NonNull ActionCell settingPrivacy, @NonNull ActionCell settingRatePDB,
      @NonNull ActionCell settingRulesGuidelines, @NonNull ActionCell settingSharePDB,
      @NonNull ActionCell settingTermsService, @NonNull PBDTextView tvLogout,
      @NonNull PBDTextView tvVersion) {
    // All fields are final, so a binding keeps pointing at the same view objects for its whole
    // life; binding a different view tree means building a new instance.
    this.root = root;
    this.appTopBar = appTopBar;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
    this.layoutModeration = layoutModeration;
    this.moderationLabel = moderationLabel;
    this.settingAIReplies = settingAIReplies;
    this.settingAppearance = settingAppearance;
    this.settingCaptiainTools = settingCaptiainTools;
    this.settingChatTranslate = settingChatTranslate;
    this.settingCommunityReports = settingCommunityReports;
    this.settingCreatePdbAppVideo = settingCreatePdbAppVideo;
    this.settingEditProfile = settingEditProfile;
    this.settingFaq = settingFaq;
    this.settingFeedback = settingFeedback;
    this.settingHelpHowTo = settingHelpHowTo;
    this.settingLanguage = settingLanguage;
    this.settingManageAccount = settingManageAccount;
    this.settingManagePrivacyGDPR = settingManagePrivacyGDPR;
    this.settingManageSubscriber = settingManageSubscriber;
    this.settingNotification = settingNotification;
    this.settingPolicy = settingPolicy;
    this.settingPrivacy = settingPrivacy;
    this.settingRatePDB = settingRatePDB;
    this.settingRulesGuidelines = settingRulesGuidelines;
    this.settingSharePDB = settingSharePDB;
    this.settingTermsService = settingTermsService;
    this.tvLogout = tvLogout;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument, which is the view to hand to a
   * fragment or container as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates and attaches a new instance of the FragmentAppSettingBinding.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param container The parent ViewGroup where this view should be attached.
   * @param attachToRoot True if the inflated view should be attached to the parent,
   * false otherwise.
   * @return A new FragmentAppSettingBinding instance.
   */
  public static FragmentAppSettingBinding inflateAttached(LayoutInflater inflater,
      ViewGroup container, boolean attachToRoot) {
    // Inflation always passes false for attaching, so LayoutInflater returns the layout's own root
    // rather than the container, while a non-null container is still used to build layout
    // parameters for that root.
    View view = inflater.inflate(R.layout.fragment_app_setting, container, false);
    // Attaching is done by hand afterwards, so a true flag with a null container fails here with a
    // NullPointerException.
    if (attachToRoot) {
      container.addView(view);
    }
    // Binding runs after any addView, so if a child is missing, the view has already been added to
    // the container when the exception is thrown.
    return bind(view);
  }

  /**
   * Binds the views in the given root view to a new instance of FragmentAppSettingBinding.
   *
   * @param view The root view of the inflated layout.
   * @return A FragmentAppSettingBinding instance with all views bound.
   */
  @NonNull
  public static FragmentAppSettingBinding bind(@NonNull View view) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    // Each lookup stores its id before searching, so the id held at a break is always the one for
    // the view just found missing. The return inside the block runs only when all 28 searches
    // succeed.
    missingId: {
      id = R.id.appTopBar;
      // findChildViewById returns null when no view under the root has the id. Its generic result
      // is assigned to the declared type, so a view with the right id but a different class throws
      // ClassCastException rather than being reported as missing.
      AppTopBar appTopBar = ViewBindings.findChildViewById(view, id);
      if (appTopBar == null) {
        break missingId;
      }

      // The Compose host is required like every other child, so a layout variant without it fails
      // binding just as a missing text view would.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(view, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layoutModeration;
      LinearLayout layoutModeration = ViewBindings.findChildViewById(view, id);
      if (layoutModeration == null) {
        break missingId;
      }

      id = R.id.moderationLabel;
      PBDTextView moderationLabel = ViewBindings.findChildViewById(view, id);
      if (moderationLabel == null) {
        break missingId;
      }

      id = R.id.settingAIReplies;
      ActionCell settingAIReplies = ViewBindings.findChildViewById(view, id);
      if (settingAIReplies == null) {
        break missingId;
      }

      // The resource id here is snake_case while the field is camelCase, so field names do not
      // always match layout ids; the same holds for the other underscored ids below.
      id = R.id.setting_appearance;
      ActionCell settingAppearance = ViewBindings.findChildViewById(view, id);
      if (settingAppearance == null) {
        break missingId;
      }

      // The field name follows the id exactly as spelled in the layout, so renaming the id means
      // renaming this lookup, the field, the constructor parameter and every use together.
      id = R.id.settingCaptiainTools;
      ActionCell settingCaptiainTools = ViewBindings.findChildViewById(view, id);
      if (settingCaptiainTools == null) {
        break missingId;
      }

      id = R.id.settingChatTranslate;
      ActionCell settingChatTranslate = ViewBindings.findChildViewById(view, id);
      if (settingChatTranslate == null) {
        break missingId;
      }

      id = R.id.settingCommunityReports;
      ActionCell settingCommunityReports = ViewBindings.findChildViewById(view, id);
      if (settingCommunityReports == null) {
        break missingId;
      }

      id = R.id.settingCreatePdbAppVideo;
      ActionCell settingCreatePdbAppVideo = ViewBindings.findChildViewById(view, id);
      if (settingCreatePdbAppVideo == null) {
        break missingId;
      }

      id = R.id.setting_edit_profile;
      ActionCell settingEditProfile = ViewBindings.findChildViewById(view, id);
      if (settingEditProfile == null) {
        break missingId;
      }

      id = R.id.setting_faq;
      ActionCell settingFaq = ViewBindings.findChildViewById(view, id);
      if (settingFaq == null) {
        break missingId;
      }

      id = R.id.setting_feedback;
      ActionCell settingFeedback = ViewBindings.findChildViewById(view, id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.setting_help_how_to;
      ActionCell settingHelpHowTo = ViewBindings.findChildViewById(view, id);
      if (settingHelpHowTo == null) {
        break missingId;
      }

      id = R.id.settingLanguage;
      ActionCell settingLanguage = ViewBindings.findChildViewById(view, id);
      if (settingLanguage == null) {
        break missingId;
      }

      id = R.id.setting_manage_account;
      ActionCell settingManageAccount = ViewBindings.findChildViewById(view, id);
      if (settingManageAccount == null) {
        break missingId;
      }

      id = R.id.settingManagePrivacyGDPR;
      ActionCell settingManagePrivacyGDPR = ViewBindings.findChildViewById(view, id);
      if (settingManagePrivacyGDPR == null) {
        break missingId;
      }

      id = R.id.settingManageSubscriber;
      ActionCell settingManageSubscriber = ViewBindings.findChildViewById(view, id);
      if (settingManageSubscriber == null) {
        break missingId;
      }

      id = R.id.settingNotification;
      ActionCell settingNotification = ViewBindings.findChildViewById(view, id);
      if (settingNotification == null) {
        break missingId;
      }

      id = R.id.settingPolicy;
      ActionCell settingPolicy = ViewBindings.findChildViewById(view, id);
      if (settingPolicy == null) {
        break missingId;
      }

      id = R.id.settingPrivacy;
      ActionCell settingPrivacy = ViewBindings.findChildViewById(view, id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.settingRatePDB;
      ActionCell settingRatePDB = ViewBindings.findChildViewById(view, id);
      if (settingRatePDB == null) {
        break missingId;
      }

      id = R.id.setting_rules_guidelines;
      ActionCell settingRulesGuidelines = ViewBindings.findChildViewById(view, id);
      if (settingRulesGuidelines == null) {
        break missingId;
      }

      id = R.id.settingSharePDB;
      ActionCell settingSharePDB = ViewBindings.findChildViewById(view, id);
      if (settingSharePDB == null) {
        break missingId;
      }

      id = R.id.setting_terms_service;
      ActionCell settingTermsService = ViewBindings.findChildViewById(view, id);
      if (settingTermsService == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      PBDTextView tvLogout = ViewBindings.findChildViewById(view, id);
      if (tvLogout == null) {
        break missingId;
      }

      // This is the last check, so adding a required view means inserting a new lookup block,
      // field and constructor parameter, all in the same order.
      id = R.id.tvVersion;
      PBDTextView tvVersion = ViewBindings.findChildViewById(view, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the layout's root is not a LinearLayout, this
      // throws ClassCastException instead of the missing-view error.
      return new FragmentAppSettingBinding((LinearLayout) view, appTopBar, composeView,
          contentLayout, layoutModeration, moderationLabel, settingAIReplies, settingAppearance,
          settingCaptiainTools, settingChatTranslate, settingCommunityReports,
          settingCreatePdbAppVideo, settingEditProfile, settingFaq, settingFeedback,
          settingHelpHowTo, settingLanguage, settingManageAccount, settingManagePrivacyGDPR,
          settingManageSubscriber, settingNotification, settingPolicy, settingPrivacy,
          settingRatePDB, settingRulesGuidelines, settingSharePDB, settingTermsService, tvLogout,
          tvVersion);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tvVersion
    // yields a message ending in id/tvVersion. When several views are missing, only the first in
    // check order is named; for example, composeView is reported before tvVersion.
    String missingId = view.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so a caller
    // that wants to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates and returns a new FragmentAppSettingBinding instance.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return A new FragmentAppSettingBinding instance.
   */
  @NonNull
  public static FragmentAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null container means no parent layout parameters are built for the root, and the
    // false flag keeps that null container from reaching addView.
    return inflateAttached(inflater, null, false);
  }
}
