/*
 * Binds view_chat_accept_request, a ConstraintLayout with two MaterialButtons and two text views.
 * Inflating goes through bind, which resolves btnAccept, btnNotNow, tvAcceptRequestTitle and
 * tvReportRequest in that order. The first one not found stops the search, and its ID name goes
 * into a NullPointerException, so any binding bind returns has every field set.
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

import com.google.android.material.button.MaterialButton;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.chat.R;

public final class ViewChatAcceptRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnNotNow;

  @NonNull
  public final PBDTextView tvAcceptRequestTitle;

  @NonNull
  public final PBDTextView tvReportRequest;

  /**
   * Stores the views without any checks; only bind confirms that they exist in the layout.
   */
  public ViewChatAcceptRequestBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnNotNow,
      @NonNull PBDTextView tvAcceptRequestTitle, @NonNull PBDTextView tvReportRequest) {
    this.root = root;
    this.btnAccept = btnAccept;
    this.btnNotNow = btnNotNow;
    this.tvAcceptRequestTitle = tvAcceptRequestTitle;
    this.tvReportRequest = tvReportRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewChatAcceptRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatAcceptRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attachment happens in the next step, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_accept_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatAcceptRequestBinding bind(@NonNull View rootView) {
    int id;
    // When any lookup returns null, control leaves this block with id naming that view and falls
    // through to the throw.
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      MaterialButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.tvAcceptRequestTitle;
      PBDTextView tvAcceptRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptRequestTitle == null) {
        break missingId;
      }

      id = R.id.tvReportRequest;
      PBDTextView tvReportRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvReportRequest == null) {
        break missingId;
      }

      return new ViewChatAcceptRequestBinding((ConstraintLayout) rootView, btnAccept, btnNotNow,
          tvAcceptRequestTitle, tvReportRequest);
    }
    // getResourceName yields the ID's full name. For example, it gives package:id/btnNotNow when
    // btnAccept was found but btnNotNow was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
