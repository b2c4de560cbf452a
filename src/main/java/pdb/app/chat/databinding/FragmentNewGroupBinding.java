/*
 * Inflates the layout fragment_new_group and keeps typed references to its LinearLayout root and
 * seventeen child views found by id. inflate builds the tree and hands it to bind, which looks the
 * children up one after another and stops at the first one it cannot find. Only when every lookup
 * succeeds does bind call the constructor, so a binding it returns has all fields set. The
 * children span several types, with many ActionCell and PBDTextView entries, so the order of
 * arguments between bind and the constructor matters.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.ActionCell;
import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.LoadingTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.chat.R;

public final class FragmentNewGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PBDTextView LeaveAction;

  @NonNull
  public final PBDTextView ReportLeaveAction;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ActionCell avatarAction;

  @NonNull
  public final ActionCell languageAction;

  /**
   * A LinearLayout found by id under the root, held apart from rootView even though both have the
   * same type.
   */
  @NonNull
  public final LinearLayout membersLayout;

  @NonNull
  public final ActionCell modAction;

  @NonNull
  public final ActionCell muteAction;

  @NonNull
  public final ActionCell nameAction;

  @NonNull
  public final ActionCell publicPrivateAction;

  @NonNull
  public final ActionCell relatedAction;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PBDTextView shareAction;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final LoadingTextView tvCreate;

  @NonNull
  public final PBDTextView tvMemberViewAll;

  /**
   * Held only as a plain View, so anything beyond View methods needs a cast by the caller.
   */
  @NonNull
  public final View viewNameAvatarBg;

  /**
   * Parameters are assigned to fields of the same name one by one; because six parameters are
   * ActionCell and four are PBDTextView, passing two of the same type in swapped order would
   * compile and bind the wrong views.
   */
  public FragmentNewGroupBinding(@NonNull LinearLayout rootView,
      @NonNull PBDTextView LeaveAction, @NonNull PBDTextView ReportLeaveAction,
      @NonNull AppTopBar appTopBar, @NonNull ActionCell avatarAction,
      @NonNull ActionCell languageAction, @NonNull LinearLayout membersLayout,
      @NonNull ActionCell modAction, @NonNull ActionCell muteAction, @NonNull ActionCell nameAction,
      @NonNull ActionCell publicPrivateAction, @NonNull ActionCell relatedAction,
      @NonNull RecyclerView rvMembers, @NonNull NestedScrollView scrollView,
      @NonNull PBDTextView shareAction, @NonNull StateLayout stateLayout,
      @NonNull LoadingTextView tvCreate, @NonNull PBDTextView tvMemberViewAll,
      @NonNull View viewNameAvatarBg) {
    this.rootView = rootView;
    this.LeaveAction = LeaveAction;
    this.ReportLeaveAction = ReportLeaveAction;
    this.appTopBar = appTopBar;
    this.avatarAction = avatarAction;
    this.languageAction = languageAction;
    this.membersLayout = membersLayout;
    this.modAction = modAction;
    this.muteAction = muteAction;
    this.nameAction = nameAction;
    this.publicPrivateAction = publicPrivateAction;
    this.relatedAction = relatedAction;
    this.rvMembers = rvMembers;
    this.scrollView = scrollView;
    this.shareAction = shareAction;
    this.stateLayout = stateLayout;
    this.tvCreate = tvCreate;
    this.tvMemberViewAll = tvMemberViewAll;
    this.viewNameAvatarBg = viewNameAvatarBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflated root but is never attached to by the inflater;
   * the manual addView runs only for attachToParent true, so a null parent is allowed only when it
   * is false.
   */
  @NonNull
  public static FragmentNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewGroupBinding bind(@NonNull View rootView) {
    int id;
    // All seventeen lookups share this block and the single id variable; the first failure breaks
    // out, so later lookups are skipped and only that one id is reported.
    missingId: {
      // Checks follow the same order as the constructor parameters, with the capitalised ids
      // first; if LeaveAction and tvCreate were both missing, only LeaveAction would be named.
      id = R.id.LeaveAction;
      PBDTextView LeaveAction = ViewBindings.findChildViewById(rootView, id);
      if (LeaveAction == null) {
        break missingId;
      }

      id = R.id.ReportLeaveAction;
      PBDTextView ReportLeaveAction = ViewBindings.findChildViewById(rootView, id);
      if (ReportLeaveAction == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.avatarAction;
      ActionCell avatarAction = ViewBindings.findChildViewById(rootView, id);
      if (avatarAction == null) {
        break missingId;
      }

      id = R.id.languageAction;
      ActionCell languageAction = ViewBindings.findChildViewById(rootView, id);
      if (languageAction == null) {
        break missingId;
      }

      id = R.id.membersLayout;
      LinearLayout membersLayout = ViewBindings.findChildViewById(rootView, id);
      if (membersLayout == null) {
        break missingId;
      }

      id = R.id.modAction;
      ActionCell modAction = ViewBindings.findChildViewById(rootView, id);
      if (modAction == null) {
        break missingId;
      }

      id = R.id.muteAction;
      ActionCell muteAction = ViewBindings.findChildViewById(rootView, id);
      if (muteAction == null) {
        break missingId;
      }

      id = R.id.nameAction;
      ActionCell nameAction = ViewBindings.findChildViewById(rootView, id);
      if (nameAction == null) {
        break missingId;
      }

      id = R.id.publicPrivateAction;
      ActionCell publicPrivateAction = ViewBindings.findChildViewById(rootView, id);
      if (publicPrivateAction == null) {
        break missingId;
      }

      id = R.id.relatedAction;
      ActionCell relatedAction = ViewBindings.findChildViewById(rootView, id);
      if (relatedAction == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareAction;
      PBDTextView shareAction = ViewBindings.findChildViewById(rootView, id);
      if (shareAction == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      LoadingTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvMemberViewAll;
      PBDTextView tvMemberViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberViewAll == null) {
        break missingId;
      }

      // The last check; reaching the return below means none of the seventeen lookups returned
      // null.
      id = R.id.viewNameAvatarBg;
      View viewNameAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNameAvatarBg == null) {
        break missingId;
      }

      // Arguments follow the constructor parameter order exactly; this line is where a mismatch
      // between same-typed views would go unnoticed, and the cast throws if the root is not a
      // LinearLayout.
      return new FragmentNewGroupBinding((LinearLayout) rootView, LeaveAction, ReportLeaveAction,
          appTopBar, avatarAction, languageAction, membersLayout, modAction, muteAction, nameAction,
          publicPrivateAction, relatedAction, rvMembers, scrollView, shareAction, stateLayout,
          tvCreate, tvMemberViewAll, viewNameAvatarBg);
    }
    // Resources.getResourceName gives the full name of the id in package:type/entry form, so the
    // message identifies the missing view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
