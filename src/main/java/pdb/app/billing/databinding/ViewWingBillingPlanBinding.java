/*
 * Binds an already inflated view to typed references for three text views. Only bind is offered,
 * so callers must inflate the view themselves. The root is kept as a plain View with no cast, so
 * bind accepts any container type.
 */
package pdb.app.billing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.billing.R;

public final class ViewWingBillingPlanBinding implements ViewBinding {
    /**
     * Stored uncast, so the type of the caller's view is not constrained.
     */
    public final View rootView;
    public final PBDTextView tvMonthTitle;
    public final PBDTextView tvPrice;
    public final PBDTextView tvPriceDay;

    public ViewWingBillingPlanBinding(View rootView, PBDTextView pBDTextView, PBDTextView pBDTextView2, PBDTextView pBDTextView3) {
        this.rootView = rootView;
        this.tvMonthTitle = pBDTextView;
        this.tvPrice = pBDTextView2;
        this.tvPriceDay = pBDTextView3;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewWingBillingPlanBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and stop at the first missing ID; i keeps that ID for the
        // exception message below.
        int i = R.id.tvMonthTitle;
        PBDTextView findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.tvPrice;
            PBDTextView findChildViewById2 = ViewBindings.findChildViewById(view, i);
            if (findChildViewById2 != null) {
                i = R.id.tvPriceDay;
                PBDTextView findChildViewById3 = ViewBindings.findChildViewById(view, i);
                if (findChildViewById3 != null) {
                    return new ViewWingBillingPlanBinding(view, findChildViewById, findChildViewById2, findChildViewById3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
