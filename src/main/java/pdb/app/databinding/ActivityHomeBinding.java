/*
 * Holds typed references to the views of the home screen layout, so callers don't have to look
 * each one up. inflate builds the view tree from a layout resource and passes it to bind. bind
 * finds each required child by resource id and throws on the first one that is absent. The fields
 * are final, and rootView and rootLayout both refer to the RelativeLayout passed to bind.
 */
package pdb.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pdb.app.base.wigets.LottieBottomNavBar;

public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final LottieBottomNavBar bottomNavBar;

    @NonNull
    public final FrameLayout middleFrame;

    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final LinearLayout navBarLayout;

    /**
     * The parameter order differs from the field order: divider and topFrame come before
     * bottomNavBar, so positional callers must follow this signature, not the field list.
     */
    public ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adContainer, @NonNull View divider, @NonNull FrameLayout topFrame, @NonNull LottieBottomNavBar bottomNavBar, @NonNull FrameLayout middleFrame, @NonNull RelativeLayout rootLayout, @NonNull LinearLayout navBarLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bottomNavBar = bottomNavBar;
        this.middleFrame = middleFrame;
        this.divider = divider;
        this.rootLayout = rootLayout;
        this.topFrame = topFrame;
        this.navBarLayout = navBarLayout;
    }

    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so when a lookup returns null, the exception after
        // the nested checks names exactly that missing view.
        int id = 2131361916;
        FrameLayout adContainer = (FrameLayout)ViewBindings.findChildViewById(view, 2131361916);
        if(adContainer != null) {
            id = 2131362315;
            View divider = ViewBindings.findChildViewById(view, 2131362315);
            if(divider != null) {
                id = 2131362412;
                FrameLayout topFrame = (FrameLayout)ViewBindings.findChildViewById(view, 2131362412);
                if(topFrame != null) {
                    id = 2131362452;
                    LottieBottomNavBar bottomNavBar = (LottieBottomNavBar)ViewBindings.findChildViewById(view, 2131362452);
                    if(bottomNavBar != null) {
                        id = 2131362457;
                        FrameLayout middleFrame = (FrameLayout)ViewBindings.findChildViewById(view, 2131362457);
                        if(middleFrame != null) {
                            // The root is taken as rootLayout by a cast, not a lookup, so a root
                            // of another type throws ClassCastException instead of the
                            // missing-view error.
                            RelativeLayout rootLayout = (RelativeLayout)view;
                            id = 2131363083;
                            LinearLayout navBarLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131363083);
                            if(navBarLayout != null) {
                                // rootLayout is passed twice, filling both rootView and
                                // rootLayout.
                                return new ActivityHomeBinding(rootLayout, adContainer, divider, topFrame, bottomNavBar, middleFrame, rootLayout, navBarLayout);
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null, and getResourceName turns the
        // stored id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityHomeBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false still lets parent supply layout parameters, while attaching is done
        // explicitly below, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(2131558431, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return ActivityHomeBinding.bind(view);
    }
}
