/*
 * Binds fragmnet_user_premium, whose root is a TouchNestedScrollView wrapping a ConstraintLayout
 * content area with an animation, a list, several text views and a Group. Both inflate overloads
 * end in bind, which looks up thirteen children one by one and fails fast on the first missing id.
 * A caller either gets every field filled or an exception; there is no partial binding. The
 * binding stores references only and does not configure any of the views.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.TouchNestedScrollView;
import pdb.app.user.R;

public final class FragmnetUserPremiumBinding implements ViewBinding {
  @NonNull
  public final TouchNestedScrollView root;

  @NonNull
  public final View bgPremium;

  /**
   * Looked up as a descendant of the scroll root like every other field, not used as the container
   * the others are fetched from.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LottieAnimationView premiumLottie;

  @NonNull
  public final RecyclerView rvPremiumContent;

  @NonNull
  public final PBDTextView tvFree;

  @NonNull
  public final PBDTextView tvHighlightPrice;

  @NonNull
  public final PBDTextView tvPremium;

  @NonNull
  public final PBDTextView tvTotalPrice;

  @NonNull
  public final PBDTextView tvUnlock;

  @NonNull
  public final PBDTextView tvUnlocked;

  @NonNull
  public final PBDTextView tvViewAllPlans;

  @NonNull
  public final PBDTextView tvWhatYouGet;

  /**
   * A ConstraintLayout Group is a helper rather than drawn content. It references other views by
   * id in the layout, and changing its visibility affects those views.
   */
  @NonNull
  public final Group unlockGroup;

  /**
   * Only assigns fields and does no null checks, so callers using it directly instead of bind must
   * pass real views.
   */
  public FragmnetUserPremiumBinding(@NonNull TouchNestedScrollView root, @NonNull View bgPremium,
      @NonNull ConstraintLayout content, @NonNull LottieAnimationView premiumLottie,
      @NonNull RecyclerView rvPremiumContent, @NonNull PBDTextView tvFree,
      @NonNull PBDTextView tvHighlightPrice, @NonNull PBDTextView tvPremium,
      @NonNull PBDTextView tvTotalPrice, @NonNull PBDTextView tvUnlock,
      @NonNull PBDTextView tvUnlocked, @NonNull PBDTextView tvViewAllPlans,
      @NonNull PBDTextView tvWhatYouGet, @NonNull Group unlockGroup) {
    this.root = root;
    this.bgPremium = bgPremium;
    this.content = content;
    this.premiumLottie = premiumLottie;
    this.rvPremiumContent = rvPremiumContent;
    this.tvFree = tvFree;
    this.tvHighlightPrice = tvHighlightPrice;
    this.tvPremium = tvPremium;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUnlock = tvUnlock;
    this.tvUnlocked = tvUnlocked;
    this.tvViewAllPlans = tvViewAllPlans;
    this.tvWhatYouGet = tvWhatYouGet;
    this.unlockGroup = unlockGroup;
  }

  @Override
  @NonNull
  public TouchNestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmnetUserPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmnetUserPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. addView
    // attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragmnet_user_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmnetUserPremiumBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    // With thirteen lookups, only the first absent id in this order is reported; fixing it may
    // expose the next missing one on the following run.
    missingId: {
      id = R.id.bgPremium;
      View bgPremium = ViewBindings.findChildViewById(rootView, id);
      if (bgPremium == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.premiumLottie;
      LottieAnimationView premiumLottie = ViewBindings.findChildViewById(rootView, id);
      if (premiumLottie == null) {
        break missingId;
      }

      id = R.id.rvPremiumContent;
      RecyclerView rvPremiumContent = ViewBindings.findChildViewById(rootView, id);
      if (rvPremiumContent == null) {
        break missingId;
      }

      id = R.id.tvFree;
      PBDTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvHighlightPrice;
      PBDTextView tvHighlightPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHighlightPrice == null) {
        break missingId;
      }

      id = R.id.tvPremium;
      PBDTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      PBDTextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      PBDTextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.tvUnlocked;
      PBDTextView tvUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlocked == null) {
        break missingId;
      }

      // The resource id is tvViewALlPlans while the field is tvViewAllPlans. Renaming the id in
      // the layout requires updating this lookup, since the constant comes from there.
      id = R.id.tvViewALlPlans;
      PBDTextView tvViewAllPlans = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllPlans == null) {
        break missingId;
      }

      id = R.id.tvWhatYouGet;
      PBDTextView tvWhatYouGet = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatYouGet == null) {
        break missingId;
      }

      id = R.id.unlockGroup;
      // The Group is found the same way as the views it controls, so it must carry its own id in
      // the layout.
      Group unlockGroup = ViewBindings.findChildViewById(rootView, id);
      if (unlockGroup == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many arguments share the
      // PBDTextView type, so a swap would still compile and bind the wrong views.
      return new FragmnetUserPremiumBinding((TouchNestedScrollView) rootView, bgPremium, content,
          premiumLottie, rvPremiumContent, tvFree, tvHighlightPrice, tvPremium, tvTotalPrice,
          tvUnlock, tvUnlocked, tvViewAllPlans, tvWhatYouGet, unlockGroup);
    }
    // getResourceName yields "package:type/entry", so a missing tvViewALlPlans produces a message
    // ending in id/tvViewALlPlans, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
