/*
 * Binds the fragment_comment_reply_detail layout, whose root is a RelativeLayout, to typed fields
 * for a top bar text view, an included input bar, a comment list and a state layout. Both inflate
 * methods end in bind, which checks each child in a fixed order and throws a NullPointerException
 * naming the first absent id.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.databinding.ViewCommentInputBarBinding;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentCommentReplyDetailBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as PBDTextView here, unlike the AppTopBar fields of the same name in the other bindings,
   * so only PBDTextView members are reachable through it.
   */
  @NonNull public final PBDTextView appTopBar;

  /**
   * Holds the nested binding of the included input bar, not a raw view. Its children are reached
   * through this object.
   */
  @NonNull public final ViewCommentInputBarBinding bottomInput;

  @NonNull public final RecyclerView rvComments;

  @NonNull public final StateLayout stateLayout;

  public FragmentCommentReplyDetailBinding(
      @NonNull RelativeLayout rootView,
      @NonNull PBDTextView appTopBar,
      @NonNull ViewCommentInputBarBinding bottomInput,
      @NonNull RecyclerView rvComments,
      @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.appTopBar = appTopBar;
    this.bottomInput = bottomInput;
    this.rvComments = rvComments;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentReplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentReplyDetailBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_comment_reply_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentReplyDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appTopBar;
      PBDTextView appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bottomInput;
      // Looked up as a plain View because only its presence is checked at this step. Its own
      // children are bound on the next line.
      View bottomInput = ViewBindings.findChildViewById(rootView, id);
      if (bottomInput == null) {
        break missingId;
      }
      // This nested bind runs before rvComments and stateLayout are looked up. Anything it raises
      // therefore surfaces ahead of a missing-id error for those two.
      ViewCommentInputBarBinding binding_bottomInput = ViewCommentInputBarBinding.bind(bottomInput);

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      return new FragmentCommentReplyDetailBinding(
          (RelativeLayout) rootView, appTopBar, binding_bottomInput, rvComments, stateLayout);
    }
    // id names the lookup that failed, because each check reassigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
