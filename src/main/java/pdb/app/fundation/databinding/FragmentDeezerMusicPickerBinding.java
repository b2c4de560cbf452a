/*
 * Gives typed, final access to the views of the fragment_deezer_music_picker layout: a
 * ConstraintLayout root with two RecyclerViews, a SearchInput, a StateLayout, an image and a text
 * view inside it. inflate creates the layout and passes the root to bind. bind looks up each child
 * by id and either returns a complete binding or throws, naming the first id that is absent.
 */
package pdb.app.fundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.SearchInput;
import pdb.app.base.wigets.StateLayout;
import pdb.app.fundation.R;

public final class FragmentDeezerMusicPickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PDBImageView ivLogo;

  /**
   * rvMusic and rvSearchMusic are two separate RecyclerViews, each found by its own id, so the
   * layout must hold both.
   */
  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final RecyclerView rvSearchMusic;

  @NonNull
  public final SearchInput searchInput;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final PBDTextView tvMask;

  /**
   * Stores the views as given; bind passes them only after each lookup has returned a view.
   */
  public FragmentDeezerMusicPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PDBImageView ivLogo, @NonNull RecyclerView rvMusic,
      @NonNull RecyclerView rvSearchMusic, @NonNull SearchInput searchInput,
      @NonNull StateLayout stateLayout, @NonNull PBDTextView tvMask) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.rvMusic = rvMusic;
    this.rvSearchMusic = rvSearchMusic;
    this.searchInput = searchInput;
    this.stateLayout = stateLayout;
    this.tvMask = tvMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeezerMusicPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeezerMusicPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root manually when asked, so bind works on
    // the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_deezer_music_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeezerMusicPickerBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to that view's id, skipping the
    // return and reaching the throw below.
    missingId: {
      id = R.id.ivLogo;
      PDBImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.rvMusic;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.rvSearchMusic;
      RecyclerView rvSearchMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchMusic == null) {
        break missingId;
      }

      id = R.id.searchInput;
      SearchInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.stateLayout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.tvMask;
      PBDTextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups have succeeded.
      return new FragmentDeezerMusicPickerBinding((ConstraintLayout) rootView, ivLogo, rvMusic,
          rvSearchMusic, searchInput, stateLayout, tvMask);
    }
    // For example, with searchInput absent, ivLogo, rvMusic and rvSearchMusic are found, id is
    // left as R.id.searchInput, and its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
