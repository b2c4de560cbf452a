/*
 * Binds the fragment_billing_subscriber layout to typed references for its sixteen named child
 * views plus the ConstraintLayout root. inflate builds the view tree from that layout, optionally
 * attaches it to a parent, then hands it to bind. bind looks each child up by ID in a fixed order.
 * It either returns a fully populated binding or throws, naming the first ID it could not find.
 * The fields are final and set once in the constructor, so a binding always refers to the views
 * found at bind time.
 */
package pdb.app.billing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import pdb.app.base.ui.PDBImageView;
import pdb.app.base.wigets.LoadingTextView;
import pdb.app.base.wigets.PBDTextView;
import pdb.app.base.wigets.PagerIndicator;
import pdb.app.base.wigets.StateLayout;
import pdb.app.billing.R;
import pdb.app.billing.widgets.PremiumLevelUpView;

public final class FragmentBillingSubscriberBinding implements ViewBinding {
    public final PDBImageView bgLottie;
    public final NestedScrollView cardScroller;
    public final ComposeView content;
    public final PBDTextView getMyWings;
    public final PDBImageView ivClose;
    public final PremiumLevelUpView levelUpView;
    public final RecyclerView rvPlans;
    /**
     * This is the view given to bind itself, not a looked-up child; it is cast to
     * ConstraintLayout, so the layout's top element must be one.
     */
    public final ConstraintLayout root;
    public final StateLayout stateLayout;
    public final PBDTextView tvBottomHint;
    public final LoadingTextView tvContinue;
    public final PBDTextView tvFreeDays;
    public final PBDTextView tvPrivacy;
    public final PBDTextView tvTerms;
    public final LinearLayout wingsCardLayout;
    public final PagerIndicator wingsIndicator;
    public final ViewPager2 wingsPager;

    /**
     * Arguments follow the order of the lookups in bind, with the root first; the two PDBImageView
     * and five PBDTextView parameters are told apart only by position, so reordering them would
     * silently swap views.
     */
    public FragmentBillingSubscriberBinding(ConstraintLayout constraintLayout, PDBImageView pDBImageView, NestedScrollView nestedScrollView, ComposeView composeView, PBDTextView pBDTextView, PDBImageView pDBImageView2, PremiumLevelUpView premiumLevelUpView, RecyclerView recyclerView, StateLayout stateLayout, PBDTextView pBDTextView2, LoadingTextView loadingTextView, PBDTextView pBDTextView3, PBDTextView pBDTextView4, PBDTextView pBDTextView5, LinearLayout linearLayout, PagerIndicator pagerIndicator, ViewPager2 viewPager2) {
        this.root = constraintLayout;
        this.bgLottie = pDBImageView;
        this.cardScroller = nestedScrollView;
        this.content = composeView;
        this.getMyWings = pBDTextView;
        this.ivClose = pDBImageView2;
        this.levelUpView = premiumLevelUpView;
        this.rvPlans = recyclerView;
        this.stateLayout = stateLayout;
        this.tvBottomHint = pBDTextView2;
        this.tvContinue = loadingTextView;
        this.tvFreeDays = pBDTextView3;
        this.tvPrivacy = pBDTextView4;
        this.tvTerms = pBDTextView5;
        this.wingsCardLayout = linearLayout;
        this.wingsIndicator = pagerIndicator;
        this.wingsPager = viewPager2;
    }

