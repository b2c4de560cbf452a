/*
 * Binds the item_search_recommend_keyword layout: a RelativeLayout root with the ImageView ivIcon
 * and the TextView tvKeyword. Both inflate overloads end in bind, which finds the two children by
 * id and throws naming the first one absent.
 */
package pdb.app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.search.R;

public final class ItemSearchRecommendKeywordBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Holds the same RelativeLayout as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView tvKeyword;

  public ItemSearchRecommendKeywordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rootContainer,
      @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rootContainer = rootContainer;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes have nothing to be built against and are
    // ignored; the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_recommend_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendKeywordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // ivIcon is searched before tvKeyword; if both are missing, the message names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // Sits between the lookups but cannot break out; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.tvKeyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      return new ItemSearchRecommendKeywordBinding((RelativeLayout) rootView, ivIcon, rootContainer,
          tvKeyword);
    }
    // Resolves the id still stored in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
