/*
 * Gives typed access to a ViewPager2 and a title text view under a given root. bind looks up both
 * by id, pager first, and throws naming the first missing id. Only bind exists, and the root is
 * held as a plain View without a cast.
 */
package pdb.app.personality.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.personality.R;

public final class ViewPlanetListBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewPager2 planetsPager;

  @NonNull
  public final PBDTextView tvTitle;

  public ViewPlanetListBinding(@NonNull View rootView, @NonNull ViewPager2 planetsPager,
      @NonNull PBDTextView tvTitle) {
    this.rootView = rootView;
    this.planetsPager = planetsPager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlanetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.planetsPager;
      ViewPager2 planetsPager = ViewBindings.findChildViewById(rootView, id);
      if (planetsPager == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; if planetsPager is absent, the message names it
      // even when tvTitle is also absent, since tvTitle is then never searched.
      return new ViewPlanetListBinding(rootView, planetsPager, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
