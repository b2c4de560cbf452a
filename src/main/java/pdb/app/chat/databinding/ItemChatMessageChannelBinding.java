/*
 * Inflates the layout item_chat_message_channel and keeps typed references to its ConstraintLayout
 * root and sixteen more views. inflate creates the tree and calls bind, which takes the root
 * itself as containerView and finds the other fifteen children by id in a fixed order. Only when
 * every lookup succeeds does bind call the constructor; otherwise it throws a NullPointerException
 * naming the first id it could not find. The views include several PBDTextView entries and two
 * BackdropVisualEffectView entries, so argument order between bind and the constructor has to
 * match.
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

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.BadgeView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.blur.view.BackdropVisualEffectView;
import pdb.app.chat.R;
import pdb.app.common.billing.UsernameView;

public final class ItemChatMessageChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind passes the root view itself here, so containerView and rootView refer to the same object,
   * and changes made through one show up through the other.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final View divider;

  @NonNull
  public final PDBImageView heartIndicator;

  @NonNull
  public final PDBImageView ivCover;

  @NonNull
  public final PBDTextView surperChatEmoji;

  @NonNull
  public final BadgeView tvBadge;

  @NonNull
  public final PBDTextView tvCoverView;

  @NonNull
  public final PBDTextView tvExipredTimestamp;

  @NonNull
  public final PBDTextView tvLock;

  @NonNull
  public final PBDTextView tvMention;

  @NonNull
  public final PBDTextView tvMessageContent;

  @NonNull
  public final UsernameView tvName;

  @NonNull
  public final PBDTextView tvTimestamp;

  @NonNull
  public final BackdropVisualEffectView viewContentBlur;

  @NonNull
  public final BackdropVisualEffectView viewCoverBlur;

  @NonNull
  public final PBDTextView viewOnline;

  /**
   * Fields are assigned from parameters of the same name; since ten parameters are PBDTextView and
   * two are BackdropVisualEffectView, swapping two of the same type compiles but mixes up the
   * views.
   */
  public ItemChatMessageChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull View divider,
      @NonNull PDBImageView heartIndicator, @NonNull PDBImageView ivCover,
      @NonNull PBDTextView surperChatEmoji, @NonNull BadgeView tvBadge,
      @NonNull PBDTextView tvCoverView, @NonNull PBDTextView tvExipredTimestamp,
      @NonNull PBDTextView tvLock, @NonNull PBDTextView tvMention,
      @NonNull PBDTextView tvMessageContent, @NonNull UsernameView tvName,
      @NonNull PBDTextView tvTimestamp, @NonNull BackdropVisualEffectView viewContentBlur,
      @NonNull BackdropVisualEffectView viewCoverBlur, @NonNull PBDTextView viewOnline) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.divider = divider;
    this.heartIndicator = heartIndicator;
    this.ivCover = ivCover;
    this.surperChatEmoji = surperChatEmoji;
    this.tvBadge = tvBadge;
    this.tvCoverView = tvCoverView;
    this.tvExipredTimestamp = tvExipredTimestamp;
    this.tvLock = tvLock;
    this.tvMention = tvMention;
    this.tvMessageContent = tvMessageContent;
    this.tvName = tvName;
    this.tvTimestamp = tvTimestamp;
    this.viewContentBlur = viewContentBlur;
    this.viewCoverBlur = viewCoverBlur;
    this.viewOnline = viewOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; when attachToParent is true the root
   * is added with addView afterwards, so parent must be non-null in that case.
   */
  @NonNull
  public static ItemChatMessageChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_message_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageChannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException and never reaches the missing-view error.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      // From here each step sets id before its lookup, so a break leaves id on the first missing
      // child; divider is checked first and viewOnline last.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.heartIndicator;
      PDBImageView heartIndicator = ViewBindings.findChildViewById(rootView, id);
      if (heartIndicator == null) {
        break missingId;
      }

      id = R.id.ivCover;
      PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.surperChatEmoji;
      PBDTextView surperChatEmoji = ViewBindings.findChildViewById(rootView, id);
      if (surperChatEmoji == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      BadgeView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.tvCoverView;
      PBDTextView tvCoverView = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverView == null) {
        break missingId;
      }

      id = R.id.tvExipredTimestamp;
      PBDTextView tvExipredTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvExipredTimestamp == null) {
        break missingId;
      }

      id = R.id.tvLock;
      PBDTextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tvMention;
      PBDTextView tvMention = ViewBindings.findChildViewById(rootView, id);
      if (tvMention == null) {
        break missingId;
      }

      id = R.id.tvMessageContent;
      PBDTextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      UsernameView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTimestamp;
      PBDTextView tvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimestamp == null) {
        break missingId;
      }

      // viewContentBlur and viewCoverBlur share a type, so only the ids keep them apart; each is
      // looked up by its own id and passed in its own slot below.
      id = R.id.viewContentBlur;
      BackdropVisualEffectView viewContentBlur = ViewBindings.findChildViewById(rootView, id);
      if (viewContentBlur == null) {
        break missingId;
      }

      id = R.id.viewCoverBlur;
      BackdropVisualEffectView viewCoverBlur = ViewBindings.findChildViewById(rootView, id);
      if (viewCoverBlur == null) {
        break missingId;
      }

      id = R.id.viewOnline;
      PBDTextView viewOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewOnline == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; rootView is passed twice in
      // effect, once cast as the root and once as containerView.
      return new ItemChatMessageChannelBinding((ConstraintLayout) rootView, containerView, divider,
          heartIndicator, ivCover, surperChatEmoji, tvBadge, tvCoverView, tvExipredTimestamp,
          tvLock, tvMention, tvMessageContent, tvName, tvTimestamp, viewContentBlur, viewCoverBlur,
          viewOnline);
    }
    // getResourceName converts the id left by the break into its resource name, so a missing
    // tvBadge, for example, is reported by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
