/*
 * Binds a layout for managing an AI friend: a top bar, a StateLayout, nine ActionCell rows, create
 * and delete text views, two section texts and three background views, all under a LinearLayout
 * root. Callers obtain an instance from inflate, which hands the inflated root to bind, or from
 * bind on an existing view. bind looks up the 18 child views in a fixed order, throws on the first
 * one it cannot find, and only then calls the constructor, so a returned binding never holds a
 * null field.
 */
package pdb.app.fundation.databinding;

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
import pdb.app.base.wigets.LoadingTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.fundation.R;

public final class FragmentManageAiFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final ActionCell avatarAction;

  @NonNull
  public final ActionCell bioAction;

  @NonNull
  public final ActionCell flairsAction;

  @NonNull
  public final ActionCell languageAction;

  @NonNull
  public final ActionCell nameAction;

  @NonNull
  public final ActionCell professionAction;

  @NonNull
  public final ActionCell relatePersonAction;

  @NonNull
  public final ActionCell secretInstructionAction;

  /**
   * Typed as the project's StateLayout, so bind fails if the view carrying this id is some other
   * class.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final ActionCell storyTropesAction;

  @NonNull
  public final LoadingTextView tvCreate;

  @NonNull
  public final PBDTextView tvDeleteAIFriend;

  @NonNull
  public final PBDTextView tvSecretInstruction;

  @NonNull
  public final PBDTextView tvStoryTropes;

  /**
   * Declared as plain View, so any view class with this id satisfies bind, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View viewBioProfessionBg;

  @NonNull
  public final View viewNameAvatarBg;

  @NonNull
  public final View viewRelatedToTropesBg;

  /**
   * Stores 19 references positionally. Nine parameters share the ActionCell type, so swapping two
   * arguments in a call still compiles but wires the wrong rows. Keep the argument order in bind
   * matching this signature.
   */
  public FragmentManageAiFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull AppTopBar appTopBar, @NonNull ActionCell avatarAction,
      @NonNull ActionCell bioAction, @NonNull ActionCell flairsAction,
      @NonNull ActionCell languageAction, @NonNull ActionCell nameAction,
      @NonNull ActionCell professionAction, @NonNull ActionCell relatePersonAction,
      @NonNull ActionCell secretInstructionAction, @NonNull StateLayout stateLayout,
      @NonNull ActionCell storyTropesAction, @NonNull LoadingTextView tvCreate,
      @NonNull PBDTextView tvDeleteAIFriend, @NonNull PBDTextView tvSecretInstruction,
      @NonNull PBDTextView tvStoryTropes, @NonNull View viewBioProfessionBg,
      @NonNull View viewNameAvatarBg, @NonNull View viewRelatedToTropesBg) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.avatarAction = avatarAction;
    this.bioAction = bioAction;
    this.flairsAction = flairsAction;
    this.languageAction = languageAction;
    this.nameAction = nameAction;
    this.professionAction = professionAction;
    this.relatePersonAction = relatePersonAction;
    this.secretInstructionAction = secretInstructionAction;
    this.stateLayout = stateLayout;
    this.storyTropesAction = storyTropesAction;
    this.tvCreate = tvCreate;
    this.tvDeleteAIFriend = tvDeleteAIFriend;
    this.tvSecretInstruction = tvSecretInstruction;
    this.tvStoryTropes = tvStoryTropes;
    this.viewBioProfessionBg = viewBioProfessionBg;
    this.viewNameAvatarBg = viewNameAvatarBg;
    this.viewRelatedToTropesBg = viewRelatedToTropesBg;
  }

  /**
   * Overrides ViewBinding.getRoot with a covariant LinearLayout return, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageAiFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent variant: the root keeps whatever layout params the inflater derives without a
    // container, and it is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageAiFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. Attaching happens separately below, so a caller
    // passing attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manage_ai_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageAiFriendsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. The error path after the labeled block reads it,
    // which is why it is declared outside the block.
    int id;
    // The labeled block lets any missing view jump straight to the error path with a single break,
    // skipping the remaining lookups and the constructor call.
    missingId: {
      id = R.id.appTopBar;
      // findChildViewById is generic, so the assignment to AppTopBar inserts a cast. A view of the
      // wrong class under this id throws ClassCastException here instead of returning null.
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.avatarAction;
      ActionCell avatarAction = ViewBindings.findChildViewById(rootView, id);
      if (avatarAction == null) {
        break missingId;
      }

      id = R.id.bioAction;
      ActionCell bioAction = ViewBindings.findChildViewById(rootView, id);
      if (bioAction == null) {
        break missingId;
      }

      id = R.id.flairsAction;
      ActionCell flairsAction = ViewBindings.findChildViewById(rootView, id);
      if (flairsAction == null) {
        break missingId;
      }

      id = R.id.languageAction;
      ActionCell languageAction = ViewBindings.findChildViewById(rootView, id);
      if (languageAction == null) {
        break missingId;
      }

      id = R.id.nameAction;
      ActionCell nameAction = ViewBindings.findChildViewById(rootView, id);
      if (nameAction == null) {
        break missingId;
      }

      id = R.id.professionAction;
      ActionCell professionAction = ViewBindings.findChildViewById(rootView, id);
      if (professionAction == null) {
        break missingId;
      }

      id = R.id.relatePersonAction;
      ActionCell relatePersonAction = ViewBindings.findChildViewById(rootView, id);
      if (relatePersonAction == null) {
        break missingId;
      }

      id = R.id.secretInstructionAction;
      ActionCell secretInstructionAction = ViewBindings.findChildViewById(rootView, id);
      if (secretInstructionAction == null) {
        break missingId;
      }

      // Lookups run in field-declaration order. If both stateLayout and tvCreate are absent, only
      // R.id.stateLayout is reported, because the break happens before tvCreate is searched.
      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.storyTropesAction;
      ActionCell storyTropesAction = ViewBindings.findChildViewById(rootView, id);
      if (storyTropesAction == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      LoadingTextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tvDeleteAIFriend;
      PBDTextView tvDeleteAIFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAIFriend == null) {
        break missingId;
      }

      id = R.id.tvSecretInstruction;
      PBDTextView tvSecretInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretInstruction == null) {
        break missingId;
      }

      id = R.id.tvStoryTropes;
      PBDTextView tvStoryTropes = ViewBindings.findChildViewById(rootView, id);
      if (tvStoryTropes == null) {
        break missingId;
      }

      id = R.id.viewBioProfessionBg;
      View viewBioProfessionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBioProfessionBg == null) {
        break missingId;
      }

      id = R.id.viewNameAvatarBg;
      View viewNameAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewNameAvatarBg == null) {
        break missingId;
      }

      id = R.id.viewRelatedToTropesBg;
      View viewRelatedToTropesBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRelatedToTropesBg == null) {
        break missingId;
      }

      // Reached only when all 18 lookups returned non-null. The root must be a LinearLayout or
      // this cast throws.
      return new FragmentManageAiFriendsBinding((LinearLayout) rootView, appTopBar, avatarAction,
          bioAction, flairsAction, languageAction, nameAction, professionAction, relatePersonAction,
          secretInstructionAction, stateLayout, storyTropesAction, tvCreate, tvDeleteAIFriend,
          tvSecretInstruction, tvStoryTropes, viewBioProfessionBg, viewNameAvatarBg,
          viewRelatedToTropesBg);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message, for
    // example one ending in id/stateLayout. It throws Resources.NotFoundException if the id is
    // unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, which keeps the NonNull contract on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
