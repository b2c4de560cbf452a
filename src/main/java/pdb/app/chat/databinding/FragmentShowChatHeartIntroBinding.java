/*
 * Inflates the layout fragment_show_chat_heart_intro and keeps typed references to its
 * ConstraintLayout root, a HeartProgressView and three PBDTextView children. inflate creates the
 * tree and passes it to bind, which checks the four ids in turn before building the binding. Any
 * child that cannot be found ends bind with a NullPointerException naming that id.
 */
package pdb.app.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;
import pdb.app.chat.widgets.HeartProgressView;

public final class FragmentShowChatHeartIntroBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HeartProgressView heartView;

  @NonNull
  public final PBDTextView tvExitHint;

  @NonNull
  public final PBDTextView tvIntro;

  @NonNull
  public final PBDTextView tvTitle;

  /**
   * Three of the parameters are PBDTextView, so tvExitHint, tvIntro and tvTitle must be passed in
   * this order or the fields point at the wrong text views without any error.
   */
  public FragmentShowChatHeartIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeartProgressView heartView, @NonNull PBDTextView tvExitHint,
      @NonNull PBDTextView tvIntro, @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.heartView = heartView;
    this.tvExitHint = tvExitHint;
    this.tvIntro = tvIntro;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShowChatHeartIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself; the root joins parent through addView only when
   * attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static FragmentShowChatHeartIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_show_chat_heart_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShowChatHeartIntroBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is heartView, tvExitHint, tvIntro, tvTitle; with heartView present and
    // tvIntro missing, id ends as the tvIntro id and tvTitle is never looked up.
    missingId: {
      id = R.id.heartView;
      HeartProgressView heartView = ViewBindings.findChildViewById(rootView, id);
      if (heartView == null) {
        break missingId;
      }

      id = R.id.tvExitHint;
      PBDTextView tvExitHint = ViewBindings.findChildViewById(rootView, id);
      if (tvExitHint == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      PBDTextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentShowChatHeartIntroBinding((ConstraintLayout) rootView, heartView,
          tvExitHint, tvIntro, tvTitle);
    }
    // The name is resolved from id after the break, so it always matches the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
