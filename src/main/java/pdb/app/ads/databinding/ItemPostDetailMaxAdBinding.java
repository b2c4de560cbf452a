/*
 * Gives typed access to the views of the item_post_detail_max_ad layout, a post detail ad with
 * title, body, image, category label, action button and a media area. inflate and inflateAndAttach
 * inflate the layout and pass its root to bind, which callers may also call directly with a root
 * they inflated. bind looks up each child by ID in a fixed order and builds the instance only when
 * all are present; otherwise it throws naming the first absent ID. rootLayout and rootContainer
 * both hold the root cast to ConstraintLayout.
 */
package pdb.app.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.ads.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDButton;
import pdb.app.base.wigets.PBDTextView;

public final class ItemPostDetailMaxAdBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final PBDButton actionButton;

    public final Barrier barrier;

    public final Barrier barrierRight;

    public final PBDTextView catIcon;

    public final PDBImageView image;

    /**
     * Looked up under the media_view ID but typed as a FrameLayout, so any media content is added
     * into it as an ordinary container.
     */
    public final FrameLayout mediaLayout;

    /**
     * Same object as rootLayout, since bind casts the root itself rather than finding a child.
     */
    public final ConstraintLayout rootContainer;

    public final PBDTextView tvBody;

    public final PBDTextView tvTitle;

    public ItemPostDetailMaxAdBinding(ConstraintLayout rootLayout, PBDButton actionButton, Barrier barrier, Barrier barrierRight
            , PBDTextView catIcon, PDBImageView image, FrameLayout mediaLayout, ConstraintLayout rootContainer, PBDTextView tvBody
            , PBDTextView tvTitle) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.barrier = barrier;
        this.barrierRight = barrierRight;
        this.catIcon = catIcon;
        this.image = image;
        this.mediaLayout = mediaLayout;
        this.rootContainer = rootContainer;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemPostDetailMaxAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so no container layout params are applied to the root.
        return inflateAndAttach(inflater, null, false);
    }

    public static ItemPostDetailMaxAdBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done by the addView below instead
        // of the inflater, which means parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.item_post_detail_max_ad, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemPostDetailMaxAdBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before every lookup lets a failed search fall through to the break with id
        // still naming the missing view. With several absent, the throw reports the earliest in
        // this sequence.
        missingId:
        {
            id = R.id.actionToCall;
            PBDButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = R.id.barrier;
                Barrier barrier = ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    id = R.id.barrierRight;
                    Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
                    if (barrierRight != null) {
                        id = R.id.ivCatIcon;
                        PBDTextView catIcon = ViewBindings.findChildViewById(rootView, id);
                        if (catIcon != null) {
                            id = R.id.ivImg;
                            PDBImageView image = ViewBindings.findChildViewById(rootView, id);
                            if (image != null) {
                                id = R.id.media_view;
                                FrameLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
                                if (mediaLayout != null) {
                                    // The cast happens after six successful lookups, so a root
                                    // that is not a ConstraintLayout throws ClassCastException
                                    // only once those views were found.
                                    ConstraintLayout rootContainer = (ConstraintLayout) rootView;
                                    id = R.id.tvBody;
                                    PBDTextView tvBody = ViewBindings.findChildViewById(rootView, id);
                                    if (tvBody != null) {
                                        id = R.id.tvTitle;
                                        PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            // Reached only when every lookup succeeded; the root
                                            // is passed twice, filling both rootLayout and
                                            // rootContainer.
                                            return new ItemPostDetailMaxAdBinding((ConstraintLayout) rootView, actionButton, barrier, barrierRight, catIcon, image,
                                                    mediaLayout, rootContainer, tvBody, tvTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Uses the root's Resources to print the full resource name of the missing ID rather than
        // its integer value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
