/*
 * Binds the item_billing_plans layout, a FrameLayout root holding a SubPlanView and a PBDTextView,
 * to typed fields. inflate creates the view and optionally adds it to a parent before delegating
 * to bind. bind finds both children by ID or throws, naming the missing one.
 */
package pdb.app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.PBDTextView;
import pdb.app.billing.R;
import pdb.app.billing.widgets.SubPlanView;

public final class ItemBillingPlansBinding implements ViewBinding {
    public final FrameLayout root;
    public final SubPlanView planView;
    public final PBDTextView tvOff;

    public ItemBillingPlansBinding(FrameLayout frameLayout, SubPlanView subPlanView, PBDTextView pBDTextView) {
        this.root = frameLayout;
        this.planView = subPlanView;
        this.tvOff = pBDTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemBillingPlansBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false; with z true the view is added to viewGroup by hand, which
     * needs a non-null viewGroup.
     */
    public static ItemBillingPlansBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_billing_plans, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ItemBillingPlansBinding bind(@NonNull View view) {
        // i tracks the ID being looked up, so the exception reports planView or tvOff, whichever
        // was absent first.
        int i = R.id.planView;
        SubPlanView findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.tvOff;
            PBDTextView findChildViewById2 = ViewBindings.findChildViewById(view, i);
            if (findChildViewById2 != null) {
                // The root must be a FrameLayout, or this cast throws.
                return new ItemBillingPlansBinding((FrameLayout) view, findChildViewById, findChildViewById2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
