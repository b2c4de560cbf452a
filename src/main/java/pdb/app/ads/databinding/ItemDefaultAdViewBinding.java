/*
 * Gives typed access to the views of a native ad item, including the Google Mobile Ads
 * NativeAdView and MediaView that ad content is placed into. Unlike the other bindings here it has
 * no inflate method. The caller inflates the layout elsewhere and hands the root to bind. bind
 * runs eleven child lookups in a fixed order and constructs the binding only when all succeed;
 * otherwise it throws with the first absent ID. The root is kept as a plain View and never cast,
 * so the root's layout type is not constrained.
 */
package pdb.app.ads.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import pdb.app.ads.R;
import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.PBDButton;
import pdb.app.base.wigets.PBDTextView;

public final class ItemDefaultAdViewBinding implements ViewBinding {
    /**
     * Held as the generic View passed to bind and returned unchanged by getRoot.
     */
    public final View rootView;

    public final PBDButton actionButton;

    public final Barrier barrier;

    public final Barrier barrierRight;

    /**
     * Typed as a text view although its ID is ivCatIcon. findChildViewById is generic, so a view
     * of another class at that ID fails with ClassCastException at the assignment in bind.
     */
    public final PBDTextView catIcon;

    public final PDBImageView image;

    public final MediaView mediaView;

    /**
     * Found among the root's descendants rather than being the root, so the NativeAdView sits
     * inside whatever view is passed to bind.
     */
    public final NativeAdView nativeAdView;

    public final RatingBar ratingBar;

    public final PBDTextView tvBody;

    public final PBDTextView tvDesc;

    public final PBDTextView tvTitle;

    public ItemDefaultAdViewBinding(View rootView, PBDButton actionButton, Barrier barrier, Barrier barrierRight , PBDTextView catIcon, PDBImageView image, MediaView mediaView, NativeAdView nativeAdView, RatingBar ratingBar, PBDTextView tvBody, PBDTextView tvDesc, PBDTextView tvTitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.barrier = barrier;
        this.barrierRight = barrierRight;
        this.catIcon = catIcon;
        this.image = image;
        this.mediaView = mediaView;
        this.nativeAdView = nativeAdView;
        this.ratingBar = ratingBar;
        this.tvBody = tvBody;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDefaultAdViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before searching, so when a lookup returns null, control drops to
        // the break and the throw names that ID. Only the first missing view in this order is ever
        // reported.
        missingId:
        {
            // The button lives under the actionToCall ID, not an ID matching the field name.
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
                                // The MediaView type is checked only by the cast at assignment, so
                                // a plain view at media_view would throw ClassCastException here.
                                MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
                                if (mediaView != null) {
                                    id = R.id.native_ad_view;
                                    NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
                                    if (nativeAdView != null) {
                                        id = R.id.rating_bar;
                                        RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
                                        if (ratingBar != null) {
                                            id = R.id.tvBody;
                                            PBDTextView tvBody = ViewBindings.findChildViewById(rootView, id);
                                            if (tvBody != null) {
                                                id = R.id.tvDesc;
                                                PBDTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
                                                if (tvDesc != null) {
                                                    id = R.id.tvTitle;
                                                    PBDTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvTitle != null) {
                                                        // Reached only when all eleven lookups returned
                                                        // non-null, so every field of the new binding is
                                                        // set.
                                                        return new ItemDefaultAdViewBinding(
                                                                rootView, actionButton, barrier, barrierRight, catIcon, image, mediaView,
                                                                nativeAdView, ratingBar, tvBody, tvDesc, tvTitle);
                                                    }
                                                }
                                            }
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
        // Turns the numeric id into its full resource name through the root's Resources, so the
        // message identifies the missing view readably.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
