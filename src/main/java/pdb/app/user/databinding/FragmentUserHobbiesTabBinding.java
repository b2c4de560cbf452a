/*
 * Binds the fragment_user_hobbies_tab layout, whose TouchNestedScrollView root holds lists, state
 * layouts, descriptions and three included sub-layouts. inflate creates the tree and hands it to
 * bind. bind finds sixteen children by id in a fixed order. For each included layout it finds that
 * view and wraps it in its own binding (ViewCreateFolderBinding once,
 * ViewUserCollectionSummaryBinding twice), storing the nested binding instead of the raw view. The
 * first id not found ends the search and is thrown by its resource name.
 */
package pdb.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.StateLayout;
import pdb.app.base.wigets.TabView;
import pdb.app.base.wigets.TouchNestedScrollView;
import pdb.app.common.databinding.ViewCreateFolderBinding;
import pdb.app.fundation.ai.AIFriendsView;
import pdb.app.user.R;

public final class FragmentUserHobbiesTabBinding implements ViewBinding {
  @NonNull
  public final TouchNestedScrollView rootView;

  @NonNull
  public final AIFriendsView aiFriendView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final StateLayout createdCltStateLayout;

  @NonNull
  public final AppCompatImageView ivAddFolder;

  /**
   * Holds a nested binding rather than a View, built in bind from the view found under
   * R.id.layoutCreateCollection.
   */
  @NonNull
  public final ViewCreateFolderBinding layoutCreateCollection;

  @NonNull
  public final TabView layoutFilter;

  @NonNull
  public final StateLayout likedCltStateLayout;

  @NonNull
  public final RecyclerView rvCards;

  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final RecyclerView rvLikeCollections;

  /**
   * Barrier is a ConstraintLayout helper for positioning other views, yet bind still requires it
   * to be present like every other child.
   */
  @NonNull
  public final Barrier spaceBarrier;

  /**
   * summaryLists and summaryProfile share one binding type, and the two are told apart only by the
   * ids searched for them in bind.
   */
  @NonNull
  public final ViewUserCollectionSummaryBinding summaryLists;

  @NonNull
  public final ViewUserCollectionSummaryBinding summaryProfile;

  @NonNull
  public final PBDTextView tvActivityDesc;

  @NonNull
  public final PBDTextView tvCollectionDesc;

  public FragmentUserHobbiesTabBinding(@NonNull TouchNestedScrollView rootView,
      @NonNull AIFriendsView aiFriendView, @NonNull View bottomSpace,
      @NonNull ConstraintLayout content, @NonNull StateLayout createdCltStateLayout,
      @NonNull AppCompatImageView ivAddFolder,
      @NonNull ViewCreateFolderBinding layoutCreateCollection, @NonNull TabView layoutFilter,
      @NonNull StateLayout likedCltStateLayout, @NonNull RecyclerView rvCards,
      @NonNull RecyclerView rvCollections, @NonNull RecyclerView rvLikeCollections,
      @NonNull Barrier spaceBarrier, @NonNull ViewUserCollectionSummaryBinding summaryLists,
      @NonNull ViewUserCollectionSummaryBinding summaryProfile,
      @NonNull PBDTextView tvActivityDesc, @NonNull PBDTextView tvCollectionDesc) {
    this.rootView = rootView;
    this.aiFriendView = aiFriendView;
    this.bottomSpace = bottomSpace;
    this.content = content;
    this.createdCltStateLayout = createdCltStateLayout;
    this.ivAddFolder = ivAddFolder;
    this.layoutCreateCollection = layoutCreateCollection;
    this.layoutFilter = layoutFilter;
    this.likedCltStateLayout = likedCltStateLayout;
    this.rvCards = rvCards;
    this.rvCollections = rvCollections;
    this.rvLikeCollections = rvLikeCollections;
    this.spaceBarrier = spaceBarrier;
    this.summaryLists = summaryLists;
    this.summaryProfile = summaryProfile;
    this.tvActivityDesc = tvActivityDesc;
    this.tvCollectionDesc = tvCollectionDesc;
  }

  @Override
  @NonNull
  public TouchNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserHobbiesTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserHobbiesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root itself, the TouchNestedScrollView that bind
    // casts. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_user_hobbies_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserHobbiesTabBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so the break carries out the id that failed. For example, if
    // rvCards is absent, nothing after it is looked up, including both summary bindings, and the
    // message names rvCards.
    missingId: {
      id = R.id.aiFriendView;
      AIFriendsView aiFriendView = ViewBindings.findChildViewById(rootView, id);
      if (aiFriendView == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createdCltStateLayout;
      StateLayout createdCltStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (createdCltStateLayout == null) {
        break missingId;
      }

      id = R.id.ivAddFolder;
      AppCompatImageView ivAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFolder == null) {
        break missingId;
      }

      id = R.id.layoutCreateCollection;
      // Found as a plain View because only its nested binding is kept. The null check comes before
      // the nested bind, so a missing include is reported by this id.
      View layoutCreateCollection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateCollection == null) {
        break missingId;
      }
      // The nested bind runs right away, before the later lookups, so anything it throws for the
      // sub-layout surfaces before the remaining ids here are checked.
      ViewCreateFolderBinding binding_layoutCreateCollection = ViewCreateFolderBinding.bind(layoutCreateCollection);

      id = R.id.layoutFilter;
      TabView layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.likedCltStateLayout;
      StateLayout likedCltStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (likedCltStateLayout == null) {
        break missingId;
      }

      id = R.id.rvCards;
      RecyclerView rvCards = ViewBindings.findChildViewById(rootView, id);
      if (rvCards == null) {
        break missingId;
      }

      id = R.id.rvCollections;
      RecyclerView rvCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvCollections == null) {
        break missingId;
      }

      id = R.id.rvLikeCollections;
      RecyclerView rvLikeCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvLikeCollections == null) {
        break missingId;
      }

      id = R.id.spaceBarrier;
      Barrier spaceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (spaceBarrier == null) {
        break missingId;
      }

      id = R.id.summaryLists;
      View summaryLists = ViewBindings.findChildViewById(rootView, id);
      if (summaryLists == null) {
        break missingId;
      }
      ViewUserCollectionSummaryBinding binding_summaryLists = ViewUserCollectionSummaryBinding.bind(summaryLists);

      id = R.id.summaryProfile;
      View summaryProfile = ViewBindings.findChildViewById(rootView, id);
      if (summaryProfile == null) {
        break missingId;
      }
      // A second ViewUserCollectionSummaryBinding instance, built over a different subtree from
      // the one for summaryLists.
      ViewUserCollectionSummaryBinding binding_summaryProfile = ViewUserCollectionSummaryBinding.bind(summaryProfile);

      id = R.id.tvActivityDesc;
      PBDTextView tvActivityDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityDesc == null) {
        break missingId;
      }

      id = R.id.tvCollectionDesc;
      PBDTextView tvCollectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionDesc == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the three include views are passed as their
      // nested bindings, not as raw views.
      return new FragmentUserHobbiesTabBinding((TouchNestedScrollView) rootView, aiFriendView,
          bottomSpace, content, createdCltStateLayout, ivAddFolder, binding_layoutCreateCollection,
          layoutFilter, likedCltStateLayout, rvCards, rvCollections, rvLikeCollections,
          spaceBarrier, binding_summaryLists, binding_summaryProfile, tvActivityDesc,
          tvCollectionDesc);
    }
    // Reached only through a break; reports the first missing id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
