/*
 * Binds fragment_pdb_page_introduce, a ConstraintLayout holding a container, a top bar, an image,
 * three text views and two included sub-layouts. bind finds the plain children by id, then passes
 * each included root to its own binding class's bind, so the two nested bindings are ready when
 * this one is returned. A missing direct child throws naming its id. Failures inside the nested
 * bind calls surface from those calls rather than through this method's own message.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.AppTopBar;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.user.R;

public final class FragmentPdbPageIntroduceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionsContainer;

  @NonNull
  public final AppTopBar appTopBar;

  @NonNull
  public final AppCompatImageView ivIntro;

  @NonNull
  public final PBDTextView tvAccountDayIntro;

  @NonNull
  public final PBDTextView tvPDBGo;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * vsCreated and vsNotCreated hold whole nested bindings, not views; reach their views through
   * each binding's own fields or its getRoot.
   */
  @NonNull
  public final ViewPdbPageCreatedBinding vsCreated;

  @NonNull
  public final ViewPdbPageNotCreatedBinding vsNotCreated;

  /**
   * The nested-binding parameters are named pageCreatedBinding and pageNotCreatedBinding but are
   * stored in the fields vsCreated and vsNotCreated.
   */
  public FragmentPdbPageIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionsContainer, @NonNull AppTopBar appTopBar,
      @NonNull AppCompatImageView ivIntro, @NonNull PBDTextView tvAccountDayIntro,
      @NonNull PBDTextView tvPDBGo, @NonNull PBDTextView tvTitle,
      @NonNull ViewPdbPageCreatedBinding pageCreatedBinding,
      @NonNull ViewPdbPageNotCreatedBinding pageNotCreatedBinding) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.appTopBar = appTopBar;
    this.ivIntro = ivIntro;
    this.tvAccountDayIntro = tvAccountDayIntro;
    this.tvPDBGo = tvPDBGo;
    this.tvTitle = tvTitle;
    this.vsCreated = pageCreatedBinding;
    this.vsNotCreated = pageNotCreatedBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdbPageIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdbPageIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because the inflater is told not to
    // attach.
    View root = inflater.inflate(R.layout.fragment_pdb_page_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdbPageIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below, with id naming the view that was not found.
    missingId: {
      id = R.id.actionsContainer;
      FrameLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.appTopBar;
      AppTopBar appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.ivIntro;
      AppCompatImageView ivIntro = ViewBindings.findChildViewById(rootView, id);
      if (ivIntro == null) {
        break missingId;
      }

      id = R.id.tvAccountDayIntro;
      PBDTextView tvAccountDayIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDayIntro == null) {
        break missingId;
      }

      id = R.id.tvPDBGo;
      PBDTextView tvPDBGo = ViewBindings.findChildViewById(rootView, id);
      if (tvPDBGo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vsCreated;
      // The included layout's root is found first as a plain View, because its concrete type is
      // decided by the nested binding.
      View vsCreated = ViewBindings.findChildViewById(rootView, id);
      if (vsCreated == null) {
        break missingId;
      }
      // Runs only after vsCreated was found, and before vsNotCreated is looked up, so a failure in
      // this nested bind stops the method before the later lookup.
      ViewPdbPageCreatedBinding pageCreatedBinding = ViewPdbPageCreatedBinding.bind(vsCreated);

      id = R.id.vsNotCreated;
      View vsNotCreated = ViewBindings.findChildViewById(rootView, id);
      if (vsNotCreated == null) {
        break missingId;
      }
      // Builds the second nested binding the same way; this method checks only that the included
      // root exists.
      ViewPdbPageNotCreatedBinding pageNotCreatedBinding = ViewPdbPageNotCreatedBinding.bind(vsNotCreated);

      // The cast requires a ConstraintLayout root, and both nested bindings are already built.
      return new FragmentPdbPageIntroduceBinding((ConstraintLayout) rootView, actionsContainer,
          appTopBar, ivIntro, tvAccountDayIntro, tvPDBGo, tvTitle, pageCreatedBinding,
          pageNotCreatedBinding);
    }
    // Reached only through a break, so the id is one of this layout's direct lookups, never one
    // inside a nested binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
