/*
 * Holds typed references to the seventeen named children of the plant check-in layout: background
 * card and video, spacers, cover image with its edit icon, birth and gender pickers, pager
 * indicator, a constraint group, the check-in button text and several labels. inflate creates the
 * layout and hands its root to bind. bind looks up every child in a fixed order and fails with an
 * exception naming the first id it cannot find. Every child is required, so dropping any of them
 * from the layout makes bind throw on each inflation, even for spacers and the group.
 */
package pdb.app.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LoadingTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PagerIndicator;
import pdb.app.onboarding.R;
import pdb.app.onboarding.widgets.OnboardingBirthView;
import pdb.app.onboarding.widgets.OnboardingGenderView;

public final class FragmentPlantCheckInBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgCard;

  @NonNull
  public final VideoView bgVideo;

  @NonNull
  public final Space cardTopOffset;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final PDBImageView ivEditCover;

  @NonNull
  public final OnboardingBirthView onboardinBirthView;

  @NonNull
  public final OnboardingGenderView onboardinGenderView;

  @NonNull
  public final PagerIndicator pagerIndicator;

  @NonNull
  public final Group profileUIGroup;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final LoadingTextView tvCheckIn;

  @NonNull
  public final PBDTextView tvName;

  @NonNull
  public final PBDTextView tvNameTitle;

  @NonNull
  public final PBDTextView tvPlant;

  @NonNull
  public final PBDTextView tvSubtitle;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * The constructor does no checks of its own; the annotations do not stop nulls at runtime. A
   * caller building an instance directly, instead of through bind, must supply each view itself.
   */
  public FragmentPlantCheckInBinding(@NonNull ConstraintLayout rootView, @NonNull View bgCard,
      @NonNull VideoView bgVideo, @NonNull Space cardTopOffset, @NonNull FrameLayout coverLayout,
      @NonNull ShapeableImageView ivCover, @NonNull PDBImageView ivEditCover,
      @NonNull OnboardingBirthView onboardinBirthView,
      @NonNull OnboardingGenderView onboardinGenderView, @NonNull PagerIndicator pagerIndicator,
      @NonNull Group profileUIGroup, @NonNull Space topSpace, @NonNull LoadingTextView tvCheckIn,
      @NonNull PBDTextView tvName, @NonNull PBDTextView tvNameTitle, @NonNull PBDTextView tvPlant,
      @NonNull PBDTextView tvSubtitle, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.bgCard = bgCard;
    this.bgVideo = bgVideo;
    this.cardTopOffset = cardTopOffset;
    this.coverLayout = coverLayout;
    this.ivCover = ivCover;
    this.ivEditCover = ivEditCover;
    this.onboardinBirthView = onboardinBirthView;
    this.onboardinGenderView = onboardinGenderView;
    this.pagerIndicator = pagerIndicator;
    this.profileUIGroup = profileUIGroup;
    this.topSpace = topSpace;
    this.tvCheckIn = tvCheckIn;
    this.tvName = tvName;
    this.tvNameTitle = tvNameTitle;
    this.tvPlant = tvPlant;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlantCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root is returned
    // detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlantCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater only uses parent for layout params;
    // attachToParent true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.fragment_plant_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlantCheckInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgCard;
      // Declared as a plain View, so any view type carrying this id satisfies the lookup; only its
      // presence is checked.
      View bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.bgVideo;
      VideoView bgVideo = ViewBindings.findChildViewById(rootView, id);
      if (bgVideo == null) {
        break missingId;
      }

      id = R.id.cardTopOffset;
      // A Space draws nothing but still needs its id in the layout, because a null result here
      // aborts the whole bind.
      Space cardTopOffset = ViewBindings.findChildViewById(rootView, id);
      if (cardTopOffset == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivEditCover;
      PDBImageView ivEditCover = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCover == null) {
        break missingId;
      }

      id = R.id.onboardinBirthView;
      OnboardingBirthView onboardinBirthView = ViewBindings.findChildViewById(rootView, id);
      if (onboardinBirthView == null) {
        break missingId;
      }

      id = R.id.onboardinGenderView;
      OnboardingGenderView onboardinGenderView = ViewBindings.findChildViewById(rootView, id);
      if (onboardinGenderView == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      PagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.profileUIGroup;
      // A constraint Group is a helper view inside the ConstraintLayout rather than a container,
      // yet it has an id in the hierarchy and is looked up and required like the visible children.
      Group profileUIGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileUIGroup == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.tvCheckIn;
      // Typed as LoadingTextView, unlike the other text fields; if the layout declares this id
      // with another view class, the assignment from findChildViewById fails with
      // ClassCastException.
      LoadingTextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tvName;
      PBDTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      PBDTextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvPlant;
      PBDTextView tvPlant = ViewBindings.findChildViewById(rootView, id);
      if (tvPlant == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      PBDTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments are positional and five of them share the PBDTextView type. Reordering them
      // would still compile but store labels in the wrong fields, so this order must track the
      // constructor's parameter list.
      return new FragmentPlantCheckInBinding((ConstraintLayout) rootView, bgCard, bgVideo,
          cardTopOffset, coverLayout, ivCover, ivEditCover, onboardinBirthView,
          onboardinGenderView, pagerIndicator, profileUIGroup, topSpace, tvCheckIn, tvName,
          tvNameTitle, tvPlant, tvSubtitle, tvTitle);
    }
    // id still holds the value set just before the failing lookup. For example, if only tvPlant is
    // absent, every earlier lookup succeeds and the message names tvPlant.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
