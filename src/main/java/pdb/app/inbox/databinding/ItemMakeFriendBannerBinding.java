/*
 * Binds the make-friend banner item: a LinearLayout root with a Lottie animation view plus title
 * and description text views. inflate creates the view tree from item_make_friend_banner and hands
 * it to bind. bind checks the three children in order and keeps them in final fields. The binding
 * only stores these views; playing the animation or setting text is up to the caller.
 */
package pdb.app.inbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.inbox.R;

public final class ItemMakeFriendBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final PBDTextView tvDesc;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemMakeFriendBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull PBDTextView tvDesc,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMakeFriendBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view; the caller must add getRoot() to a parent before it appears on
    // screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMakeFriendBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_make_friend_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMakeFriendBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // For example, if lottie is absent, id stays R.id.lottie and the thrown message is "Missing
    // required view with ID: " followed by that id's full resource name.
    missingId: {
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMakeFriendBannerBinding((LinearLayout) rootView, lottie, tvDesc, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the error
    // identifies the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
