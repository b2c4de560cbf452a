/*
 * Exposes a reply-source header made of a nested comment-reply item and a total info label.
 * inflate produces a root and passes it to bind. bind finds the included comment-reply view, wraps
 * it in its own binding, and then finds the label. A missing ID throws with its resource name, and
 * an exception from the nested bind passes through uncaught.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

public final class ViewCommentReplySourceContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemCommentReplyBinding commentSource;

  @NonNull
  public final PBDTextView tvTotalInfo;

  public ViewCommentReplySourceContentBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCommentReplyBinding commentSource, @NonNull PBDTextView tvTotalInfo) {
    this.rootView = rootView;
    this.commentSource = commentSource;
    this.tvTotalInfo = tvTotalInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentReplySourceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentReplySourceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only shapes the layout params. The explicit addView that
    // follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_comment_reply_source_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentReplySourceContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included view is found by ID as a plain View first. Only if it exists is it handed to
      // the nested binding.
      id = R.id.CommentSource;
      View commentSource = ViewBindings.findChildViewById(rootView, id);
      if (commentSource == null) {
        break missingId;
      }
      // The nested bind resolves the children inside the included view. This happens before
      // tvTotalInfo is checked, so a failure inside the include is raised first.
      ItemCommentReplyBinding binding_commentSource = ItemCommentReplyBinding.bind(commentSource);

      id = R.id.tvTotalInfo;
      PBDTextView tvTotalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalInfo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The nested binding is stored, not the raw included
      // view.
      return new ViewCommentReplySourceContentBinding((LinearLayout) rootView,
          binding_commentSource, tvTotalInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