    /**
     * Satisfies ViewBinding by returning the root, the same object that was passed to bind.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates without a parent, so the returned root gets no layout params from a container and
     * is not attached anywhere.
     */
    @NonNull
    public static FragmentBillingSubscriberBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always called with attachToRoot false, and when z is true the view is added
     * to viewGroup afterwards, so viewGroup must be non-null in that case. Passing viewGroup even
     * with z false lets the inflater create layout params for the root from it.
     */
    public static FragmentBillingSubscriberBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_billing_subscriber, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so if a child is missing the exception is thrown while the
        // view is already in viewGroup.
        return bind(inflate);
    }

    /**
     * Each lookup is nested inside the previous null check, so lookups stop at the first absent
     * view and later IDs are never searched. i is reassigned before every lookup, so the exception
     * below reports exactly the ID that failed. For example, if tvFreeDays is missing, i still
     * holds R.id.tvFreeDays when control falls through.
     */
    @NonNull
    public static FragmentBillingSubscriberBinding bind(@NonNull View view) {
        // The order of these lookups must match the constructor's parameter order, because the
        // results are passed positionally at the end.
        int i = R.id.bgLottie;
        PDBImageView findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.cardScroller;
            NestedScrollView findChildViewById2 = ViewBindings.findChildViewById(view, i);
            if (findChildViewById2 != null) {
                i = R.id.content;
                ComposeView findChildViewById3 = ViewBindings.findChildViewById(view, i);
                if (findChildViewById3 != null) {
                    i = R.id.getMyWings;
                    PBDTextView findChildViewById4 = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById4 != null) {
                        i = R.id.ivClose;
                        PDBImageView findChildViewById5 = ViewBindings.findChildViewById(view, i);
                        if (findChildViewById5 != null) {
                            i = R.id.levelUpView;
                            PremiumLevelUpView findChildViewById6 = ViewBindings.findChildViewById(view, i);
                            if (findChildViewById6 != null) {
                                i = R.id.rvPlans;
                                RecyclerView findChildViewById7 = ViewBindings.findChildViewById(view, i);
                                if (findChildViewById7 != null) {
                                    i = R.id.stateLayout;
                                    StateLayout findChildViewById8 = ViewBindings.findChildViewById(view, i);
                                    if (findChildViewById8 != null) {
                                        i = R.id.tvBottomHint;
                                        PBDTextView findChildViewById9 = ViewBindings.findChildViewById(view, i);
                                        if (findChildViewById9 != null) {
                                            i = R.id.tvContinue;
                                            LoadingTextView findChildViewById10 = ViewBindings.findChildViewById(view, i);
                                            if (findChildViewById10 != null) {
                                                i = R.id.tvFreeDays;
                                                PBDTextView findChildViewById11 = ViewBindings.findChildViewById(view, i);
                                                if (findChildViewById11 != null) {
                                                    i = R.id.tvPrivacy;
                                                    PBDTextView findChildViewById12 = ViewBindings.findChildViewById(view, i);
                                                    if (findChildViewById12 != null) {
                                                        i = R.id.tvTerms;
                                                        PBDTextView findChildViewById13 = ViewBindings.findChildViewById(view, i);
                                                        if (findChildViewById13 != null) {
                                                            i = R.id.wingsCardLayout;
                                                            LinearLayout findChildViewById14 = ViewBindings.findChildViewById(view, i);
                                                            if (findChildViewById14 != null) {
                                                                i = R.id.wingsIndicator;
                                                                PagerIndicator findChildViewById15 = ViewBindings.findChildViewById(view, i);
                                                                if (findChildViewById15 != null) {
                                                                    i = R.id.wingsPager;
                                                                    ViewPager2 findChildViewById16 = ViewBindings.findChildViewById(view, i);
                                                                    if (findChildViewById16 != null) {
                                                                        // Reached only when all sixteen lookups succeeded;
                                                                        // if the given view is not a ConstraintLayout, the
                                                                        // root cast throws ClassCastException rather than
                                                                        // NullPointerException.
                                                                        return new FragmentBillingSubscriberBinding((ConstraintLayout) view, findChildViewById, findChildViewById2, findChildViewById3, findChildViewById4, findChildViewById5, findChildViewById6, findChildViewById7, findChildViewById8, findChildViewById9, findChildViewById10, findChildViewById11, findChildViewById12, findChildViewById13, findChildViewById14, findChildViewById15, findChildViewById16);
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
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName turns the numeric ID in i back into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
