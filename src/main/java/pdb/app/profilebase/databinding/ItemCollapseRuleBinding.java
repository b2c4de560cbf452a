/*
 * Binds the collapsible rule item layout. inflate creates it from R.layout.item_collapse_rule,
 * optionally attaches it, and calls bind. bind locates the collapse icon and the title and content
 * text views under a RelativeLayout root. It returns all of them in one object, or throws naming
 * the first ID it could not find.
 */
package pdb.app.profilebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.profilebase.R;

/**
 * Layout: item_collapse_rule.xml
 */
public final class ItemCollapseRuleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as AppCompatImageView, so the layout element with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView ivCollapse;

  @NonNull
  public final PBDTextView tvContent;

  @NonNull
  public final PBDTextView tvTitle;

  public ItemCollapseRuleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivCollapse, @NonNull PBDTextView tvContent,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.ivCollapse = ivCollapse;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollapseRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving layout params and placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollapseRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; addView below attaches only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_collapse_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollapseRuleBinding bind(@NonNull View rootView) {
    int id;
    // Each search records its ID first; a null result breaks out with that ID still stored, and
    // the remaining views are not looked up.
    missingId: {
      id = R.id.ivCollapse;
      AppCompatImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.tvContent;
      PBDTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a RelativeLayout at the layout root, or the cast throws ClassCastException.
      return new ItemCollapseRuleBinding((RelativeLayout) rootView, ivCollapse, tvContent, tvTitle);
    }
    // Looks up the readable resource name of the ID that stopped bind and reports it in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
