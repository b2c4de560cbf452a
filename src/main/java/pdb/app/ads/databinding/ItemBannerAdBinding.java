/*
 * Gives typed access to the views of the item_banner_ad layout, so callers avoid repeated lookups.
 * A caller inflates the layout through inflate or inflateAndAttach, which both end in bind, or
 * passes an already inflated root straight to bind. bind resolves each child by ID in a fixed
 * order and builds the instance only when every one is found. Otherwise it throws and names the
 * first ID it could not find. The root appears twice, as rootLayout and as container, and both
 * hold the same ConstraintLayout.
 */
package pdb.app.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.ads.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDTextView;

public final class ItemBannerAdBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.Barrier barrier;

    public final View divider;

    public final PDBImageView ivCloseAd;

    public final PDBImageView ivCover;
    /**
     * Same object as rootLayout, because bind casts the root view itself instead of looking up a
     * child.
     */
    public final ConstraintLayout container;

    public final PBDTextView tvAction;

    public final PBDTextView tvAdLabel;

    public final PBDTextView tvDesc;

    public final PBDTextView tvTitle;

    public final ConstraintLayout rootLayout;

    /**
     * Performs no checks; bind is the path that ensures every argument is non-null before this
     * runs.
     */
    public ItemBannerAdBinding(ConstraintLayout rootLayout, Barrier barrier, View divider, PDBImageView ivCloseAd, PDBImageView ivCover, ConstraintLayout container, PBDTextView tvAction, PBDTextView tvAdLabel, PBDTextView tvDesc, PBDTextView tvTitle) {
        this.rootLayout = rootLayout;
        this.barrier = barrier;
        this.divider = divider;
        this.ivCloseAd = ivCloseAd;
        this.ivCover = ivCover;
        this.container = container;
        this.tvAction = tvAction;
        this.tvAdLabel = tvAdLabel;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no container layout params and is left
        // detached.
        return inflateAndAttach(inflater, null, false);
    }

    public static ItemBannerAdBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so its layout params apply. attachToRoot stays false and
        // attaching happens through the explicit addView, so parent must be non-null whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.item_banner_ad, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemBannerAdBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a null result drops through to the break and the
        // throw reports that ID. If both divider and tvTitle are absent, only divider is named,
        // since it comes first in this order.
        missingId:
        {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier != null) {
                id = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = R.id.ivCloseAd;
                    PDBImageView ivCloseAd = ViewBindings.findChildViewById(rootView, id);
                    if (ivCloseAd != null) {
                        id = R.id.ivCover;
                        PDBImageView ivCover = ViewBindings.findChildViewById(rootView, id);
                        if (ivCover != null) {
                            // Throws ClassCastException when the inflated root is not a
                            // ConstraintLayout, before any later child is checked.
                            ConstraintLayout container = (ConstraintLayout) rootView;
                            id = R.id.tvAction;
                            PBDTextView tvAction = ViewBindings.findChildViewById(rootView, id);
                            if (tvAction != null) {
                                id = R.id.tvAdLabel;
                                PBDTextView tvAdLabel = ViewBindings.findChildViewById(rootView, id);
                                if (tvAdLabel != null) {
                                    id = R.id.tvDesc;
                                    PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
                                    if (tvDesc != null) {
                                        id = R.id.tvTitle;
                                        PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                        if (tvTitle != null) {
                                            return new ItemBannerAdBinding((ConstraintLayout) rootView, barrier, divider, ivCloseAd, ivCover, container, tvAction, tvAdLabel, tvDesc, tvTitle);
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
        // Resolves the numeric ID to its full resource name through the root's Resources, so the
        // message shows a readable name instead of an integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

}
