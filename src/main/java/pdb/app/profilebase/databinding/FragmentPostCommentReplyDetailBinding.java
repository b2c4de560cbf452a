/*
 * Binds the fragment_post_comment_reply_detail layout: a RelativeLayout root holding a title text
 * view, an included comment input bar, a comment list and a state layout. Both inflate methods end
 * in bind, which checks each id in turn and throws, naming the first view it cannot find. The
 * input bar is not stored as a plain view but as its own ViewCommentInputBarBinding, so its inner
 * views are reached through that nested binding.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.databinding.ViewCommentInputBarBinding;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.profilebase.R;

public final class FragmentPostCommentReplyDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * On this screen the appTopBar id belongs to a PBDTextView, unlike the AppTopBar type that the
   * other bindings here use for the same id.
   */
  @NonNull
  public final PBDTextView appTopBar;

  @NonNull
  public final ViewCommentInputBarBinding bottomInput;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final StateLayout stateLayout;

  public FragmentPostCommentReplyDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull PBDTextView appTopBar, @NonNull ViewCommentInputBarBinding bottomInput,
      @NonNull RecyclerView rvComments, @NonNull StateLayout stateLayout) {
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
  public static FragmentPostCommentReplyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostCommentReplyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params. The addView below attaches the root when
    // requested and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_post_comment_reply_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostCommentReplyDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.appTopBar;
      PBDTextView appTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appTopBar == null) {
        break missingId;
      }

      id = R.id.bottomInput;
      View bottomInput = ViewBindings.findChildViewById(rootView, id);
      if (bottomInput == null) {
        break missingId;
      }
      // Wraps the included layout's root in its nested binding. This runs before the remaining
      // lookups, so anything the nested bind throws comes ahead of the checks for rvComments and
      // stateLayout.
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

      // Requires the root to be a RelativeLayout. The input bar is handed over as its binding
      // object, not as the raw view found above.
      return new FragmentPostCommentReplyDetailBinding((RelativeLayout) rootView, appTopBar,
          binding_bottomInput, rvComments, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
